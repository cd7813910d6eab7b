/*
 * Builds the common JSON block attached to each analytics log. One shared object keeps device and
 * app fields set once in the constructor, and getInstance refreshes the per-log fields, strips
 * event-specific keys and hands back a copy. Channel and version code are not read live:
 * initChannel, initSubChannel and initVersionCode store them in the default MMKV store, and the
 * getters read them back. Those init calls must therefore run before the first getInstance, or the
 * shared object keeps "default" and "-1" for good. getUMID and getOaid likewise cache SDK
 * identifiers in MMKV.
 */
package com.raldador.youzi.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.meituan.android.walle.WalleChannelReader;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.DeviceUtil;
import com.kwai.monitor.payload.TurboHelper;
import com.tencent.mmkv.MMKV;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共第三维数据组
 */
public class JsonObjectLog extends JSONObject {


    /**
     * Fallback channel used when the channel reader returns null or empty. Both init methods split it at the last
     * underscore: "bj_ks_gro_18_22" gives main channel "22" and sub channel "bj_ks_gro_18".
     */
    public static String defaultChannel = "bj_ks_gro_18_22";
    /**
     * Created once, lazily, by getInstance and then reused. Its constructor fields are never set
     * again, while getInstance overwrites the per-log keys on every call.
     */
    private static volatile JsonObjectLog jsonObjectLog;


    /**
     * Per-log fields are refreshed on the shared object under its lock, and every caller gets its
     * own copy of it, so the keys one caller puts never reach another caller's log.
     */
    public static synchronized JSONObject getInstance(Context context) {
        try {
            if (jsonObjectLog == null) {
                synchronized (JsonObjectLog.class) {
                    if (jsonObjectLog == null) {
                        jsonObjectLog = new JsonObjectLog(context);
                    }
                }
            }


            // getOaid can still return an empty string on early runs, before its callback has
            // stored a value.
            jsonObjectLog.put("oaid", getOaid(context));
            // umid comes straight from UMConfigure on each call, not from getUMID's MMKV cache.
            jsonObjectLog.put("umid", UMConfigure.getUMIDString(context));
            // logId is the millisecond clock as text, and dt is a second, separate clock read
            // formatted by CommonUtil.
            jsonObjectLog.put("logId", String.valueOf(System.currentTimeMillis()));//日志id
            jsonObjectLog.put("dt", CommonUtil.formatTime(System.currentTimeMillis()));//日志时间
            jsonObjectLog.put("gid", "-1");
            // ip is read from MMKV key "ip" and is an empty string when absent; this class only
            // reads that key and never writes it.
            jsonObjectLog.put("ip", MMKV.defaultMMKV().decodeString("ip", ""));
            jsonObjectLog.put("ct", MyApplication.getCity());
            jsonObjectLog.put("appfl", MyApplication.getFirstRunTime());
            jsonObjectLog.put("appsepfl", MyApplication.getAppSeparationTime());


            // Strips these keys from the shared object before the copy is taken, so the copy never
            // carries them. remove on an absent key does nothing.
            jsonObjectLog.remove("pid");
            jsonObjectLog.remove("vid");
            jsonObjectLog.remove("frid");
            jsonObjectLog.remove("dr");


            jsonObjectLog.remove("adplat");
            jsonObjectLog.remove("adt");
            jsonObjectLog.remove("ada");
            jsonObjectLog.remove("adid");


            jsonObjectLog.remove("ids");
            jsonObjectLog.remove("tid");
            jsonObjectLog.remove("fl");



            jsonObjectLog.remove("adinfo");
            jsonObjectLog.remove("adError");
            jsonObjectLog.remove("sceneId");
            // Copying through toString and a reparse gives the caller an independent object;
            // changes to it leave the shared one untouched.
            return new JSONObject(jsonObjectLog.toString());
        } catch (Exception e) {
            // Errors are swallowed. The shared object is returned with whatever fields were
            // refreshed. It is null if the constructor threw something other than JSONException.
            e.printStackTrace();
        }

        return jsonObjectLog;


    }

