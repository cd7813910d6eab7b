/*
 * Builds and drives this app's bottom sheets and popups. These are a share-and-options popup with
 * a recommended-games grid and native ad slots, a three-level province/city/area picker, a
 * birthday picker that labels the chosen date with its zodiac sign, and a two-choice gender
 * dialog. Results go back through the nested listener interfaces. Fields carry state between a
 * show method and the click handlers it attaches: popupWindow, bottomDialog and datePicker are
 * read by those handlers. provinces, cities and areas are filled by loadProvinceData before either
 * city picker binds them. Share links carry a device id read from MMKV or MyApplication, and share
 * cards are built with the Umeng ShareAction API.
 */
package com.raldador.youzi.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.contrarywind.view.WheelView;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.activity.BaseActivity;
import com.raldador.youzi.adapter.PopularRecommendationsAdapter;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonBean;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.view.GLLayout_Baase;
import com.google.gson.Gson;
import com.raldador.youzi.R;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

/**
 * Each handler dismisses whatever the popupWindow or bottomDialog field points to when it runs, so
 * only the latest popup or dialog shown by this instance is the one its buttons act on.
 */
public class DialogHelper {
    /**
     * Set by showGenderDialog and dismissed by confirmGenderSelection, so confirm acts on the
     * dialog this field currently holds.
     */
    private Dialog bottomDialog;
    /**
     * The constellation label inside the birthday picker layout. customLayout assigns it and
     * onTimeSelect writes it, and the label update is skipped while it is still null.
     */
    private TextView dateText;
    /**
     * Replaced on each showPopupMenu call. Every share and option handler dismisses it first,
     * which also fires the dismiss listener that restores the window alpha.
     */
    private PopupWindow popupWindow;

    /**
     * Last date reported by the birthday picker's onTimeSelect. handleConfirm calls its listener
     * only once this is non-null.
     */
    private Date selectedDate;
    // ============ 城市选择相关 ============
    private List<JsonBean> provinces = new ArrayList<>();
    /**
     * cities.get(i) lists the city names of provinces.get(i), in the same order as that province's
     * city list in the JSON.
     */
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    /**
     * areas.get(i).get(j) lists the area names of city j in province i, so the picker's three
     * option indexes address provinces, cities and areas directly.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    /**
     * Built in showDatePicker and also read inside its own layout callbacks, which can only fire
     * after build() has assigned it.
     */
    private TimePickerView datePicker;
    /**
     * Read by the confirm button inside its own custom layout; the assignment has finished before
     * that button can be tapped.
     */
    private OptionsPickerView optionsPicker;
    /**
     * 1 after the left label is tapped, 0 after the right, otherwise whatever value
     * showGenderDialog was given; -1 before any dialog has been shown.
     */
    private int selectedSex = -1;


    // ================= 回调接口 ============================
    public interface OnCitySelectedListener { void onCityCallback(String province, String city, String area); }
    /**
     * constellation is the text of the picker's constellation label at confirm time, for example
     * "狮子座" for a date of 14 August.
     */
    public interface OnDateConfirmListener { void onClickCallback(Date selectedDate, String constellation); }
    /**
     * sex is 1 for the left option, 0 for the right, or the value passed to showGenderDialog if
     * neither label was tapped.
     */
    public interface OnGenderSelectedListener { void onClick(int sex); }
    /**
     * position is 0 to 5, one value for each of the ll_setting_zero to ll_setting_five rows of the
     * popup.
     */
    public interface OnOptionClickListener{ void onClick(int position); }


    /**
     * Each %s takes the app's label. The random index drawn from this array's length also picks
     * appShareDescriptions, so the two arrays must keep the same length.
     */
    private final String[] appShareTitles = {
            "「%s」简直宝藏App，里面超多好玩的免费小游戏~",
            "「%s」里面超多好玩的免费小游戏，强烈推荐！",
            "「%s」可以免费玩超多游戏，我只告诉你哦~",
            "「%s」里面超多免费的全网爆火小游戏~"
    };
    private final String[] appShareDescriptions = {
            "里面还有超多好玩的免费小游戏，强烈推荐！",
            "简直宝藏App，里面超多好玩的小游戏~",
            "里面超多免费的全网爆火小游戏~",
            "免费玩超多游戏，我只告诉你哦~"
    };
    /**
     * %s takes the game name. The random index drawn from this array's length also picks
     * gameShareDescriptions, so the two arrays must keep the same length.
     */
    private final String[] gameShareTitles = {
            "%s太好玩了，快来一起玩吧~",
            "强烈推荐%s，好玩到停不下来！",
            "%s，现在超火的小游戏！",
            "我在玩%s快来和我一起玩吧！"
    };
    private final String[] gameShareDescriptions = {
            "这个App里面还有超多好玩的免费小游戏，强烈推荐！",
            "发现一个宝藏App，里面超多好玩的小游戏~",
            "这个App里面超多免费的全网爆火小游戏~",
            "这个App可以免费玩超多游戏，我只告诉你哦~"
    };

