/*
 * Chooses between two ad platforms using a configuration stored in MMKV, and routes every splash,
 * reward, interstitial, banner and native request to that platform's loader. initAdSdk must run
 * first: it reads the AdId config into the static adId and adPlate fields. Every public request
 * method does nothing while adId is null or adPlate matches neither platform. The actual load runs
 * inside LemonAdHelper.execute or GromoreAdHelper.execute, and results come back through
 * AdCallback and this package's callback classes. Every recorded show goes through reportAdEcpm,
 * which keeps running totals in MMKV and marks key-event thresholds at most once, because the
 * flags persist.
 */
package com.seldenix.union.ad.fuse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.seldenix.ssp.ad.R;
import com.seldenix.union.ad.adinfo.AdError;
import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.api.SAAllianceAdSdk;
import com.seldenix.union.ad.api.SABaseAd;
import com.seldenix.union.ad.api.expressfeed.SAExpressFeedAdManager;
import com.seldenix.union.ad.api.interstitial.SAInterstitialAd;
import com.seldenix.union.ad.api.reward.SARewardVideoAd;
import com.seldenix.union.ad.api.splash.SASplashAd;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.StyleParams;
import com.bytedance.applog.a;
import com.bytedance.applog.alink.IALinkListener;
import com.bytedance.applog.p;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.NormalConfig;
import com.raldador.youzi.util.CommonUtil;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The single instance is created eagerly and reached through getInstance(). The Lemon
 * interstitial, reward and splash ads in its instance fields are shared by all callers.
 */
public class FuseAdManager {

    /**
     * Results sent back to the caller. onError gets a JSON string from buildErrorJson or
     * buildPlatformErrorJson, then the code as a string, then the message. onLoadSuccess may get
     * null on the splash paths, because those add their own view to the container. Every method
     * has a default, so a caller overrides only what it needs; shows and errors are logged.
     */
    public interface AdCallback {
        default void onLoadSuccess(View view) {}
        default void onError(String errJson, String code, String errorMsg) { AdCallbackDefaults.notifyAdError(this, errJson, code, errorMsg); }
        default void onAdShow(String json) { AdCallbackDefaults.notifyAdShow(this, json); }
        default void onAdClick() {}
        default void onAdClose() {}
        default void onAdSkip() {}
    }

    // 广告平台分类
    public static int adPlate;
    /**
     * Platform codes compared with the config's adPlate. adPlate stays 0 until initAdSdk sets it.
     * A value matching neither code makes initAdSdk return false and every request method a no-op.
     */
    public static int adPlateYoutui=205;
    public static int adPlateGromore=203;
    /**
     * Set only by initAdSdk. It is read by all request methods, by reportAdEcpm and by
     * initRangersAppLog, which relies on initAdSdk having already checked it.
     */
    public static AdId adId;
    // 广告配置标识字符串
    public static String firstSplashSlot="FirstSplashAd";
    public static String splashSlot="SplashAd";
    public static String hotSplashSlot="HotSplashAd";
    public static String rewardSlot="RewardAd";
    public static String landscapeRewardSlot="LandscapeRewardAd";
    public static String taskVideoRewardSlot="TaskVideoTaskRewardAd";
    public static String taskRewardSlot="TaskRewardRewardAd";
    public static String boxRewardSlot="BoxRewardAd";
    public static String newGiftRewardSlot="NewGiftRewardAd";
    public static String signRewardSlot="SignRewardAd";
    public static String insetAfterSplashSlot="InsetAdAfterSplash";
    public static String insetAfterGameRewardSlot="InsetAdAfterGameReward";
    public static String insetAfterExitSlot="InsetAdAfterExit";
    public static String insetCheckPointSlot="InsetAdGameCheckPoint";
    public static String nativeFindPageSlot="NativeAdFindPage";
    public static String nativeGameLoadingSlot="NativeAdGameLoading";
    public static String nativeDialogBottomSlot="NativeAdDialogBottom";
    public static String nativeForumSquareSlot="NativeAdForumSquare";
    public static String nativeChatRoomSlot="NativeAdChatRoom";
    public static String nativeExitDialogSlot="NativeAdGameExitDialog";
    public static String nativeSearchPageSlot="NativeAdSearchPage";
    public static String nativeSearchResultSlot="NativeAdSearchResultPage";
    public static String newGiftListSlot="NewGiftListFlow";
    public static String newGiftBottomSlot="NewGiftBottomFlow";
    public static String newGiftMidRewardSlot="NewGiftMidRewardFlow";
    public static String insertLoadSuccessSlot="InsertAdGamaLoadSuccess";
    public static String signFlowSlot="SignFlow";
    public static String taskRewardedSlot="TaskRewardedFlow";
    public static String findGameSlot="FindGameFlow";
    public static String gameQuitSlot="GameQuitFlow";
    public static String bannerGameRunningSlot="BannerAdGameRunning";
    public static String nativeLeftMatrixSlot="NativeAdLeftMatrix";
    public static String insetHighEcpmUserSlot="InsetADHighEcpmUser";
    /**
     * Replaced on every loadNativeAdLemon call, so only the manager of the latest Lemon native
     * request is held.
     */
    private SAExpressFeedAdManager expressFeedManager;

    /**
     * interstitialAd and rewardVideoAd live across calls. A ready instance of the same slot is shown directly.
     * Closing one replaces it with a fresh instance that loads in the background.
     */
    private SAInterstitialAd interstitialAd;
    private SARewardVideoAd rewardVideoAd;
    /**
     * Position id that the current interstitialAd was made for; a ready instance is reused only
     * when the next request names the same id.
     */
    private String interstitialPosId;
    /**
     * Position id of rewardVideoAd, used for the same reuse rule on the reward ad.
     */
    private String rewardVideoPosId;
    /**
     * Latest Lemon splash ad. Its load and interaction listeners read this field, so a newer
     * splash request changes what they see.
     */
    private SASplashAd splashAd;
    private static final FuseAdManager instance = new FuseAdManager();
    public static FuseAdManager getInstance() {
        return instance;
    }
    private FuseAdManager() {
    }

