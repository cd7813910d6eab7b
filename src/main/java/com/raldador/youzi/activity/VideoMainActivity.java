/*
 * Hosts the home screen. initViewBefore starts three requests: a normal-config request, an ad-id
 * upload and a visitor login. Their callbacks write results into the default MMKV store. It then
 * opens a game passed in the launch intent, if any, and requests the discover feed. The first
 * PlateVideo of the feed response goes into the plateVideo field, and showExitMatrix renders it,
 * building the feed view once and refreshing it after that. Paging state for the feed (pageIndex,
 * isAddIndex, freshTime, userDiscoverMd5) persists in MMKV across launches. The static
 * GLLayout_Vertical_VideoList.pageCount is reset on each feed request.
 */
package com.raldador.youzi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.http.HttpMethods;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.NormalConfig;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList_InWeb;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class VideoMainActivity extends BaseActivity {

    private GLLayout_Vertical_VideoList_InWeb discoverFeedView;
    private LinearLayout lyContentFind;
    private PlateVideo plateVideo;

    /**
     * Set true when requestFindPlateList starts and false in either callback; showExitMatrix reads
     * it so a null plateVideo does not start a second feed request while one is pending.
     */
    private boolean isRequest = false;

    // 正常配置请求
    public void getNormalConfig() {
        String subChannel = JsonObjectLog.getSubChannel();
        // parseInt throws NumberFormatException if the version code string is not a plain integer.
        int version = Integer.parseInt(JsonObjectLog.getVersionCode());
        HttpMethods.getInstance(1).fetchByTypeAndKey(version,
                subChannel,
                new ApiCallback<>(this, new ResponseListener<NormalConfig>() {
                    @Override
                    public void onNext(NormalConfig normalConfig) {
                        MMKV.defaultMMKV().encode("insertAdOpen", normalConfig.isAdInsertScreen());
                        MMKV.defaultMMKV().encode("insertAdAfterReward", normalConfig.getInsertAdAfterReward());
                        MMKV.defaultMMKV().encode("nativeAdExit", normalConfig.getNativeAdExit());
                        // A non-positive value is replaced by 60, so a response of 0 stores 60 and
                        // a response of 45 stores 45.
                        if (normalConfig.getSecSplashTime() <= 0) {
                            MMKV.defaultMMKV().encode("secSplashTime", 60);
                        } else {
                            MMKV.defaultMMKV().encode("secSplashTime", normalConfig.getSecSplashTime());
                        }
                        MMKV.defaultMMKV().encode("insertAdAfterSplash", normalConfig.getInsertAdAfterSplash());
                        MMKV.defaultMMKV().encode("insertAdAfterExit", normalConfig.getInsertAdAfterExit());

                        // With no rule string, the three keys are overwritten with -1 rather than
                        // keeping values from an earlier response.
                        if (!TextUtils.isEmpty(normalConfig.getAdKeyBehaviorRule())) {
                            // The rule comes as a JSON string inside the config and is parsed
                            // separately into AdKeyBehaviorRule.
                            NormalConfig.AdKeyBehaviorRule adKeyBehaviorRule = new Gson().fromJson(normalConfig.getAdKeyBehaviorRule(), NormalConfig.AdKeyBehaviorRule.class);
                            MMKV.defaultMMKV().encode("countAd", adKeyBehaviorRule.getCountAd());
                            MMKV.defaultMMKV().encode("sumLtv", adKeyBehaviorRule.getSumLtv());
                            MMKV.defaultMMKV().encode("avgEcpm", adKeyBehaviorRule.getAvgEcpm());
                        } else {
                            MMKV.defaultMMKV().encode("countAd", -1);
                            MMKV.defaultMMKV().encode("sumLtv", -1.0f);
                            MMKV.defaultMMKV().encode("avgEcpm", -1.0f);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false, false));
    }

    @Override
    public int getContentId() {
        return R.layout.activity_main_video;
    }

    @Override
    public void initView() {
        lyContentFind = findViewById(R.id.ly_content_find);
    }

    @Override
    public void initViewBefore() {
        // 获取正常配置
        getNormalConfig();
        // The three requests run without waiting for each other, so their callbacks can arrive in
        // any order.
        requestAdId();
        // 用户登录接口
        loginVisitor();

        // A game handed over in the intent is opened at once, with source -2 when the extra
        // gameFromShortcut is set and -1 otherwise.
        Game.GameDTO game = (Game.GameDTO) getIntent().getSerializableExtra("preGame");
        boolean gameFromShortcut = getIntent().getBooleanExtra("gameFromShortcut", false);

        if (game != null) {
            Game gameTemp = new Game();
            gameTemp.setGame(game);
            gameTemp.setGameId(game.getId());
            if (gameFromShortcut) {
                CommonUtil.openGame(this, -2, gameTemp);
            } else {
                CommonUtil.openGame(this, -1, gameTemp);
            }
        }

        // 获取发现信息流
        requestFindPlateList();
    }

    // 用户登录接口
    public void loginVisitor() {

        // umid is written only when none is stored, so the first value is kept on later launches.
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("umid", null))) {
            MMKV.defaultMMKV().encode("umid", UMConfigure.getUMIDString(this));
        }

        HttpMethods.getInstance(4).getChannelConfig(JsonObjectLog.getSubChannel(),
                new ApiCallback<>(this, new ResponseListener<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {

                        if (userInfo != null) {
                            CommonUtil.log(this, "loginVisitor onNext: " + userInfo.getNickName());
                            // 首次运行时间
                            MyApplication.setFirstRunTime(userInfo.getAppfl());
                            // App 分离时间
                            MyApplication.setAppSeparationTime(userInfo.getAppsepfl());
                            // 保存用户信息
                            MMKV.defaultMMKV().encode("userInfo", userInfo);
                            // Common settings are applied only when the login response carries
                            // them.
                            if (userInfo.getCommon() != null) {
                                CommonUtil.handleCommon(userInfo.getCommon(), VideoMainActivity.this);
                            }
                            // 用户年龄
                            if (userInfo.getIdBirthday() != null) {
                                // The age derived from the birthday is stored under idCardAge;
                                // with no birthday, any earlier stored age stays.
                                int age = CommonUtil.getAgeByBirthday(userInfo.getIdBirthday());
                                MMKV.defaultMMKV().encode("idCardAge", age);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.log(this, "loginVisitor onError: " + e.getMessage());
                    }
                }, false, false));
    }

    /**
     * Starting at 0 means the first back press always shows the toast, since the current time
     * minus 0 exceeds 2000.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // A press at t=10000 shows the toast and records 10000. A press at 11500 (1500 ms later)
        // finishes the activity. A press at 12500 would show the toast again and reset the
        // timestamp.
        if (secondTime - firstTime > 2000) {
            CommonUtil.showToast("再按一次退出应用");
            firstTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // plateVideo is replaced only when the extra is present. Otherwise the current one is
        // re-rendered, or the feed is requested if it is still null.
        if (intent.getSerializableExtra("plateVideo") != null) {
            plateVideo = (PlateVideo) intent.getSerializableExtra("plateVideo");
        }
        showExitMatrix();
    }

    public void requestAdId() {
        HttpMethods.getInstance(1).uploadInfo(getPackageName(),
                JsonObjectLog.getOaid(this),
                CommonUtil.getDeviceId(this),
                JsonObjectLog.getAndroidId(this),
                MMKV.defaultMMKV().decodeString("ip"),
                System.getProperty("http.agent"),
                new ApiCallback<>(this, new ResponseListener<AdId>() {
                    @Override
                    public void onNext(AdId adId) {
                        if (adId != null) {
                            CommonUtil.log(VideoMainActivity.this, "requestAdId AdPlate=" + adId.getAdPlate());
                            MMKV.defaultMMKV().encode("adId", adId);
                            // The ad SDK is initialised only after a non-null AdId has been
                            // stored.
                            FuseAdManager.getInstance().initAdSdk(VideoMainActivity.this.getApplication());
                            // the interstitial after the splash, once: on the home that the splash opened
                            if (getIntent().getBooleanExtra("afterSplash", false)) {
                                // Removing the extra makes the post-splash interstitial load once
                                // for this intent, even if requestAdId runs again.
                                getIntent().removeExtra("afterSplash");
                                FuseAdManager.getInstance().loadInsertAfterSplash(0, VideoMainActivity.this, new FuseAdManager.AdCallback() {
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, false, false));
    }

    /**
     * 请求发现信息流
     */
    public void requestFindPlateList() {
        isRequest = true;
        // pageCount is reset before it is sent, so every call here asks for page 0 of the current
        // pageIndex.
        GLLayout_Vertical_VideoList.pageCount = 0;
        // On first run there is no stored freshTime, so the current time is used.
        long freshTime = MMKV.defaultMMKV().decodeLong("freshTime", System.currentTimeMillis());
        int pageIndex = MMKV.defaultMMKV().decodeInt("pageIndex", 0);
        // isAddIndex false means the last response was neither a last page nor changed content.
        // The index is advanced here instead: stored 3 with false makes this request use 4 and
        // stores 4 with true.
        if (!MMKV.defaultMMKV().decodeBool("isAddIndex", true)) {
            pageIndex++;
            MMKV.defaultMMKV().encode("isAddIndex", true);
            MMKV.defaultMMKV().encode("pageIndex", pageIndex);
        }
        final int currentPageIndex = pageIndex;
        // The seed falls back to the application's random number when none is stored. It is never
        // written here.
        int seed = MMKV.defaultMMKV().decodeInt("seed", ((MyApplication) getApplicationContext()).getRandomNumber());

        HttpMethods.getInstance(1).queryPostsWithFilter(JsonObjectLog.getSubChannel(),
                GLLayout_Vertical_VideoList.pageCount,
                GLLayout_Vertical_VideoList.pageSize,
                currentPageIndex,
                seed,
                freshTime,
                MyApplication.getFirstRunTime(),
                getPackageName(),
                true,
                new ApiCallback<>(this, new ResponseListener<List<PlateVideo>>() {
                    @Override
                    public void onNext(List<PlateVideo> plate) {
                        isRequest = false;

                        // An empty list leaves plateVideo and all paging keys unchanged.
                        if (plate.size() <= 0) {
                            CommonUtil.log(this, "requestFindPlateList_发现 onNext: plate == null,return!");
                            return;
                        }

                        PlateVideo plateVideo = plate.get(0);
                        VideoMainActivity.this.plateVideo = plateVideo;

                        // 退出矩阵
                        showExitMatrix();

                        String md5cache = MMKV.defaultMMKV().decodeString("userDiscoverMd5", "");

                        // The cases run in order. A last page resets pageCount and stores
                        // pageIndex+1. Otherwise, a newer freshTime, or a cached md5 that is
                        // non-empty and differs, bumps pageCount and stores pageIndex+1. Otherwise
                        // pageCount is bumped and isAddIndex is set to false, so the next launch
                        // advances the index. Example: pageIndex 2, not last, same freshTime and
                        // md5 stores isAddIndex false.
                        if (plate.get(0).getLastPage()) {
                            GLLayout_Vertical_VideoList.pageCount = 0;
                            MMKV.defaultMMKV().encode("pageIndex", currentPageIndex + 1);
                            MMKV.defaultMMKV().encode("isAddIndex", true);

                        } else if (freshTime < plate.get(0).getFreshTime() || (!TextUtils.isEmpty(md5cache) && !md5cache.equals(plate.get(0).getUserDiscoverMd5()))) {
                            GLLayout_Vertical_VideoList.pageCount++;
                            MMKV.defaultMMKV().encode("pageIndex", currentPageIndex + 1);
                            MMKV.defaultMMKV().encode("isAddIndex", true);
                        } else {
                            GLLayout_Vertical_VideoList.pageCount++;
                            MMKV.defaultMMKV().encode("isAddIndex", false);
                        }

                        // Written after the comparison, so the next response is compared against
                        // this one.
                        MMKV.defaultMMKV().encode("userDiscoverMd5", plate.get(0).getUserDiscoverMd5());
                        MMKV.defaultMMKV().encode("freshTime", plate.get(0).getFreshTime().longValue());
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRequest = false;
                        CommonUtil.log(this, "requestFindPlateList onError: " + e);
                    }
                }, true, true));
    }

    public void showExitMatrix() {
        // 加载发现模块
        if (plateVideo == null) {
            if (!isRequest) {
                requestFindPlateList();
            }
        } else {

            // The feed view is created and attached on the first render only. Later renders call
            // refreshVideos on the same view.
            if (discoverFeedView == null) {
                // 第一次加载
                discoverFeedView = new GLLayout_Vertical_VideoList_InWeb(this, plateVideo);
                lyContentFind.addView(discoverFeedView);

                discoverFeedView.logScrollState();
                discoverFeedView.addSingleLineLayout();
            } else {
                discoverFeedView.refreshVideos(plateVideo);
            }
        }
    }
}