    /**
     * Used for the exit-dialog ad in showPopupMenu; showNativeAd calls FuseAdManager.getInstance()
     * itself.
     */
    private FuseAdManager adManager = FuseAdManager.getInstance();


    /**
     * 分享到微信
     * @param shareGame 游戏信息
     */
    private void shareToWeixin(Activity activity, Game shareGame, View view) {
        // Dismissing first closes the dimmed popup before the share flow starts, and its dismiss
        // listener restores full window opacity.
        popupWindow.dismiss();
        // Reads shareGame.getGame().getId(), so every share row needs a non-null game. Each share
        // handler passes its own event code with the game id.
        GLLayout_Baase.reportExposureEvent(activity, "expo", "3000000075000000", String.valueOf(shareGame.getGame().getId()));
        // buildShareAction supplies the card and the result callback; only the target platform
        // differs between the four platform handlers.
        buildShareAction(activity, shareGame).setPlatform(SHARE_MEDIA.WEIXIN).share();
    }
    /**
     * 分享到朋友圈
     * @param shareGame 游戏信息
     */
    private void shareToWeixinCircle(Activity activity, Game shareGame, View view) {
        // Same steps as shareToWeixin, with its own event code and the WEIXIN_CIRCLE target.
        popupWindow.dismiss();
        GLLayout_Baase.reportExposureEvent(activity, "expo", "3000000076000000", String.valueOf(shareGame.getGame().getId()));
        buildShareAction(activity, shareGame).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
    }
    /**
     * 分享到qq
     * @param shareGame 游戏信息
     */
    private void shareToQq(Activity activity, Game shareGame, View view) {
        // Same steps as shareToWeixin, with its own event code and the QQ target.
        popupWindow.dismiss();
        GLLayout_Baase.reportExposureEvent(activity, "expo", "3000000077000000", String.valueOf(shareGame.getGame().getId()));
        buildShareAction(activity, shareGame).setPlatform(SHARE_MEDIA.QQ).share();
    }
    /**
     * 分享到qq空间
     * @param shareGame 游戏信息
     */
    private void shareToQzone(Activity activity, Game shareGame, View view) {
        // Same steps as shareToWeixin, with its own event code and the QZONE target.
        popupWindow.dismiss();
        GLLayout_Baase.reportExposureEvent(activity, "expo", "3000000078000000", String.valueOf(shareGame.getGame().getId()));
        buildShareAction(activity, shareGame).setPlatform(SHARE_MEDIA.QZONE).share();
    }
    /**
     * 复制链接
     * @param shareGame 游戏信息
     */
    private void copyShareLink(Activity activity, Game shareGame, View view) {
        popupWindow.dismiss();
        // The clipboard gets only the share URL, not the title and thumbnail that buildShareAction
        // attaches to the card.
        GLLayout_Baase.reportExposureEvent(activity, "expo", "3000000079000000", String.valueOf(shareGame.getGame().getId()));
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("url", buildShareUrl(activity, shareGame)));
        CommonUtil.showToast("链接复制成功");
    }
    /**
     * 通过系统分享面板分享链接文本
     * @param shareGame 游戏信息
     */
    private void shareAsText(Activity activity, Game shareGame, View view) {
        popupWindow.dismiss();
        GLLayout_Baase.reportExposureEvent(activity, "expo", "3000000080000000", String.valueOf(shareGame.getGame().getId()));
        // ACTION_SEND with type text/plain offers the URL to any app that accepts plain text.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, buildShareUrl(activity, shareGame));
        intent.setType("text/plain");
        // createChooser makes the system show its app picker on every share instead of reusing a
        // saved default app.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 取消
     */
    private void dismissPopup(View view) {
        popupWindow.dismiss();
    }
    /**
     * Each of the six option handlers dismisses the popup before calling the listener, so a
     * listener that opens a new popup is not closed by this handler. The listener is called
     * without a null check.
     */
    private void optionClickZero(OnOptionClickListener listener, View view) {
        popupWindow.dismiss();
        listener.onClick(0);
    }
    private void optionClickOne(OnOptionClickListener listener, View view) {
        popupWindow.dismiss();
        listener.onClick(1);
    }
    private void optionClickTwo(OnOptionClickListener listener, View view) {
        popupWindow.dismiss();
        listener.onClick(2);
    }
    private void optionClickThree(OnOptionClickListener listener, View view) {
        popupWindow.dismiss();
        listener.onClick(3);
    }
    private void optionClickFour(OnOptionClickListener listener, View view) {
        popupWindow.dismiss();
        listener.onClick(4);
    }
    private void optionClickFive(OnOptionClickListener listener, View view) {
        popupWindow.dismiss();
        listener.onClick(5);
    }

    /**
     * Parses a JSON array string into JsonBean objects with Gson, one element at a time. Any
     * exception is caught and printed, and the list comes back with whatever was added before the
     * failure. If the text is not a JSON array at all, the result is empty.
     */
    private ArrayList<JsonBean> parseJsonBeans(String s) {
        ArrayList<JsonBean> list = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(s);
            Gson gson = new Gson();

            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object. The toString()
                // call then throws, and parsing stops at that element.
                JsonBean bean = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Requests the bottom native ad into nativeAdContainer and reports its show, click and error
     * events with game id -1.
     */
    private void showNativeAd(Activity activity, FrameLayout nativeAdContainer) {
        FuseAdManager.getInstance().showNativeDialogBottom(activity, nativeAdContainer, new FuseAdManager.AdCallback() {

            final String slotId = FuseAdManager.nativeDialogBottomSlot;
            // adId falls back to "" when FuseAdManager.adId is null. slotId and adId are read once,
            // when this listener is created.
            final String adId = FuseAdManager.adId == null ? "" : FuseAdManager.adId.getNativeAdDialogBottom();

            // A View can have only one parent, so the ad view is detached from any earlier parent
            // first; addView would throw IllegalStateException otherwise.
            @Override public void onLoadSuccess(View adView) {
                if (adView == null) {
                    return;
                }

                // 将信息流添加到布局中
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
                // bringToFront raises the container above its siblings within its parent, so the
                // ad draws over the rest of the popup content.
                nativeAdContainer.bringToFront();
            }

            @Override public void onAdShow(String from) {
                String eventType = "o";
                CommonUtil.reportAdShow(activity, "f", eventType, -1, from, slotId, adId);
            }

            @Override public void onAdClick() {
                String eventType = "d";
                CommonUtil.reportAdEvent(activity, "f", eventType, -1, slotId, adId);
            }

            // Removes the ad view but leaves the container's visibility as it is.
            @Override public void onAdClose() {
                if (nativeAdContainer != null) {
                    nativeAdContainer.removeAllViews();
                }
            }

            // message and adType are not reported; only code reaches CommonUtil.reportAdError.
            @Override public void onError(String code, String message, String adType) {
                String eventType = "e";
                CommonUtil.reportAdError(activity, "f", eventType, -1, code, slotId, adId);
            }
            @Override public void onAdSkip() {}
        });
    }

    /**
     * Maps a month and a two-digit day to one of twelve sign names. It joins them into a decimal
     * number and compares that number against each sign's range. For example, month 8 with day
     * "14" gives 8.14, which lies within 7.23 to 8.22, so the index is 4 and the result is "狮子座".
     * The caller passes the day as formatted by "dd", so it always has two digits.
     */
    private String getConstellation(int month, String day) {
        // 十二星座，按日期范围对应下标
        String[] constellations = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
        // 日期数据
        Double birthday = Double.parseDouble(month + "." + day);
        int constellationIndex = -1;
        if ((3.21 <= birthday) && (4.19 >= birthday)) {
            constellationIndex = 0;
        } else if ((4.20 <= birthday) && (5.20 >= birthday)) {
            constellationIndex = 1;
        } else if ((5.21 <= birthday) && (6.21 >= birthday)) {
            constellationIndex = 2;
        } else if ((6.22 <= birthday) && (7.22 >= birthday)) {
            constellationIndex = 3;
        } else if ((7.23 <= birthday) && (8.22 >= birthday)) {
            constellationIndex = 4;
        } else if ((8.23 <= birthday) && (9.22 >= birthday)) {
            constellationIndex = 5;
        } else if ((9.23 <= birthday) && (10.23 >= birthday)) {
            constellationIndex = 6;
        } else if ((10.24 <= birthday) && (11.22 >= birthday)) {
            constellationIndex = 7;
        } else if ((11.23 <= birthday) && (12.21 >= birthday)) {
            constellationIndex = 8;
        } else if (((12.22 <= birthday) && (12.31 >= birthday)) || ((1.01 <= birthday) && (1.19 >= birthday))) {
            constellationIndex = 9;
        } else if ((1.20 <= birthday) && (2.18 >= birthday)) {
            constellationIndex = 10;
        } else if ((2.19 <= birthday) && (3.20 >= birthday)) {
            constellationIndex = 11;
        }
        // A value outside every range, such as month 1 with day "00" (1.0), falls back to index 2,
        // "双子座".
        if (constellationIndex == -1) {
            return constellations[2];
        } return constellations[constellationIndex];
    }

    /**
     * 生成分享的动作,包含分享的链接地址和图片信息
     */
    private ShareAction buildShareAction(Activity activity, Game shareGame) {
        // Builds a UMWeb card for the share link. A non-negative game id gets a game card with a
        // random title template filled with the game's name, the game's round icon from the fixed
        // icon host, and the matching description. A negative id gets an app card built from the
        // application's label and icon. The returned action has its media and callback set, and
        // callers choose the platform and call share().
        String shareUrlStr = buildShareUrl(activity, shareGame);
        // 链接地址
        UMWeb web = new UMWeb(shareUrlStr);
        String shareText;
        if (shareGame.getGame().getId() >= 0) {
            // Example: index 2 gives the title "<name>，现在超火的小游戏！" with the description
            // "这个App里面超多免费的全网爆火小游戏~".
            int index = new Random().nextInt(gameShareTitles.length);
            // 图片
            UMImage thumb;
            // getRoundIcon is appended after the host's trailing slash, so it is expected to be a
            // relative path.
            String path = "http://cdn.example/" + shareGame.getGame().getRoundIcon();
            thumb = new UMImage(activity, path);
            web.setTitle(String.format(gameShareTitles[index], shareGame.getGame().getName()));
            web.setThumb(thumb);
            web.setDescription(gameShareDescriptions[index]);
            shareText = String.format(gameShareTitles[index], shareGame.getGame().getName()) + "\n" + shareUrlStr;
        } else {
            int index = new Random().nextInt(appShareTitles.length);
            // 应用名称与图标
            int appName_r = R.string.app_name;
            int mipmap_r = R.mipmap.ic_launcher;
            if (activity instanceof Activity) {
                // labelRes and icon from ApplicationInfo replace the R.string.app_name and
                // R.mipmap.ic_launcher defaults, so the card uses the label and icon the manifest
                // declares.
                appName_r = activity.getApplication().getApplicationInfo().labelRes;
                mipmap_r = activity.getApplication().getApplicationInfo().icon;
            }

            UMImage thumb = new UMImage(activity, mipmap_r);
            web.setTitle(String.format(appShareTitles[index], activity.getResources().getString(appName_r)));
            web.setThumb(thumb);
            web.setDescription(appShareDescriptions[index]);
            shareText = String.format(appShareTitles[index], activity.getResources().getString(appName_r)) + "\n" + shareUrlStr;
        }
        // The callback shows a toast on success and on error; start and cancel do nothing.
        ShareAction shareAction = new ShareAction(activity)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        CommonUtil.log(this, "shareError" + throwable.getMessage());
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        // Only an error message containing "2004" leads to the storage permission
                        // check; any other error just logs and shows the failure toast.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("2004")) {
                            // 检查权限
                            boolean allowAll = true;
                            // Both storage permissions are checked, and if either one is missing
                            // both are requested together.
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                                allowAll = false;
                            }
                            if (!allowAll) {
                                CommonUtil.log(this, "checkPermission：not all permission allowed,start requestPermissions");
                                String[] permissions = {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                };
                                // 9527 is the request code handed back to the activity's
                                // onRequestPermissionsResult; this callback does not wait for the
                                // user's answer.
                                ActivityCompat.requestPermissions(activity, permissions, 9527);
                            }
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
        return shareAction;
    }

    private String buildShareUrl(Activity activity, Game shareGame) {
        // A stored non-empty "umid" is used as the device id. An empty or absent one falls back to
        // MyApplication.getDid().
        String umid = MMKV.defaultMMKV().decodeString("umid", "");
        String did = TextUtils.isEmpty(umid) ? MyApplication.getDid(): umid;
        // The link carries the package name, the game id (negative for an app share) and the
        // chosen device id as query parameters.
        return "http://share.example/ss/cdn/f6fcfdcc0bfd30e88d72d0aef6e1f31e/index.html?sid=347&packageName="+activity.getPackageName()+"&gameId="+shareGame.getGame().getId()+"&did="+ did +"&um_from_appkey=YOUR_UMENG_APPKEY";
    }

    /**
     * 高亮 leftLabel，选中值记为 1
     */
    private void selectLeftSex(TextView leftLabel, TextView rightLabel, View view) {
        // The left label maps to value 1 and the right label to 0. Keep this mapping in step with
        // the case labels in showGenderDialog.
        selectedSex = 1;
        leftLabel.setTextColor(Color.BLACK);
        rightLabel.setTextColor(Color.GRAY);
    }

    /**
     * 高亮 rightLabel，选中值记为 0
     */
    private void selectRightSex(TextView leftLabel, TextView rightLabel, View view) {
        // Mirror of selectLeftSex; the dialog stays open until the confirm button is tapped.
        selectedSex = 0;
        leftLabel.setTextColor(Color.GRAY);
        rightLabel.setTextColor(Color.BLACK);
    }

    /**
     * 确定性别操作
     */
    private void confirmGenderSelection(OnGenderSelectedListener listener, View v) {
        // The dialog is dismissed before the listener is notified. A null listener only closes the
        // dialog.
        bottomDialog.dismiss();
        if (listener != null) {
            listener.onClick(selectedSex);
        }

    }

    /**
     * Draws random indexes in [0, size) into a set until it holds 8 distinct ones, so a repeated
     * draw is simply ignored. showPopupMenu calls it only when the list has more than 8 games, so
     * 8 distinct indexes always exist there. The set's iteration order follows hashing, not draw
     * order.
     */
    public HashSet<Integer> pickRandomIndices(int size) {
        int getNum = 8;
        HashSet<Integer> set = new HashSet<>();
        while (true) {
            // Math.random() lies in [0, 1), so the cast yields 0 to size-1. With size 20, a draw
            // of 0.97 gives 19.
            int t = (int) (Math.random() * size);
            set.add(t);
            if (set.size() == getNum) {
                break;
            }
        }
        return set;
    }
    
    /**
     * Shows the province/city/area picker in the dialog_select_address_bottom layout, as a dialog
     * that closes on an outside tap. The layout's own confirm button pushes the current wheel
     * positions to onOptionsSelect, which forwards names to the listener.
     */
    public void showCityPickerWithLayout(BaseActivity activity, OnCitySelectedListener listener) {

        // ============ 初始化带自定义布局的选择器 ============
        optionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level is guarded. An empty province list gives "", and a province without
                // cities or a city without areas gives "" for that level instead of an index
                // error.
                String province = provinces.size()>0 ? provinces.get(options1).getPickerViewText() : "";

                String city = (cities.size() > 0 && cities.get(options1).size()>0) ? cities.get(options1).get(options2) : "";

                String district = (cities.size() > 0 && areas.get(options1).size()>0 && areas.get(options1).get(options2).size()>0) ? areas.get(options1).get(options2).get(options3) : "";
                if (listener != null) {
                    listener.onCityCallback(province, city, district);
                }
            }
        }).setLayoutRes(R.layout.dialog_select_address_bottom, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View view) {
                // 1. 给最外层View 设置Click事件，防止点击屏幕消失
                view.findViewById(R.id.picker).setOnClickListener(v -> {});

                // 2. 确定按钮
                view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current wheel indexes to onOptionsSelect above, so
                        // the selection is delivered before dismiss closes the dialog.
                        optionsPicker .returnData();
                        optionsPicker .dismiss();
                    }
                });
            }
        })
        .isDialog(true)
        .setDividerColor(0)
        .setOutSideCancelable(true)
        .build();

        // loadProvinceData reads province.json from assets on every call of this method.
        loadProvinceData(activity);

        // If the first read produced no provinces, the data is read once more. Both branches then
        // bind the three lists and show the picker.
        if (provinces.size()==0) {
            loadProvinceData(activity);
            optionsPicker.setPicker(provinces, cities, areas);
            optionsPicker.show();
        } else {
            optionsPicker.setPicker(provinces, cities, areas);
            optionsPicker.show();
        }
    }

    /**
     * Shows the settings/share popup full screen. It is anchored at the bottom in portrait and at
     * the right in landscape, with a layout and animation chosen for the orientation. It dims the
     * activity window while open, wires six option rows to onOptionClickListener and six share
     * rows to shareGame, and fills a four-column grid with up to eight recommended games. Up to
     * two native ads are loaded depending on MMKV switches. A null activity returns without
     * showing anything.
     */
    public void showPopupMenu(View clickView, Activity activity, Game shareGame, List<Game> gameList, OnOptionClickListener onOptionClickListener) {
        if (activity == null) {return;}
        // A visible earlier popup is dismissed first, which also restores its dimming, before the
        // field is replaced.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        View popView = View.inflate(activity,
                isPortrait ? R.layout.popup_setting: R.layout.popup_setting_land, null);
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // On API 21 and later, PopupWindow's private mLayoutInScreen flag is set by
                // reflection. If the field is missing or inaccessible, the stack trace is printed
                // and the popup is shown without it.
                Field mLayoutInScreen = android.widget.PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // 设置动画
        popupWindow.setAnimationStyle(isPortrait ? R.style.take_photo_anim: R.style.take_photo_anim_land);

        // 设置屏幕变暗  设置背景透明度 0.0～1.0   1表示完全不透明  0表示完全透明
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);

        // Every way of dismissing, including outside taps and each row handler, runs this listener
        // and restores full opacity.
        popupWindow.setOnDismissListener(() -> {
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });
        // 添加信息流
        boolean nativeAdExit = "open".equals(MMKV.defaultMMKV().decodeString("nativeAdExit", "close"));
        if (isPortrait && nativeAdExit) {
            showNativeAd(activity, popView.findViewById(R.id.id_native_ad_setting_container));
        }

        popView.findViewById(R.id.tv_setting_cancel).setOnClickListener(v -> dismissPopup(v));

        popView.findViewById(R.id.ll_setting_zero).setOnClickListener(v -> optionClickZero(onOptionClickListener, v));
        popView.findViewById(R.id.ll_setting_one).setOnClickListener(v -> optionClickOne(onOptionClickListener, v));
        popView.findViewById(R.id.ll_setting_two).setOnClickListener(v -> optionClickTwo(onOptionClickListener, v));
        popView.findViewById(R.id.ll_setting_three).setOnClickListener(v -> optionClickThree(onOptionClickListener, v));
        popView.findViewById(R.id.ll_setting_four).setOnClickListener(v -> optionClickFour(onOptionClickListener, v));
        popView.findViewById(R.id.ll_setting_five).setOnClickListener(v -> optionClickFive(onOptionClickListener, v));
        // Share rows act on shareGame, while the option rows above call the listener with their
        // fixed position.
        popView.findViewById(R.id.ll_setting_wx).setOnClickListener(v -> shareToWeixin(activity, shareGame, v));
        popView.findViewById(R.id.ll_setting_wx_circle).setOnClickListener(v -> shareToWeixinCircle(activity, shareGame, v));
        popView.findViewById(R.id.ll_setting_qq).setOnClickListener(v -> shareToQq(activity, shareGame, v));
        popView.findViewById(R.id.ll_setting_qq_space).setOnClickListener(v -> shareToQzone(activity, shareGame, v));
        popView.findViewById(R.id.ll_setting_copy).setOnClickListener(v -> copyShareLink(activity, shareGame, v));
        popView.findViewById(R.id.ll_setting_mark).setOnClickListener(v -> shareAsText(activity, shareGame, v));

        RecyclerView rvRecommend = popView.findViewById(R.id.rv_recommend);
        // Keeps the grid from taking focus when the popup opens.
        rvRecommend.setFocusable(false);
        rvRecommend.setLayoutManager(new GridLayoutManager(popView.getContext(), 4));
        List<Game> recommendGameList = new ArrayList<>();
        // Eight or fewer games go to the adapter as given. A longer list is sampled down to eight
        // distinct games, so the grid holds at most two rows of four.
        if (gameList.size() <= 8) {
            // The adapter also receives popupWindow, the popup just created for this call.
            PopularRecommendationsAdapter recommendationsAdapter = new PopularRecommendationsAdapter(popView.getContext(), popupWindow, gameList);
            rvRecommend.setAdapter(recommendationsAdapter);
        } else {
            // 随机取8条记录
            HashSet<Integer> indices = pickRandomIndices(gameList.size());
            for (Integer index : indices) {
                recommendGameList.add(gameList.get(index));
            }
            PopularRecommendationsAdapter recommendationsAdapter = new PopularRecommendationsAdapter(popView.getContext(), popupWindow, recommendGameList);
            rvRecommend.setAdapter(recommendationsAdapter);
        }
        FrameLayout nativeAdExitDialog = popView.findViewById(R.id.id_native_ad_exit_game_dialog_container);
        // decodeString without a default returns null for a missing key, and "open".equals(null)
        // is false, so this ad stays off unless the stored value is "open".
        String nativeAdGameExitDialog = MMKV.defaultMMKV().decodeString("nativeAdGameExitDialog");
        if ("open".equals(nativeAdGameExitDialog)) {
            adManager.showNativeExitDialog(activity, nativeAdExitDialog, new FuseAdManager.AdCallback() {

                final String slotId = FuseAdManager.nativeExitDialogSlot;
                // slotId and adId are captured once, when the callback is created; adId is "" when
                // FuseAdManager.adId is null.
                final String adId = FuseAdManager.adId == null ? "" : FuseAdManager.adId.getNativeAdGameExitDialog();

                @Override
                public void onLoadSuccess(View adView) {
                    if (adView == null) {
                        return;
                    }

                    // 将信息流添加到布局中
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                    // The container becomes visible only once an ad view arrives, and onAdClose
                    // hides it again.
                    nativeAdExitDialog.setVisibility(View.VISIBLE);
                    nativeAdExitDialog.removeAllViews();
                    nativeAdExitDialog.addView(adView);
                }

                @Override
                public void onAdShow(String from) {
                    // Ad events carry the shared game's id, or -1 when shareGame is null.
                    int gameId = -1;
                    if (shareGame != null) gameId = shareGame.getGameId();
                    CommonUtil.reportAdShow(activity, "f", "o", gameId, from, slotId, adId);
                }

                @Override
                public void onAdClick() {
                    int gameId = -1;
                    if (shareGame != null) gameId = shareGame.getGameId();
                    CommonUtil.reportAdEvent(activity, "f", "d", gameId, slotId, adId);
                }

                @Override
                public void onAdClose() {
                    nativeAdExitDialog.setVisibility(View.GONE);
                }

                @Override
                public void onError(String code, String message, String adType) {
                    int gameId = -1;
                    if (shareGame != null) gameId = shareGame.getGameId();
                    CommonUtil.reportAdError(activity, "f", "e", gameId, code, slotId, adId);
                }
                @Override public void onAdSkip() {}

            });
        }


        // The popup is shown last, after every listener and both ad requests are set up. clickView
        // only supplies the window token, since the offsets are 0 and the gravity places the popup
        // relative to the screen.
        popupWindow.showAtLocation(clickView, isPortrait? Gravity.BOTTOM: Gravity.RIGHT, 0, 0);

    }


    /**
     * 城市选择器
     */
    public void showCityPicker(BaseActivity activity, OnCitySelectedListener listener) {

        // Loads the asset data first; if it yields no provinces, nothing is shown.
        loadProvinceData(activity);

        if (provinces.size()!=0) {
            // This variant uses the library's default layout, with a title bar and cancel and
            // confirm text. A new picker is built on each call instead of being stored in
            // optionsPicker.
            OptionsPickerView pickerViewOptionsPicker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Same guards as in showCityPickerWithLayout: a missing level becomes ""
                    // instead of an index error.
                    String province = provinces.size()>0 ? provinces.get(options1).getPickerViewText() : "";
                    String city = (cities.size() > 0 && cities.get(options1).size()>0) ? cities.get(options1).get(options2) : "";
                    String district = (cities.size() > 0 && areas.get(options1).size()>0 && areas.get(options1).get(options2).size()>0) ? areas.get(options1).get(options2).get(options3) : "";
                    if (listener != null) {
                        listener.onCityCallback(province, city, district);
                    }
                }
            })
                    .setTitleText("城市选择")
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setDividerColor(Color.TRANSPARENT)
                    .setContentTextSize(20)
                    .setItemVisibleCount(7)
                    .build();

            pickerViewOptionsPicker.setPicker(provinces, cities, areas);
            pickerViewOptionsPicker.show();
        }
    }

    /**
     * 生日选择器，选中日期后显示对应星座
     */
    @SuppressLint("SimpleDateFormat")
    public void showDatePicker(BaseActivity activity, String now, OnDateConfirmListener listener) {

        // Starts at today; the wheels open on this date unless now holds a saved birthday.
        Calendar currentDate = Calendar.getInstance();
        // The two placeholder texts keep today's date. Any other non-null now must be
        // "yyyy-MM-dd": for example "1995-08-14" gives year 1995, month index 7 (Calendar months
        // start at 0) and day 14. Other text throws NumberFormatException or
        // StringIndexOutOfBoundsException.
        if (!now.equals("设置我的生日") && !now.equals("设置我的星座")) {
            currentDate.set(
                    Integer.valueOf(now.substring(0, 4)),
                    Integer.valueOf(now.substring(5, 7)) - 1,
                    Integer.valueOf(now.substring(8))
            );
        }
        // 设置起始日期
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so month 1 here is February and the earliest selectable date
        // is 23 February 1900.
        startDate.set(1900, 1 , 23);

        // 设置结束日期（当前日期）
        Calendar endDate = Calendar.getInstance();

        // The range ends at endDate, the current moment. onTimeSelect only records the date and
        // refreshes the constellation label; the listener hears nothing until the confirm button
        // is tapped. setType shows only the year, month and day wheels, and the empty labels drop
        // each wheel's unit suffix.
        datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // 回调日期
                selectedDate = date;
                if (dateText != null) {
                    // "MM" yields a two-digit month such as "08", parsed to 8. "dd" keeps two
                    // digits, as getConstellation requires.
                    dateText.setText(getConstellation(
                            Integer.valueOf(formatDateWithPattern(selectedDate, "MM")),
                            formatDateWithPattern(selectedDate, "dd")));
                }
            }
        }).setDividerColor(Color.WHITE)
                .setDate(currentDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_set_birthday_layout,
                        new com.bigkoo.pickerview.listener.CustomListener() {

                            // Selecting an item on the third wheel pushes the new date through
                            // returnData at once.
                            private void handleWheelSelected(int index) {
                                datePicker.returnData();
                            }

                            @SuppressLint("ClickableViewAccessibility")
                            private boolean handleWheelTouchOne(BaseActivity activity, View v, MotionEvent event) {
                                // Calls returnData() now and again 500 ms later on the UI thread.
                                // The sleep runs on a separate thread, so the UI thread is not
                                // blocked.
                                datePicker.returnData();
                                // 延迟后再次刷新
                                new Thread() {
                                    private void refreshPicker() {
                                        datePicker.returnData();
                                    }
                                    @SuppressLint("ClickableViewAccessibility")
                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            Thread.sleep(500);
                                            activity.runOnUiThread(() -> refreshPicker());
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }.start();

                                // Returning false leaves the touch unconsumed, so the wheel still
                                // scrolls as usual.
                                return false;
                            }

                            @SuppressLint("ClickableViewAccessibility")
                            private boolean handleWheelTouchTwo(BaseActivity activity, View v, MotionEvent event) {
                                // Same pattern as handleWheelTouchOne, for the second wheel.
                                datePicker.returnData();
                                // 延迟后再次刷新
                                new Thread() {
                                    private void refreshPicker() {
                                        datePicker.returnData();
                                    }
                                    @SuppressLint("ClickableViewAccessibility")
                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            Thread.sleep(500);
                                            activity.runOnUiThread(() -> refreshPicker());
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }.start();
                                return false;
                            }

                            // The listener is called before the final returnData, with
                            // selectedDate and the label as last set by onTimeSelect. Nothing is
                            // sent if no date has been reported yet.
                            private void handleConfirm(OnDateConfirmListener listener, View vClick) {
                                if (listener != null && selectedDate != null) {
                                    // dateText is assigned in customLayout before this confirm
                                    // button's listener exists, so it is set by the time this
                                    // runs.
                                    listener.onClickCallback(selectedDate, dateText.getText().toString().trim());
                                }
                                datePicker.returnData();
                                datePicker.dismiss();
                            }

                            @Override
                            public void customLayout(View view) {
                                // 1. 给最外层View 设置Click事件，防止点击屏幕消失
                                view.findViewById(R.id.picker).setOnClickListener(v -> {});

                                WheelView wheelView1 = view.findViewById(R.id.options1);
                                WheelView wheelView2 = view.findViewById(R.id.options2);
                                WheelView wheelView3 = view.findViewById(R.id.options3);

                                wheelView1.setOnTouchListener((v, event) -> handleWheelTouchOne(activity, v, event));
                                wheelView2.setOnTouchListener((v, event) -> handleWheelTouchTwo(activity, v, event));
                                wheelView3.setOnItemSelectedListener(index -> handleWheelSelected(index));

                                // onTimeSelect skips the label update while this field is null.
                                dateText = view.findViewById(R.id.tv_constellation);

                                // 2. 确定按钮
                                view.findViewById(R.id.btn_confirm).setOnClickListener(v -> handleConfirm(listener, v));
                            }
                        })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 30, 0, -30)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .setItemVisibleCount(7)
                .build();

        // show() followed by returnData() fills selectedDate and the constellation label from the
        // starting date, so confirming without touching a wheel still sends a value.
        datePicker.show();

        datePicker.returnData();
    }


    /**
     * 性别选择器
     */
    public void showGenderDialog(BaseActivity activity, int sex, OnGenderSelectedListener listener) {
        // A new Dialog on each call replaces bottomDialog, which confirmGenderSelection dismisses.
        bottomDialog = new Dialog(activity, R.style.BottomDialog);
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_choose_sex_bottom_sheet, null);
        bottomDialog.setContentView(contentView);

        TextView tvLeftSex = contentView.findViewById(R.id.tv_left_sex_info);
        TextView tvRightSex = contentView.findViewById(R.id.tv_right_sex_info);
        // Both labels start gray. sex 0 highlights the right label and 1 the left; any other
        // value, such as -1, leaves both gray and is still stored as selectedSex.
        tvLeftSex.setTextColor(Color.GRAY);
        tvRightSex.setTextColor(Color.GRAY);

        selectedSex = sex;
        switch (sex) {
            case 0: tvRightSex.setTextColor(Color.BLACK); break;
            case 1: tvLeftSex.setTextColor(Color.BLACK); break;
        }

        tvLeftSex.setOnClickListener(v -> selectLeftSex(tvLeftSex, tvRightSex, v));
        tvRightSex.setOnClickListener(v -> selectRightSex(tvLeftSex, tvRightSex, v));

        contentView.findViewById(R.id.btn_confirm).setOnClickListener(v -> confirmGenderSelection(listener, v));
        // Setting the content view's width to the display width in pixels makes the sheet span the
        // whole screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Gravity BOTTOM and the BottomDialogAnim window animation make the dialog show as a
        // bottom sheet.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialogAnim);
        bottomDialog.show();
    }

    /**
     * 将 date 格式化为 yyyy-MM-dd
     */
    public String formatDate(Date date) {
        // SimpleDateFormat is not thread-safe, so a fresh instance per call means callers never
        // share one. It uses the default locale and time zone; 14 August 1995 becomes
        // "1995-08-14".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 根据模板(pattern)将 date 转换成对应的格式化日期
     * @param date    日期
     * @param pattern 格式模板
     * @return 格式化日期
     */
    public String formatDateWithPattern(Date date, String pattern) {
        // For example, "MM" gives "08" and "dd" gives "14" for 14 August. An invalid pattern
        // throws IllegalArgumentException from the constructor.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * Reads province.json through CommonUtil.readAssetFile, parses it with parseJsonBeans and
     * replaces provinces with the result. For each province i, it adds one list of city names to
     * cities and one list of per-city area lists to areas, in JSON order, so the picker's three
     * indexes line up across the lists.
     */
    public void loadProvinceData(BaseActivity activity) {
        ArrayList<JsonBean> provinceList = parseJsonBeans(CommonUtil.readAssetFile(activity, "province.json"));
        provinces = provinceList;
        for (int i=0; i<provinceList.size(); i++) { // 遍历省份
            ArrayList<String> cityList = new ArrayList<>(); // 该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>(); // 该省的所有地区列表（第三级）
            for (int j=0; j<provinceList.get(i).getCityList().size(); j++) { // 遍历该省份的所有城市
                String cityName = provinceList.get(i).getCityList().get(j).getName();
                cityList.add(cityName);// 添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();
                // addAll copies the area names into a new list, so later changes to the bean's own
                // list do not alter the picker data.
                city_AreaList.addAll(provinceList.get(i).getCityList().get(j).getArea());
                //该城市的所有地区列表
                province_AreaList.add(city_AreaList);
            }
            /**
             * 添加城市数据
             */
            cities.add(cityList);

            /**
             * 添加地区数据
             */
            areas.add(province_AreaList);
        }
    }
}