    /**
     * Captures the fields that stay fixed for the run. A null from any getter, such as a missing
     * MAC, makes JSONObject.put drop that key instead of failing.
     */
    public JsonObjectLog(Context context) {
        try {
            this.put("did", MyApplication.getDid());
            this.put("mac", DeviceUtil.getMacAddress());
            this.put("imei", CommonUtil.getImei(context));
            this.put("androidId", getAndroidId(context));
            this.put("UniqueId", CommonUtil.getDeviceId(context));
            this.put("package", context.getPackageName());
            this.put("carrier", DeviceUtil.getCarrier(context));
            this.put("versionCode", getVersionCode());
            this.put("versionName", getVersionName(context));
            // cid, scid and versionCode come from MMKV, so they reflect whatever the init methods
            // stored before this first construction.
            this.put("cid", getChannel());
            this.put("scid", getSubChannel());
            // dw and dh are the display size in pixels at construction time; a later rotation does
            // not update them.
            this.put("dw", context.getResources().getDisplayMetrics().widthPixels);
            this.put("dh", context.getResources().getDisplayMetrics().heightPixels);
            this.put("pb", Build.BRAND.toLowerCase());
            this.put("pt", Build.MODEL.toLowerCase());
            this.put("st", "android");
            this.put("sv", Build.VERSION.RELEASE);
            this.put("nt", DeviceUtil.getNetworkType(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取渠道名称
     */
    public static String getChannel() {
        // Returns "default" until initChannel has stored a value.
        String channelName = MMKV.defaultMMKV().decodeString("mainChannel", "default");
        return channelName;
    }


    /**
     * 获取小渠道名称
     */
    public static String getSubChannel() {
        // Returns "default" until initSubChannel has stored a value.
        String channelName = MMKV.defaultMMKV().decodeString("subChannel", "default");
        return channelName;
    }

    /**
     * 获取androidId
     */
    public static String getAndroidId(Context activity) {
        String androidID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Maps a missing or empty setting to "", so callers never receive null.
        if (androidID != null && !"".equals(androidID)) {
            return androidID;
        } else {
            return "";
        }
    }

    /**
     * 获取Umid
     */
    public static String getUMID(Context context) {
        String url = MMKV.defaultMMKV().decodeString("umid", "");
        // The literal text "null" counts as no value, so a stored "null" triggers a fresh SDK read
        // that overwrites it.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            url = UMConfigure.getUMIDString(context);
            MMKV.defaultMMKV().encode("umid", url);
        }
        return url;
    }

    /**
     * 获取Oaid
     */
    public static String getOaid(Context context) {
        String oaid = MMKV.defaultMMKV().decodeString("oaid", "");
        // On a miss the empty or "null" cached value is returned now. The callback stores only a
        // non-empty, non-"null" oaid, so later calls return it.
        if (TextUtils.isEmpty(oaid) || "null".equals(oaid)) {
            UMConfigure.getOaid(context, s -> {
                        if (!TextUtils.isEmpty(s) && !s.equals("null")) {
                            MMKV.defaultMMKV().encode("oaid", s);
                        }
                    }
            );
        }
        return oaid;
    }

    /**
     * 初始化渠道操作
     */
    public static void initChannel(Context context) {
        try {
            String channel = WalleChannelReader.getChannel(context.getApplicationContext(), defaultChannel);
            // Covers a null or empty result, in addition to the fallback already passed to the
            // reader.
            if (channel == null || TextUtils.isEmpty(channel)) {
                channel = defaultChannel;
            }
            // Keeps the text after the last underscore: "bj_ks_gro_18_22" gives "22". With no
            // underscore, lastIndexOf is -1, so the whole string is kept.
            channel = channel.substring(channel.lastIndexOf("_") + 1);
            CommonUtil.log(context, "initSubChannel: MMKV save mainChannel=" + channel);
            MMKV.defaultMMKV().encode("mainChannel", channel);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 初始化渠道小渠道操作
     */
    public static void initSubChannel(Context context) {
        try {
            String channel = WalleChannelReader.getChannel(context.getApplicationContext(), defaultChannel);

            if (channel == null || TextUtils.isEmpty(channel)) {
                channel = defaultChannel;
            }
            // Keeps the text before the last underscore: "bj_ks_gro_18_22" gives "bj_ks_gro_18".
            // With no underscore, substring(0, -1) throws, the catch prints it, and "subChannel"
            // is not written.
            String subChannel = channel.substring(0, channel.lastIndexOf("_"));
            // When the prefix contains one of these markers, the matching SDK reader supplies the
            // sub channel instead. The markers are tested in this order, and the first match wins.
            if (subChannel.contains("tou_00")) {
                subChannel = HumeSDK.getChannel(context);
            } else if (subChannel.contains("ks_00")) {
                subChannel = TurboHelper.getChannel(context);
            } else if (subChannel.contains("tx_00")) {
                subChannel = ChannelReaderUtil.getChannel(context);
            }
            // If the SDK reader gave null or empty, falls back to the prefix again.
            if (TextUtils.isEmpty(subChannel)) {
                subChannel = channel.substring(0, channel.lastIndexOf("_"));
            }
            CommonUtil.log(context, "initSubChannel: MMKV save subChannel=" + subChannel);
            MMKV.defaultMMKV().encode("subChannel", subChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 初始化VersionCode
     */
    public static void initVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Stored as text, so a versionCode of 105 becomes "105", matching the decodeString
            // read in getVersionCode.
            String versionCode = String.valueOf(packageInfo.versionCode);
            MMKV.defaultMMKV().encode("versionCode", versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * 获取版本号
     */
    public static String getVersionCode() {
        // Returns "-1" until initVersionCode has run.
        String number = MMKV.defaultMMKV().decodeString("versionCode", "-1");
        return number;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // Reads the package info on every call and prefixes "v", so versionName "1.2.0" gives
            // "v1.2.0". Returns "" when the package cannot be found.
            return "v" + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