    //初始化广告SDK return true 初始化成功
    public boolean initAdSdk(Application application) {
        // Reads the AdId saved under the key adId in the default MMKV store; it is null when
        // nothing was stored, and then initialisation stops.
        adId = MMKV.defaultMMKV().decodeParcelable("adId", AdId.class, null);
        if (adId == null) {
            CommonUtil.log(this, "initAdSDK：反序列化的广告配置表为空，无法初始化");
            return false;
        }
        if (TextUtils.isEmpty(adId.getAdAppId())) {
            CommonUtil.log(this, "initAdSDK：广告配置表的AppId为空，无法初始化");
            return false;
        }
        // adPlate must be set before initRangersAppLog runs, because that method returns early
        // unless adPlate equals adPlateGromore.
        adPlate=adId.getAdPlate();
        //初始化穿山甲归因
        initRangersAppLog(application);
        //初始化广告平台
        String pkgName=application.getPackageName();
        // Only the two known platforms are initialised and return true; any other code is logged
        // and returns false.
        if (adPlate== adPlateYoutui) {//优推
            CommonUtil.log(this, "initAdSDK：广告平台初始化：优推-"+pkgName+"，AdAppId="+adId.getAdAppId());
            LemonAdHelper.init(application, adId.getAdAppId());
        } else if(adPlate== adPlateGromore) {//Gromore
            CommonUtil.log(this, "initAdSDK：广告平台初始化：Gromore-"+pkgName+"，AdAppId="+adId.getAdAppId());
            GromoreAdHelper.init(application, adId.getAdAppId(),pkgName);
        }else{
            CommonUtil.log(this, "initAdSDK：广告平台初始化：AdPlate="+adPlate+"，未匹配此广告平台 无法初始化");
            return false;
        }
        return true;
    }
    //预加载激励和插屏广告
    public void preloadAdSlots(Activity activity) {
        if (adId == null) return;
        //激励广告列表
        List<String> rewardList = new ArrayList<>();
        // Position ids are collected without empty or repeated values: if the portrait and
        // landscape reward ids are both r1, the list is just [r1].
        if (!TextUtils.isEmpty(adId.getRewardAd())) rewardList.add(adId.getRewardAd());
        if (!TextUtils.isEmpty(adId.getRewardAdHor()) && !rewardList.contains(adId.getRewardAdHor())) rewardList.add(adId.getRewardAdHor());
        //插屏广告列表
        List<String> interstitialList = new ArrayList<>();
        // The interstitial list takes the load-success, checkpoint and after-game-reward ids in
        // that order, again dropping empty and repeated ids.
        if (!TextUtils.isEmpty(adId.getInsertAdGamaLoadSuccess())) interstitialList.add(adId.getInsertAdGamaLoadSuccess());
        if (!TextUtils.isEmpty(adId.getInsertAdGameCheckPoint()) && !interstitialList.contains(adId.getInsertAdGameCheckPoint())) interstitialList.add(adId.getInsertAdGameCheckPoint());
        if (!TextUtils.isEmpty(adId.getInsertAdAfterGameReward()) && !interstitialList.contains(adId.getInsertAdAfterGameReward())) interstitialList.add(adId.getInsertAdAfterGameReward());
        // Only GroMore gets a preload, run through GromoreAdHelper.execute; on other platforms
        // nothing is requested ahead of time.
        if (adPlate== adPlateGromore) {//Gromore
            GromoreAdHelper.execute(()->{preloadGromoreSlots(activity, rewardList, interstitialList);});
        } else {//其他平台不做预加载
            for (String posId : rewardList) {
            }
        }
    }
    //GroMore预加载激励和全屏视频广告
    private void preloadMediationAds(Activity activity, List<String> rewardIds, List<String> interstitialIds) {
        if (adId == null) return;
        // 2 横屏，1 竖屏
        int adOrientation = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 2 : 1;
        // Each position id becomes its own preload request whose network id list holds that same
        // id, and all requests are sent together in one preload call.
        List<MediationPreloadRequestInfo> infoList = new ArrayList<>();
        if (rewardIds != null) {
            for (String codeId : rewardIds) {
                // Reward slots are built with the same code id, count, user id, orientation and
                // mediation settings as in loadRewardAdGromore; the interstitial slots below use
                // the same settings as loadFullScreenAdGromore.
                AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setUserID("user123").setOrientation(adOrientation).setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("gromoreExtra", "gromore").setMuted(false).setVolume(0.7f).build()).build();
                List<String> networkIds = new ArrayList<>();
                networkIds.add(codeId);
                // 7 激励视频广告类型
                infoList.add(new MediationPreloadRequestInfo(7, adSlot, networkIds));
            }
        }
        if (interstitialIds != null) {
            for (String codeId : interstitialIds) {
                AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setUserID("user123").setOrientation(adOrientation).setMediationAdSlot(new MediationAdSlot.Builder().setExtraObject("gromoreExtra", "gromore").setMuted(false).setVolume(0.7f).build()).build();
                List<String> networkIds = new ArrayList<>();
                networkIds.add(codeId);
                // 8 全屏视频广告类型
                infoList.add(new MediationPreloadRequestInfo(8, adSlot, networkIds));
            }
        }
        // One call on the SDK's mediation manager covers both reward and full-screen requests.
        TTAdSdk.getMediationManager().preload(activity, infoList, 2, 2);
    }
    //GroMore预加载所有广告位
    private void preloadGromoreSlots(Activity activity, List<String> rewardIds, List<String> interstitialIds) {
        // Only delegates; this is the method run inside GromoreAdHelper.execute by preloadAdSlots.
        preloadMediationAds(activity, rewardIds, interstitialIds);
    }

    /**
     * 初始化穿山甲归因
     */
    public void initRangersAppLog(Context context) {
        // The whole body sits in one try, so a failure while setting up attribution is printed and
        // initAdSdk still goes on to initialise the ad platform.
        try {
            if(adPlate != adPlateGromore){//不是gromore广告聚合平台，不需要初始化穿山甲归因
                CommonUtil.log(this, "initRangersAppLog：不是gromore广告聚合平台，不需要初始化穿山甲归因服务");
                return;
            }
            // adId is not null-checked here because initAdSdk calls this method only after its own
            // check; an empty growth staff id skips setup.
            if (TextUtils.isEmpty(adId.getGrowthStaffId())) {
                CommonUtil.log(this, "initRangersAppLog：增长参谋id为空，无法初始化穿山甲归因服务");
                return;
            }
            CommonUtil.log(this, "initRangersAppLog：穿山甲归因服务初始化:"+context.getPackageName()+"，GrowthStaffId="+adId.getGrowthStaffId());
            // The second argument joins sub channel and channel with an underscore: sub channel s1
            // and channel c1 give s1_c1.
            p config = new p(adId.getGrowthStaffId(),
                    JsonObjectLog.getSubChannel() + "_" + JsonObjectLog.getChannel());
            config.A0(0);

            a.g(true);

            config.w0(true);
            config.u0(true);
            config.v0(true);
            config.b();

            // 初始化 SDK
            a.b(context, config);

            a.h("csj_attribution", 1);

            a.e(new IALinkListener() {
                @Override
                public void onALinkData(Map<String, String> map, Exception e) {
                }

                @Override
                public void onAttributionData(Map<String, String> attribution, Exception e) {
                }
            });

            a.f(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告ecpm,累加并计算ltv、平均ecpm等广告关键行为策略
     */
    public void reportAdEcpm(Context context, Object adParam,int adType) {
        // Called for every recorded show. adParam is a MediationAdEcpmInfo on GroMore paths or an
        // SABaseAd on Lemon paths; any other type skips both the ecpm check and the accumulation.
        // All counters, sums, thresholds and flags live in the default MMKV store, so they persist
        // between runs.
        AdId.AdPop adPop= MMKV.defaultMMKV().decodeParcelable("adPop", AdId.AdPop.class);
        double compareEcpm=0;
        // The range check runs at most once, on the first insert-type show that finds an AdPop
        // stored. It runs before the 24-hour and platform gates, so it also applies to older
        // users.
        if(adType==NormalConfig.AD_Type_Insert && !MMKV.defaultMMKV().decodeBool("isCompareEcpm", false) && adPop!=null){
            //首次比较ecpm，根据ecpm范围标识不同用户
            if (adParam instanceof MediationAdEcpmInfo) {
                MediationAdEcpmInfo adEcpmInfo = (MediationAdEcpmInfo) adParam;
                // GroMore ecpm strings are divided by 100 and Lemon ones are used as they are:
                // "1500" from GroMore gives 15.0, and "15" from Lemon also gives 15.0. A
                // non-numeric string makes parseDouble throw out of this method.
                compareEcpm= Double.parseDouble(adEcpmInfo.getEcpm())/100;
            }else if (adParam instanceof SABaseAd) {
                SABaseAd adInfo = (SABaseAd) adParam;
                compareEcpm= Double.parseDouble(adInfo.getEcpm());
            }
            // Both bounds are inclusive: with min 10 and max 50, an ecpm of 10.0 or 50.0 sets
            // isRightEcpmUser to true, and 50.01 sets it to false.
            MMKV.defaultMMKV().encode("isRightEcpmUser", compareEcpm>=adPop.getMin() && compareEcpm<=adPop.getMax());
            // Written after the comparison, so the check never repeats, whatever its result.
            MMKV.defaultMMKV().encode("isCompareEcpm", true);
        }

        //新增用户24h内才统计,没有记录时间则视为24h内
        if ((System.currentTimeMillis()-MMKV.defaultMMKV().decodeLong("appsepfl",System.currentTimeMillis()))>86400000L) {
            CommonUtil.log(this, "sumAndCalculateAdKeyValue: 不是注册时间24h内的新用户，不统计");
            return;
        }
        // The gates below run in order, and the first one that fails returns without changing any
        // counter.
        String pkgName= context.getPackageName();
        //gromore且没有增长参谋id，不统计
        if(adPlate == adPlateGromore && TextUtils.isEmpty(adId.getGrowthStaffId())){
            CommonUtil.log(this, "sumAndCalculateAdKeyValue: gromore广告，增长参谋id为空，不统计");
            return;
        }
        //优推且不是母包，不统计
        if(adPlate == adPlateYoutui && !pkgName.equals("com.example.app.oc")){
            // Under adPlateYoutui, any package other than the one hard-coded name stops counting
            // here.
            CommonUtil.log(this, "sumAndCalculateAdKeyValue: 优推广告，不是柚子乐园母包，不统计");
            return;
        }
        //既不是gromore广告，也不是优推广告，不统计
        if(adPlate != adPlateGromore && adPlate != adPlateYoutui){
            CommonUtil.log(this, "sumAndCalculateAdKeyValue: 既不是gromore广告，也不是优推广告，不统计");
            return;
        }
        //gromore广告关键行为事件，都已达标上报，不再统计
        if (adParam instanceof MediationAdEcpmInfo && MMKV.defaultMMKV().decodeBool("gromoreAdKeyValueOK", false) && MMKV.defaultMMKV().decodeBool("gromoreAdActivation", false)) {
            // Once both the key-value flag and the activation flag of a platform are set, its
            // shows are no longer added, so its count and sum stay frozen.
            CommonUtil.log(this, "sumAndCalculateAdKeyValue: gromoreAd关键行为事件都已达标上报，不再统计");
            return;
        }
        //lemon广告关键行为事件，都已达标上报，不再统计
        if (adParam instanceof SABaseAd && MMKV.defaultMMKV().decodeBool("lemonAdKeyValueOK", false)&& MMKV.defaultMMKV().decodeBool("lemonAdActivation", false)) {
            CommonUtil.log(this, "sumAndCalculateAdKeyValue: lemonAd关键行为事件都已达标上报，不再统计");
            return;
        }
        //数据累计，分gromore和lemon统计
        if (adParam instanceof MediationAdEcpmInfo) {
            MediationAdEcpmInfo adEcpmInfo = (MediationAdEcpmInfo) adParam;
            //累加gromore广告次数
            int gromoreAdCount = MMKV.defaultMMKV().decodeInt("gromoreAdCount", 0);
            // Count and sum are written back right away, and the threshold check below reads them
            // again from MMKV.
            gromoreAdCount = gromoreAdCount + 1;
            MMKV.defaultMMKV().encode("gromoreAdCount", gromoreAdCount);
            //累加gromore广告ecpm
            double gromoreEcpmSum = MMKV.defaultMMKV().decodeDouble("gromoreEcpmSum", 0);
            // Divided by 100 here just as in the range check, so both use the same unit.
            double ecpm= Double.parseDouble(adEcpmInfo.getEcpm())/100;
            CommonUtil.log(this, "sumAndCalculateAdKeyValue: 本次ecpm= " + ecpm);
            // 广告类型为限制类型时，ecpm不超过配置的上限
            if (adType == MMKV.defaultMMKV().decodeInt("limitEcpmAdType", 0)) {
                // Capping applies only when this show's adType equals the stored limitEcpmAdType;
                // when limitEcpm is unset, its default Float.MAX_VALUE caps nothing. Example: a
                // limit of 20 and an ecpm of 35 add 20 to the sum.
                double limitEcpm = MMKV.defaultMMKV().decodeFloat("limitEcpm", Float.MAX_VALUE);
                if (ecpm > limitEcpm) {
                    ecpm = limitEcpm; // 按配置的最大值上报
                }
            }
            gromoreEcpmSum = gromoreEcpmSum + ecpm;
            MMKV.defaultMMKV().encode("gromoreEcpmSum", gromoreEcpmSum);
        } else if (adParam instanceof SABaseAd) {
            //lemonad数据累计
            SABaseAd adInfo = (SABaseAd) adParam;
            //累加lemonAd广告次数
            int lemonAdCount = MMKV.defaultMMKV().decodeInt("lemonAdCount", 0);
            lemonAdCount = lemonAdCount + 1;
            MMKV.defaultMMKV().encode("lemonAdCount", lemonAdCount);
            //累加lemonAd广告ecpm
            double lemonAdEcpmSum = MMKV.defaultMMKV().decodeDouble("lemonEcpmSum", 0);
            // The Lemon ecpm is used without scaling, the same as in the range check.
            double ecpm= Double.parseDouble(adInfo.getEcpm());
            CommonUtil.log(this, "sumAndCalculateAdKeyValue: 本次ecpm= " + ecpm);
            // 广告类型为限制类型时，ecpm不超过配置的上限
            if (adType == MMKV.defaultMMKV().decodeInt("limitEcpmAdType", 0)) {
                double limitEcpm = MMKV.defaultMMKV().decodeFloat("limitEcpm", Float.MAX_VALUE);
                if (ecpm > limitEcpm) {
                    ecpm = limitEcpm; // 按配置的最大值上报
                }
            }
            lemonAdEcpmSum = lemonAdEcpmSum + ecpm;
            MMKV.defaultMMKV().encode("lemonEcpmSum", lemonAdEcpmSum);
        }
        //计算广告达标条件
        //读取广告关键行为基础策略数据
        int needAdCount = MMKV.defaultMMKV().decodeInt("countAd", -1);
        // A threshold of -1 means it has not been set, and any non-negative count, average or sum
        // meets it.
        float needSumLtv = MMKV.defaultMMKV().decodeFloat("sumLtv", -1);
        float needAvgEcpm = MMKV.defaultMMKV().decodeFloat("avgEcpm", -1);
        // These two limit values are read again only for the log line; the capping above reads its
        // own copies.
        int limitEcpmAdType = MMKV.defaultMMKV().decodeInt("limitEcpmAdType", 0);
        float limitEcpm = MMKV.defaultMMKV().decodeFloat("limitEcpm", Float.MAX_VALUE);
        //读取广告激活行为策略数据
        int needAdCount_activ = MMKV.defaultMMKV().decodeInt("countAd_activ", -1);
        float needSumLtv_activ = MMKV.defaultMMKV().decodeFloat("sumLtv_activ", -1);
        float needAvgEcpm_activ = MMKV.defaultMMKV().decodeFloat("avgEcpm_activ", -1);
        int limitEcpmAdType_activ = MMKV.defaultMMKV().decodeInt("limitEcpmAdType_activ", 0);
        float limitEcpm_activ = MMKV.defaultMMKV().decodeFloat("limitEcpm_activ", Float.MAX_VALUE);
        // 打印基础条件定值
        CommonUtil.log(this, "sumAndCalculateAdKeyValue: needAdCount= " + needAdCount + " ,needAvgEcpm= " + needAvgEcpm + " ,needSumLtv= " + needSumLtv + " ,limitEcpmAdType= " + limitEcpmAdType + " ,limitEcpm= " + limitEcpm);
        // 打印激活条件定值
        CommonUtil.log(this, "sumAndCalculateAdKeyValue: needAdCount_activ= " + needAdCount_activ + " ,needAvgEcpm_activ= " + needAvgEcpm_activ + " ,needSumLtv_activ= " + needSumLtv_activ + " ,limitEcpmAdType_activ= " + limitEcpmAdType_activ + " ,limitEcpm_activ= " + limitEcpm_activ);
        // A group counts as absent only when all three of its thresholds are negative. A group
        // with any one threshold set is checked, and its unset thresholds pass at -1.
        boolean isNoBasicCondition = (needAdCount < 0 && needSumLtv < 0 && needAvgEcpm < 0);
        boolean isNoActivCondition = (needAdCount_activ < 0 && needSumLtv_activ < 0 && needAvgEcpm_activ < 0);
        // This return comes after the accumulation, so shows keep being counted while no
        // thresholds are stored and are judged once thresholds appear.
        if (isNoBasicCondition && isNoActivCondition) {
            CommonUtil.log(this, "sumAndCalculateAdKeyValue: 未读取到广告关键行为策略数据，暂不计算，获取到策略数据后再计算");
            return;
        }

        int adCount = 0;
        double ecpmSum = 0;
        double avgEcpm = 0;
        double sumLtv = 0;
        if (adParam instanceof MediationAdEcpmInfo) {
            adCount = MMKV.defaultMMKV().decodeInt("gromoreAdCount", 0);
            ecpmSum = MMKV.defaultMMKV().decodeDouble("gromoreEcpmSum", 0);
            // adCount is at least 1 here because the count was raised and stored above. Example: 3
            // shows summing to 45.0 give avgEcpm 15.0 and sumLtv 0.045.
            avgEcpm = ecpmSum / adCount;
            sumLtv = ecpmSum / 1000;
            //基础条件达标判定
            if (!isNoBasicCondition && !MMKV.defaultMMKV().decodeBool("gromoreAdKeyValueOK", false)) {
                // All three conditions must hold at once: with count 3, average 15.0 and sum
                // 0.045, thresholds of 3, 10 and 0.05 fail on the sum alone. The flag is stored
                // before a.d is called with the same name, so the event never repeats on later
                // shows.
                if (adCount >= needAdCount && avgEcpm >= needAvgEcpm && sumLtv >= needSumLtv) {
                    //gromore广告关键行为事件--策略达标(gromoreAdKeyValueOK)
                    CommonUtil.log(this, "sumAndCalculateAdKeyValue: --> gromoreAdKeyValueOK");
                    MMKV.defaultMMKV().encode("gromoreAdKeyValueOK", true);
                    a.d("gromoreAdKeyValueOK");
                }
            }
            //激活条件达标判定
            if (!isNoActivCondition && !MMKV.defaultMMKV().decodeBool("gromoreAdActivation", false)) {
                // The activation check is independent of the key-value check, so either may pass
                // first, and both may pass on the same show.
                if (adCount >= needAdCount_activ && avgEcpm >= needAvgEcpm_activ && sumLtv >= needSumLtv_activ) {
                    //gromore广告关键行为事件--激活达标(gromoreAdActivation)
                    CommonUtil.log(this, "sumAndCalculateAdKeyValue: --> gromoreAdActivation");
                    MMKV.defaultMMKV().encode("gromoreAdActivation", true);
                    a.d("gromoreAdActivation");
                }
            }
        } else if (adParam instanceof SABaseAd) {
            // The Lemon branch follows the same steps as the GroMore one but uses its own count,
            // sum and flag keys, so the two platforms' totals never mix.
            adCount = MMKV.defaultMMKV().decodeInt("lemonAdCount", 0);
            ecpmSum = MMKV.defaultMMKV().decodeDouble("lemonEcpmSum", 0);
            avgEcpm = ecpmSum / adCount;
            sumLtv = ecpmSum / 1000;
            //基础条件达标判定，上报事件为lemonAdKeyValueOK
            if (!isNoBasicCondition && !MMKV.defaultMMKV().decodeBool("lemonAdKeyValueOK", false)) {
                if (adCount >= needAdCount && avgEcpm >= needAvgEcpm && sumLtv >= needSumLtv) {
                    CommonUtil.log(this, "sumAndCalculateAdKeyValue: --> lemonAdKeyValueOK");
                    // MMKV 记录已上报该事件
                    MMKV.defaultMMKV().encode("lemonAdKeyValueOK", true);
                    // LemonAlliance SDK 上报关键行为策略达标事件
                    SAAllianceAdSdk.reportKeyEvent("lemonAdKeyValueOK");
                }
            }
            //激活条件达标判定，上报事件为lemonAdActivation
            if (!isNoActivCondition && !MMKV.defaultMMKV().decodeBool("lemonAdActivation", false)) {
                if (adCount >= needAdCount_activ && avgEcpm >= needAvgEcpm_activ && sumLtv >= needSumLtv_activ) {
                    CommonUtil.log(this, "sumAndCalculateAdKeyValue: --> lemonAdActivation");
                    // MMKV 记录已上报该事件
                    MMKV.defaultMMKV().encode("lemonAdActivation", true);
                    // LemonAlliance SDK 上报广告激活达标事件
                    SAAllianceAdSdk.reportKeyEvent("lemonAdActivation");
                }
            }
        }
        CommonUtil.log(this, "sumAndCalculateAdKeyValue: adCount= " + adCount + " ,avgEcpm= " + avgEcpm + " ,sumLtv= " + sumLtv + "  ,ecpmSum=" + ecpmSum );
    }

    // ================== 数据转换 ==================
    // 根据错误码和消息构建标准错误 JSON
    public String buildErrorJson(int platformCode, String msg) {
        // Put failures are ignored, so whatever JSON was built so far is still returned; code -4
        // with message m gives {"ErrorCode":-4,"Message":"m"}.
        JSONObject json = new JSONObject();
        try {
            json.put("ErrorCode", platformCode);
            json.put("Message", msg);
        } catch (Exception ignored) {}
        return json.toString();
    }
    // 根据错误码和消息构建标准错误 JSON (包含空的平台错误字段)
    public String buildPlatformErrorJson(int platformCode, String msg) {
        // Same two fields as buildErrorJson, plus PlatformCode and PlatformMSG, which are always
        // empty strings; the GroMore callbacks use this form and the Lemon ones use the shorter
        // one.
        JSONObject json = new JSONObject();
        try {
            json.put("ErrorCode", platformCode);
            json.put("Message", msg);
            json.put("PlatformCode", "");
            json.put("PlatformMSG", "");
        } catch (Exception ignored) {}
        return json.toString();
    }
    // 根据 SABaseAd 构建标准广告信息 JSON
    public String buildAdInfoJson(SABaseAd adInfo) {
        // ecpm is put unscaled, without the division that reportAdEcpm applies to GroMore values.
        JSONObject json = new JSONObject();
        try {
            json.put("ecpm", adInfo.getEcpm());
            json.put("uuid", adInfo.uuid);
        } catch (Exception ignored) {}
        return json.toString();
    }
    // 根据 MediationAdEcpmInfo 构建标准广告信息 JSON (包含更多字段)
    public String buildMediationInfoJson(MediationAdEcpmInfo adInfo) {
        // PreEcpm is the unscaled ecpm; the GroMore show callbacks pass getShowEcpm() here.
        JSONObject json = new JSONObject();
        try {
            json.put("AdNetworkPlatformId", adInfo.getSlotId());
            json.put("PreEcpm", adInfo.getEcpm());
            json.put("ReqBiddingType", adInfo.getReqBiddingType());
            json.put("RequestId", adInfo.getRequestId());
        } catch (Exception ignored) {}
        return json.toString();
    }

    // ================== 广告方法 ==================
    // 优推广告方法 ================== =================
    //退出弹窗原生广告(320x230)-GroMore
    private void loadExitDialogGromoreAlt(final Activity activity, final AdCallback cb) {
        // Used by showNativeExitDialog; the 320x230 dp request uses the dialog layout for
        // self-rendered ads.
        loadPatchAdGromore(activity,cb, adId.getNativeAdGameExitDialog(), 320,230, R.layout.layout_native_ad_dialog);
    }
    //退出弹窗原生广告(270x200)-优推
    private void loadExitDialogLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        // Used by showNativeExitDialogAlt for the 270x200 request.
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdGameExitDialog(), 270, 200);
    }
    //插屏广告-游戏加载成功-优推
    private void loadInsertLoadSuccessLemon(final Activity activity, final AdCallback cb,String posId) {
        // The four interstitial wrappers below differ only in name; each passes its position id
        // straight to loadInterstitialAdLemon.
        loadInterstitialAdLemon(activity,cb,posId);
    }
    //插屏广告-游戏结束后-优推
    private void loadInsertAfterGameRewardLemon(final Activity activity, final AdCallback cb,String posId) {
        loadInterstitialAdLemon(activity,cb,posId);
    }
    //插屏广告-游戏关卡-优推
    private void loadInsertCheckPointLemon(final Activity activity, final AdCallback cb,String posId) {
        loadInterstitialAdLemon(activity,cb,posId);
    }
    //插屏广告-开屏后-优推
    private void loadInsertAfterSplashLemon(final Activity activity, final AdCallback cb,String posId) {
        loadInterstitialAdLemon(activity,cb,posId);
    }
    //聊天室原生广告-优推
    private void loadChatRoomLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        // A width or height of -1 falls back to the defaults inside loadNativeAdLemon.
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdChatRoom(), -1, -1);
    }
    //激励广告-优推
    public void loadRewardAdLemon(final Activity activity, final AdCallback cb, String posId) {
        CommonUtil.log(this, "FuseAdManager rewardADLemon posId=" + posId);
        // A stored ad is shown directly only when it exists, was made for the same posId and
        // reports ready. Otherwise a new instance replaces it and shows itself from onLoaded.
        if (rewardVideoAd != null && TextUtils.equals(posId, rewardVideoPosId) && rewardVideoAd.isReady()) {
            rewardVideoAd.show(activity);
        } else {
            //创建激励广告实例
            rewardVideoPosId = posId;
            // onLoaded reads the field rather than a local, so it shows whichever reward ad is
            // stored when loading finishes.
            rewardVideoAd = new SARewardVideoAd(activity, posId, new SABaseAd.LoadListener() {
                @Override
                public void onLoaded() {
                    if(rewardVideoAd!=null){
                        rewardVideoAd.show(activity);
                    } else {
                        if (cb != null) cb.onError(buildErrorJson(-4, "splashAd != null"), "-4", "splashAd != null");
                    }
                }

                @Override
                public void onError(AdError error) {
                    if (cb != null) cb.onError(buildErrorJson(error.getAdErrorCode(), error.getAdErrorMsg()), String.valueOf(error.getAdErrorCode()), error.getAdErrorMsg());
                }
            });
            // Reward videos play with sound, while the Lemon interstitial below starts muted.
            rewardVideoAd.setVideoMuted(false);
            // 加载广告
            rewardVideoAd.loadAd();
        }
        //设置广告交互监听器
        rewardVideoAd.setInteractionListener(new SARewardVideoAd.InteractionListener() {
            // The interaction listener is set on both paths, on whichever instance the field holds
            // now, and replaces any listener from an earlier call, so events go to the latest cb.
            @Override
            public void sa_rewardVideoDidClick() {
                if (cb != null) cb.onAdClick();
            }

            @Override
            public void sa_rewardVideoDidExposure() {

            }

            @Override
            public void sa_rewardVideoDidClose() {
                // 关闭后重新创建 rewardVideoAd 实例并加载下一条
                rewardVideoPosId = posId;
                // After a close, a replacement starts loading with empty load callbacks and no
                // interaction listener; it is shown only when a later call with the same posId
                // finds it ready.
                rewardVideoAd = new SARewardVideoAd(activity, posId, new SABaseAd.LoadListener() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onError(AdError error) {

                    }
                });
                rewardVideoAd.setVideoMuted(false);
                rewardVideoAd.loadAd();
                // onAdClose is sent after the replacement load has been started.
                if (cb != null) cb.onAdClose();
            }

            @Override
            public void sa_rewardVideoDidRewardEffective(boolean verify) {

            }

            @Override
            public void sa_rewardVideoDidShow() {
                // The field is read at show time, both for the ecpm and uuid JSON and for
                // reportAdEcpm, which records the show as the reward type.
                if (cb != null) cb.onAdShow(buildAdInfoJson(rewardVideoAd));
                reportAdEcpm(activity, rewardVideoAd, NormalConfig.AD_Type_Reward);
            }

            @Override
            public void sa_rewardVideoDidPlayFinish() {

            }

            @Override
            public void sa_rewardVideoDidSkip() {
                if (cb != null) cb.onAdSkip();
            }

            @Override
            public void sa_rewardVideoShowFail(AdError error) {
                if (cb != null) cb.onError(buildErrorJson(error.getAdErrorCode(), error.getAdErrorMsg()), String.valueOf(error.getAdErrorCode()), error.getAdErrorMsg());
            }
        });
    }
    //论坛广场原生广告-优推
    private void loadForumSquareLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdForumSquare(), -1, -1);
    }
    //全屏视频插屏广告-优推
    private void loadFullScreenInsertionLemon(final Activity activity, final AdCallback cb,String posId) {
        loadInterstitialAdLemon(activity,cb,posId);
    }
    //弹窗底部原生广告-优推
    private void loadDialogBottomLemonFifth(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        // This and the other dialog-bottom Lemon wrappers all make the same request: default width
        // and a height of 110.
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdDialogBottom(), -1, 110);
    }
    //游戏loading原生广告-优推
    private void loadGameLoadingLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdGameLoading(), -1, -1);
    }
    //弹窗底部原生广告-优推
    private void loadDialogBottomLemonFourth(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdDialogBottom(), -1, 110);
    }
    //退出弹窗原生广告(320x230)-优推
    private void loadExitDialogLemonAlt(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdGameExitDialog(), 320, 230);
    }
    //弹窗底部原生广告-优推
    private void loadDialogBottomLemonThird(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdDialogBottom(), -1, 110);
    }
    //首次开屏-优推
    private void loadFirstSplashAdLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        // Uses the first-splash position id; loadSplashAdLemon below uses the regular splash id.
        loadSplashAdLemon(activity, adId.getFirstSplashAd(), container, cb);
    }
    //弹窗底部原生广告-优推
    private void loadDialogBottomLemonSecond(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdDialogBottom(), -1, 110);
    }
    //搜索界面原生广告-优推
    private void loadSearchPageLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdSearchPage(), -1, 120);
    }
    //Banner-优推
    private void loadBannerLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getBannerAdGameRunning(), -1, 110);
    }
    //开屏-优推
    private void loadSplashAdLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        // This three-argument overload only supplies getSplashAd() to the four-argument public
        // method.
        loadSplashAdLemon(activity, adId.getSplashAd(), container, cb);
    }
    //弹窗底部原生广告-优推
    private void loadDialogBottomLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdDialogBottom(), -1, 110);
    }
    //发现页原生广告-优推
    private void loadFindPageLemon(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        loadNativeAdLemon(activity, container, cb, adId.getNativeAdFindPage(), 164, 260);
    }

    // GroMore广告方法 ================== =================
    //弹窗底部原生广告-GroMore
    private void loadDialogBottomGromore(final Activity activity, final AdCallback cb) {
        // Layout -1 lets FeedLoadCallback fall back to its default self-render layout, and width
        // -1 becomes 340 dp in loadPatchAdGromore.
        loadPatchAdGromore(activity,cb, adId.getNativeAdDialogBottom(), -1,110,-1);
    }
    //弹窗底部原生广告-GroMore
    private void loadDialogBottomGromoreFifth(final Activity activity, final AdCallback cb) {
        loadPatchAdGromore(activity,cb, adId.getNativeAdDialogBottom(), -1,110,-1);
    }
    //弹窗底部原生广告-GroMore
    private void loadDialogBottomGromoreFourth(final Activity activity, final AdCallback cb) {
        loadPatchAdGromore(activity,cb, adId.getNativeAdDialogBottom(), -1,110,-1);
    }
    //弹窗底部原生广告-GroMore
    private void loadDialogBottomGromoreSecond(final Activity activity, final AdCallback cb) {
        loadPatchAdGromore(activity,cb, adId.getNativeAdDialogBottom(), -1,110,-1);
    }
    //弹窗底部原生广告-GroMore
    private void loadDialogBottomGromoreThird(final Activity activity, final AdCallback cb) {
        loadPatchAdGromore(activity,cb, adId.getNativeAdDialogBottom(), -1,110,-1);
    }
    //退出弹窗原生广告(270x200)-GroMore
    private void loadExitDialogGromore(final Activity activity, final AdCallback cb) {
        // Used by showNativeExitDialogAlt; it uses the same dialog layout as the 320x230 variant,
        // at 270x200 dp.
        loadPatchAdGromore(activity,cb, adId.getNativeAdGameExitDialog(), 270,200, R.layout.layout_native_ad_dialog);
    }
    //聊天室原生广告-GroMore
    private void loadChatRoomGromore(final Activity activity, final AdCallback cb) {
        loadPatchAdGromore(activity,cb, adId.getNativeAdChatRoom(), -1,-1,-1);
    }
    //论坛广场原生广告-GroMore
    private void loadForumSquareGromore(final Activity activity, final AdCallback cb) {
        loadPatchAdGromore(activity,cb, adId.getNativeAdForumSquare(), -1,-1,-1);
    }
    //游戏loading原生广告-GroMore
    private void loadGameLoadingGromore(final Activity activity, final AdCallback cb) {
        loadPatchAdGromore(activity,cb, adId.getNativeAdGameLoading(), -1,-1,-1);
    }
    //搜索界面原生广告-GroMore
    private void loadSearchPageGromore(final Activity activity, final AdCallback cb) {
        // The search, find and banner requests each pass their own self-render layout.
        loadPatchAdGromore(activity,cb, adId.getNativeAdSearchPage(), -1,120, R.layout.layout_native_ad_search);
    }
    //发现页原生广告-GroMore
    private void loadFindPageGromore(final Activity activity, final AdCallback cb) {
        loadPatchAdGromore(activity,cb, adId.getNativeAdFindPage(), 164,260, R.layout.layout_native_ad_find);
    }

    //插屏广告-游戏关卡-GroMore
    private void loadInsertCheckPointGromore(final Activity activity, final AdCallback cb,String posId) {
        // On GroMore, every interstitial slot is served as a full-screen video ad through
        // loadFullScreenAdGromore.
        loadFullScreenAdGromore(activity,cb,posId);
    }
    //Banner-GroMore
    private void loadBannerGromore(final Activity activity, final AdCallback cb) {
        loadPatchAdGromore(activity,cb, adId.getBannerAdGameRunning(), -1,110, R.layout.layout_native_ad_banner);
    }
    //插屏广告-游戏加载成功-GroMore
    private void loadInsertLoadSuccessGromore(final Activity activity, final AdCallback cb,String posId) {
         loadFullScreenAdGromore(activity,cb,posId);
    }
    //插屏广告-游戏结束后-GroMore
    private void loadInsertAfterGameRewardGromore(final Activity activity, final AdCallback cb,String posId) {
        loadFullScreenAdGromore(activity,cb,posId);
    }
    //插屏广告-开屏后-GroMore
    private void loadInsertAfterSplashGromore(final Activity activity, final AdCallback cb,String posId) {
        loadFullScreenAdGromore(activity,cb,posId);
    }
    //全屏视频插屏广告-GroMore
    private void loadFullScreenInsertionGromore(final Activity activity, final AdCallback cb,String posId) {
        loadFullScreenAdGromore(activity,cb,posId);
    }

    // 公用广告方法和功能 ================== =================
    public int dpToPx(float dpSize,Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 110 dp at density 2.75 is 302.5, and adding 0.5 gives 303.
        return (int) (dpSize * density + 0.5f);
    }
    //底部导航栏高度
    public int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the system navigation_bar_height dimension by name in the android package.
        int navBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(navBarHeightId);
    }
    //原生信息流广告-优推
    public void loadNativeAdLemon(final Activity activity,@Nullable final ViewGroup container, final AdCallback cb, String posId, int nativeWidth, int nativeHeight){
        CommonUtil.log(this, "FuseAdManager nativeADLemon posId=" + posId);
        // A new manager is made for each request and kept in expressFeedManager, replacing the
        // previous one.
        expressFeedManager = new SAExpressFeedAdManager(posId);
        expressFeedManager.setActivity(activity);
        //设置广告是否静音
        expressFeedManager.setMuted(false);
        // 自己设置广告尺寸
        int customWidth=nativeWidth;
        int customHeight=nativeHeight;
        // Width -1 becomes the screen width in pixels minus 20, and height -1 becomes 240; on a
        // 1080-pixel-wide screen the default is 1060 by 240.
        if(customWidth==-1){
            customWidth = activity.getResources().getDisplayMetrics().widthPixels - 20;
        }
        if(customHeight==-1){
            customHeight = 240;
        }
        SAAdSize customSize = new SAAdSize(customWidth, customHeight);
        expressFeedManager.setAdSize(customSize);
        // 设置广告加载监听器
        expressFeedManager.setLoadListener(new ExpressFeedLoadCallback(this,cb, activity));
        // 加载广告
        expressFeedManager.loadExpressFeedAd(1);
    }
    //FullScreenVideoAd
    public void loadFullScreenAdGromore(final Activity activity, final AdCallback cb, String posId) {
        CommonUtil.log(this, "FuseAdManager allScreenADGromore posId=" + posId);
        // A new TTAdNative and a new FullScreenVideoLoadCallback are made for each call, so each
        // request has its own shown flag.
        TTAdNative fullScreenAd=TTAdSdk.getAdManager().createAdNative(activity);
        // 2 横屏，1 竖屏
        int adOrientation = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 2 : 1;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)//请求广告数量
                .setUserID("user123")//用户id
                .setOrientation(adOrientation)//设置广告期望视频播放方向：横屏or竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("gromoreExtra", "gromore")
                        .setMuted(false)//是否对视频广告静音
                        .setVolume(0.7f) // 设置音量大小 0-1
                        .build())
                .build();
        // The callback shows the ad once it is ready; this method returns as soon as the load has
        // started.
        fullScreenAd.loadFullScreenVideoAd(adSlot, new FullScreenVideoLoadCallback(this, cb, activity));
    }
    //PatchAd广告方法，loadLayout为自渲染布局资源id，-1使用默认布局
    public void loadPatchAdGromore(Activity activity,AdCallback cb, String posId,int adWidth,int adHeight,int loadLayout) {
        // A width or height of -1 falls back to 340 or 240 dp.
        int validWidth=adWidth==-1?340:adWidth;
        int validHeight=adHeight==-1?240:adHeight;
        CommonUtil.log(this, "FuseAdManager patchADGromore posId=" + posId);
        // 创建请求参数
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        // 创建样式参数
        StyleParams.Builder builder = new StyleParams.Builder();
        StyleParams styleParams = builder.build();
        // 创建视频选项
        VideoOption videoOption = new VideoOption.Builder().build();
        // 创建下载应用确认策略
        DownAPPConfirmPolicy downAPPConfirmPolicy=DownAPPConfirmPolicy.NOConfirm;
        // The image size is converted to pixels with dpToPx, while the express size stays in dp:
        // 164x260 dp at density 3 gives 492x780 px for the image.
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(dpToPx(validWidth,activity), dpToPx(validHeight,activity))//广告图片尺寸(px)
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(validWidth, validHeight)//期望模板渲染的宽高,单位dp
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        // 百度广告代码位的一些特殊设置
                        .setExtraObject("key_baidu_cache_video_only_wifi", true) // 视频缓存只允许Wifi状态下
                        .setExtraObject("key_baidu_request_parameters", requestParameters) // 百度广告请求参数
                        .setExtraObject("key_baidu_native_smart_opt_style_params", styleParams) // 百度样式配置
                        // 优量汇广告代码位的一些特殊设置
                        .setExtraObject("key_gdt_min_video_duration", 1000) // 最小视频时长
                        .setExtraObject("key_gdt_max_video_duration", 2000) // 最大视频时长
                        .setExtraObject("key_gdt_video_option", videoOption) // 视频参数配置
                        .setExtraObject("key_gdt_down_app_config_policy", downAPPConfirmPolicy) // 优量汇APP下载确认策略
                        // 通用设置
                        .setMuted(false) //设置视频广告是否静音播放
                        .setVolume(0.7f) // 设置音量大小 0-1
                        .build())
                .build(), new FeedLoadCallback(this, cb, posId, activity, loadLayout));
    }
    /**
     * 插屏广告-优推
     * 已就绪则直接展示，否则创建实例加载后展示；关闭后重新创建实例加载下一条
     */
    public void loadInterstitialAdLemon(final Activity activity, final AdCallback cb, String posId) {
        CommonUtil.log(this, "FuseAdManager allScreenADLemon posId=" + posId);
        // Same reuse rule as loadRewardAdLemon: an instance is reused only for the same posId and
        // only when ready; otherwise a new instance shows itself on load.
        if (interstitialAd != null && TextUtils.equals(posId, interstitialPosId) && interstitialAd.isReady()) {
            // 如果插屏广告已经加载并准备好，直接显示
            interstitialAd.showAtActivity(activity);
        } else {
            // 创建插屏广告实例
            interstitialPosId = posId;
            interstitialAd= new SAInterstitialAd(activity, posId, new SABaseAd.LoadListener() {
                @Override
                public void onLoaded() {
                    // Reads the field, so it shows whichever interstitial is stored when loading
                    // finishes.
                    if(interstitialAd!=null){
                        interstitialAd.showAtActivity(activity);
                    } else {
                        if (cb != null) cb.onError(buildErrorJson(-4, "splashAd != null"), "-4", "splashAd != null");
                    }
                }
                @Override
                public void onError(AdError error) {
                    if (cb != null) cb.onError(buildErrorJson(error.getAdErrorCode(), error.getAdErrorMsg()), String.valueOf(error.getAdErrorCode()), error.getAdErrorMsg());
                }
            });
            // Interstitial video starts muted, unlike the reward video.
            interstitialAd.setVideoMuted(true);
            interstitialAd.loadAd();
        }
        //设置广告交互监听器
        interstitialAd.setInteractionListener(new SAInterstitialAd.InteractionListener() {
            // As with the reward ad, this listener goes on the instance stored now and replaces
            // any earlier one, so only the latest cb receives events.
            @Override
            public void sa_interstitialDidClick() {
                if (cb != null) cb.onAdClick();
            }

            @Override
            public void sa_interstitialDidClose() {
                // 关闭后重新创建 interstitialAd 实例并加载下一条
                interstitialPosId = posId;
                // The replacement loads with empty load callbacks and gets no interaction listener
                // until the next call for this slot.
                interstitialAd = new SAInterstitialAd(activity, posId, new SABaseAd.LoadListener() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onError(AdError error) {

                    }
                });
                interstitialAd.setVideoMuted(true);
                interstitialAd.loadAd();
                if (cb != null) cb.onAdClose();
            }

            @Override
            public void sa_interstitialDidExposure() {

            }

            @Override
            public void sa_interstitialDidShow() {
                if (cb != null) cb.onAdShow(buildAdInfoJson(interstitialAd));
                // Recorded as the insert type, which can trigger the one-time ecpm range check in
                // reportAdEcpm.
                reportAdEcpm(activity, interstitialAd, NormalConfig.AD_Type_Insert);
            }

            @Override
            public void sa_interstitialDidSkip() {
                if (cb != null) cb.onAdSkip();
            }

            @Override
            public void sa_interstitialShowFail(AdError error) {
                if (cb != null) cb.onError(buildErrorJson(error.getAdErrorCode(), error.getAdErrorMsg()), String.valueOf(error.getAdErrorCode()), error.getAdErrorMsg());
            }
        });
    }
    //RewardVideoAd
    public void loadRewardAdGromore(final Activity activity, final AdCallback cb, String posId) {
        CommonUtil.log(this, "FuseAdManager rewardADGromore posId=" + posId);
        // As on the full-screen path, each call builds a new TTAdNative and
        // RewardVideoLoadCallback, so the shown state belongs to one request.
        TTAdNative rewardAd=TTAdSdk.getAdManager().createAdNative(activity);
        // 2 横屏，1 竖屏
        int adOrientation = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 2 : 1;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)//请求广告数量
                .setUserID("user123")//用户id
                .setOrientation(adOrientation)//设置广告期望视频播放方向：横屏or竖屏
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("gromoreExtra", "gromore")
                        .setMuted(false)//是否对视频广告静音
                        .setVolume(0.7f) // 设置音量大小 0-1
                        .build())
                .build();
        // RewardVideoLoadCallback shows the video itself once it is ready; nothing else happens
        // here after the load starts.
        rewardAd.loadRewardVideoAd(adSlot, new RewardVideoLoadCallback(this, cb, activity));
    }
    //SplashAd
    public void loadSplashAdGromore(final Activity activity, String posId, final ViewGroup container, final AdCallback cb) {
        CommonUtil.log(this, "FuseAdManager splashAdGromore posId=" + posId);
        // container is used at once, so it must be non-null and already have layout params; its
        // width and height are overwritten.
        ViewGroup.LayoutParams paramsContainer = container.getLayoutParams();
        // Portrait is requested before the sizes are read from the display metrics.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarId);
        int navigationBarHeight = getNavigationBarHeight(activity);
        paramsContainer.width = activity.getResources().getDisplayMetrics().widthPixels;
        // The height adds both system bars to the screen height: 2340 plus an 80 px status bar and
        // a 130 px navigation bar gives 2550.
        paramsContainer.height = activity.getResources().getDisplayMetrics().heightPixels + statusBarHeight + navigationBarHeight;
        // 创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)//广告代码位ID
                .setImageAcceptedSize(paramsContainer.width, paramsContainer.height)//设置开屏的广告图宽高
                .setUserID("user123")//用户id
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(false)//是否对视频广告静音
                        .setVolume(0.7f) // 设置音量大小 0-1
                        .build())
                .build();
        // 加载穿山甲广告
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // SplashLoadCallback adds the ad view to this same container.
        ttAdNative.loadSplashAd(adSlot, new SplashLoadCallback(this, cb,activity, container));
    }
    //开屏广告-优推
    public void loadSplashAdLemon(final Activity activity, String posId, final ViewGroup container, final AdCallback cb) {
        CommonUtil.log(this, "FuseAdManager splashADLemon posId=" + posId);
        // 创建splash广告实例
        splashAd=new SASplashAd(activity, posId, new SABaseAd.LoadListener() {
            @Override
            public void onLoaded() {
                // onLoaded shows whichever splash the field holds when loading ends.
                if(splashAd!=null){
                    splashAd.showInContainer(container);
                } else {
                    if (cb != null) cb.onError(buildErrorJson(-4, "splashAd != null"), "-4", "splashAd != null");
                }
            }

            @Override
            public void onError(AdError error) {
                if (cb != null) cb.onError(buildErrorJson(error.getAdErrorCode(), error.getAdErrorMsg()), String.valueOf(error.getAdErrorCode()), error.getAdErrorMsg());
            }
        });
        // The interaction listener is attached before loadAd is called.
        splashAd.setInteractionListener(new SASplashAd.InteractionListener() {
            @Override
            public void sa_splashDidClick() {
                if (cb != null) cb.onAdClick();
            }

            @Override
            public void sa_splashDidExposure() {
                // Success is reported at exposure, not at load, and with a null view, because the
                // ad already sits in the container.
                if (cb != null) cb.onLoadSuccess(null);
            }

            @Override
            public void sa_splashDidShow() {
                if (cb != null) cb.onAdShow(buildAdInfoJson(splashAd));
                reportAdEcpm(activity, splashAd, NormalConfig.AD_Type_Splash);
            }

            @Override
            public void sa_splashDidSkip() {
                if (cb != null) cb.onAdSkip();
            }

            @Override
            public void sa_splashDidTimeOver() {
                // The end of the display time is reported as a close, while a skip gives only
                // onAdSkip.
                if (cb != null) cb.onAdClose();
            }

            @Override
            public void sa_splashShowFail(AdError error) {
                if (cb != null) cb.onError(buildErrorJson(error.getAdErrorCode(), error.getAdErrorMsg()), String.valueOf(error.getAdErrorCode()), error.getAdErrorMsg());
            }

            @Override
            public void sa_splashLifeTime(long msec) {
            }
        });

        // 加载广告
        splashAd.loadAd();
    }
    //开屏广告
    public void loadSplashAd(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        // Returns without any callback when the config or the splash id is missing, and does
        // nothing when adPlate matches neither platform.
        if (adId == null || TextUtils.isEmpty(adId.getSplashAd())) return;
        if(adPlate== adPlateYoutui){//优推
            // The Lemon path uses the three-argument wrapper, which reads the splash id again; the
            // GroMore path gets the id directly.
            LemonAdHelper.execute(()->{loadSplashAdLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadSplashAdGromore(activity,adId.getSplashAd(),container,cb);});
        }
    }
    //首次开屏广告
    public void loadFirstSplashAd(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getFirstSplashAd())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadFirstSplashAdLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadSplashAdGromore(activity,adId.getFirstSplashAd(),container,cb);});
        }
    }
    //激励广告，竖屏用竖版广告位，否则用横版广告位
    public void loadRewardAd(final Activity activity, final AdCallback cb){
        if (adId == null) return;
        // Configuration orientation 1 is portrait, so landscape and undefined both select the
        // horizontal reward id.
        boolean isPortrait=activity.getResources().getConfiguration().orientation==1;
        String posId =isPortrait? adId.getRewardAd() : adId.getRewardAdHor();
        // An empty chosen id returns silently, even if the id for the other orientation is set.
        if (TextUtils.isEmpty(posId)) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadRewardAdLemon(activity,cb,posId);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadRewardAdGromore(activity,cb,posId);});
        }
    }
    //搜索界面原生广告
    public void showNativeSearchPage(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        // The native show methods below share one pattern: check the slot id, then run the
        // platform's loader. GroMore loaders ignore container, because their view comes back
        // through cb.onLoadSuccess.
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdSearchPage())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadSearchPageLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadSearchPageGromore(activity,cb);});
        }
    }
    //退出弹窗原生广告(320x230)
    public void showNativeExitDialog(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdGameExitDialog())) return;
        if(adPlate== adPlateYoutui){//优推
            // The 320x230 Lemon wrapper is the one named Alt, while showNativeExitDialogAlt uses
            // the 270x200 one.
            LemonAdHelper.execute(()->{loadExitDialogLemonAlt(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadExitDialogGromoreAlt(activity,cb);});
        }
    }
    //退出弹窗原生广告(270x200)
    public void showNativeExitDialogAlt(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdGameExitDialog())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadExitDialogLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadExitDialogGromore(activity,cb);});
        }
    }
    //弹窗底部原生广告
    public void showNativeDialogBottomSecond(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdDialogBottom())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadDialogBottomLemonSecond(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadDialogBottomGromoreSecond(activity,cb);});
        }
    }
    //弹窗底部原生广告
    public void showNativeDialogBottomThird(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdDialogBottom())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadDialogBottomLemonThird(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadDialogBottomGromoreThird(activity,cb);});
        }
    }
    //弹窗底部原生广告
    public void showNativeDialogBottomFourth(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdDialogBottom())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadDialogBottomLemonFourth(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadDialogBottomGromoreFourth(activity,cb);});
        }
    }
    //弹窗底部原生广告
    public void showNativeDialogBottomFifth(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdDialogBottom())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadDialogBottomLemonFifth(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadDialogBottomGromoreFifth(activity,cb);});
        }
    }
    //弹窗底部原生广告
    public void showNativeDialogBottom(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdDialogBottom())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadDialogBottomLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadDialogBottomGromore(activity,cb);});
        }
    }
    //游戏loading原生广告
    public void showNativeGameLoading(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdGameLoading())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadGameLoadingLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadGameLoadingGromore(activity,cb);});
        }
    }
    //banner广告
    public void showBannerGameRunning(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getBannerAdGameRunning())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadBannerLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadBannerGromore(activity,cb);});
        }
    }
    //论坛广场原生广告
    public void showNativeForumSquare(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdForumSquare())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadForumSquareLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadForumSquareGromore(activity,cb);});
        }
    }
    //聊天室原生广告
    public void showNativeChatRoom(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdChatRoom())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadChatRoomLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadChatRoomGromore(activity,cb);});
        }
    }
    //发现页原生广告
    public void showNativeFindPage(final Activity activity, final @Nullable ViewGroup container, final AdCallback cb) {
        if (adId == null || TextUtils.isEmpty(adId.getNativeAdFindPage())) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadFindPageLemon(activity,container,cb);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadFindPageGromore(activity,cb);});
        }
    }
    //插屏广告-游戏关卡，竖屏用竖版广告位，否则用横版广告位
    public void loadInsertCheckPoint(final Activity activity, final AdCallback cb) {
        if (adId == null) return;
        boolean isPortrait=activity.getResources().getConfiguration().orientation==1;
        // Picks the portrait or landscape checkpoint id from the current configuration, as
        // loadRewardAd does.
        String posId = isPortrait? adId.getInsertAdGameCheckPoint() : adId.getInsertAdGameCheckPointHor();
        if (TextUtils.isEmpty(posId)) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadInsertCheckPointLemon( activity, cb,posId);});
        }else if(adPlate== adPlateGromore){
            GromoreAdHelper.execute(()->{loadInsertCheckPointGromore( activity, cb,posId);});
        }
    }
    //全屏视频插屏广告
    public void loadFullScreenInsertion(final Activity activity, final AdCallback cb, boolean isVertical) {
        if (adId == null) return;
        // Unlike the checkpoint method, the orientation comes from the caller's isVertical flag.
        String posId = isVertical? adId.getFullScreenVideoInsertion() : adId.getFullScreenVideoInsertionHor();
        if (TextUtils.isEmpty(posId)) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadFullScreenInsertionLemon(activity,cb,posId);});
        }else if(adPlate== adPlateGromore){//Gromore
            GromoreAdHelper.execute(()->{loadFullScreenInsertionGromore(activity,cb,posId);});
        }
    }
    //插屏广告-开屏后(once为0)或游戏结束后(gromore为全屏视频，Lemon为插屏)
    public void loadInsertAfterSplash(int once,final Activity activity, final AdCallback cb) {
        if (adId == null) return;
        // once 0 selects the after-splash id; any other value, such as 1, selects the
        // after-game-reward id, and both go through the after-splash loaders.
        String posId = 0==once? adId.getInsertAdAfterSplash() : adId.getInsertAdAfterGameReward();
        if (TextUtils.isEmpty(posId)) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadInsertAfterSplashLemon( activity, cb,posId);});
        }else if(adPlate== adPlateGromore){
            GromoreAdHelper.execute(()->{loadInsertAfterSplashGromore( activity, cb,posId);});
        }
    }
    //插屏广告-游戏加载成功
    public void loadInsertLoadSuccess(final Activity activity, final AdCallback cb, boolean isVertical) {
        if (adId == null) return;
        // The caller's isVertical flag picks between the portrait and landscape load-success ids.
        String posId = isVertical? adId.getInsertAdGamaLoadSuccess() : adId.getInsertAdGamaLoadSuccessHor();
        if (TextUtils.isEmpty(posId)) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadInsertLoadSuccessLemon( activity, cb,posId);});
        }else if(adPlate== adPlateGromore){
            GromoreAdHelper.execute(()->{loadInsertLoadSuccessGromore( activity, cb,posId);});
        }
    }
    //插屏广告-游戏结束后，竖屏用竖版广告位，否则用横版广告位
    public void loadInsertAfterGameReward(final Activity activity, final AdCallback cb) {
         if (adId == null) return;
         boolean isPortrait=activity.getResources().getConfiguration().orientation==1;
         // Portrait here again means configuration orientation 1.
         String posId = isPortrait? adId.getInsertAdAfterGameReward() : adId.getInsertAdAfterGameRewardHor();
         if (TextUtils.isEmpty(posId)) return;
        if(adPlate== adPlateYoutui){//优推
            LemonAdHelper.execute(()->{loadInsertAfterGameRewardLemon( activity, cb,posId);});
        }else if(adPlate== adPlateGromore){
            GromoreAdHelper.execute(()->{loadInsertAfterGameRewardGromore( activity, cb,posId);});
        }
    }

}
