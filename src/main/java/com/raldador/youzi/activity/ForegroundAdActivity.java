/*
 * Shows a full-screen splash ad and closes itself once the ad ends. initViewBefore checks that the
 * ad SDK has an app id or can be initialised, and finishes at once if not. initView then loads the
 * ad into the container and reports show, click and error events through CommonUtil. Error, close
 * and skip callbacks, or a 20-second timeout, set canBack and finish. Until canBack is set, the
 * back key is ignored.
 */
package com.raldador.youzi.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldenix.union.ad.fuse.FuseAdManager;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.util.CommonUtil;

public class ForegroundAdActivity extends BaseActivity {

    public ImageView ivLogo;
    public FrameLayout mSplashContainer;
    Handler handler = new Handler();
    /**
     * Set to true on every path that closes the ad; onBackPressed only finishes when it is true.
     */
    boolean canBack;


    @Override
    public int getContentId() {
        return R.layout.activity_foreground_ad;
    }

    @Override
    public void initView() {
        ivLogo = findViewById(R.id.iv_logo);
        mSplashContainer = findViewById(R.id.splash_container);
        ivLogo.setImageResource(R.mipmap.jump_bj);

        // The slot and ad id are captured once when the callback is built, so every report from
        // this callback sends the same values.
        FuseAdManager.AdCallback adCallback = new FuseAdManager.AdCallback() {
            String slot = FuseAdManager.hotSplashSlot;
            String splashAdId;

            {
                AdId adId = FuseAdManager.adId;
                splashAdId = adId == null ? "" : adId.getSplashAd();
            }

            @Override
            public void onLoadSuccess(View v) {

            }

            @Override
            public void onError(String sn, String errorCode, String errorMsg) {
                canBack = true;//出现错误广告错误的情况下，返回时可直接关闭
                finish();
                CommonUtil.reportAdError(ForegroundAdActivity.this, "s", "e", -1, sn, slot, splashAdId);
                CommonUtil.log(this, "ForegroundAdActivity onError2: ");
            }

            @Override
            public void onAdShow(String sn) {
                CommonUtil.reportAdShow(ForegroundAdActivity.this, "s", "o", -1, sn, slot, splashAdId);
            }

            @Override
            public void onAdClose() {
                canBack = true;
                finish();
                CommonUtil.log(this, "ForegroundAdActivity onAdClose: ");
            }

            @Override
            public void onAdClick() {
                CommonUtil.reportAdEvent(ForegroundAdActivity.this, "s", "d", -1, slot, splashAdId);
            }

            @Override
            public void onAdSkip() {
                canBack = true;
                finish();
                CommonUtil.log(this, "ForegroundAdActivity onAdSkip: ");
            }
        };
        mADAllianceSDK.loadSplashAd(this, mSplashContainer, adCallback);
        // Fallback: if no callback closes the activity within 20 seconds, it finishes anyway.
        handler.postDelayed(() -> {
            canBack = true;
            finish();
        }, 20 * 1000L);

    }

    /**
     * Assigned in initViewBefore and used in initView, so that order must hold.
     */
    private FuseAdManager mADAllianceSDK;

    @Override
    public void initViewBefore() {
        setFullScreen(true);

        mADAllianceSDK = FuseAdManager.getInstance();
        if (FuseAdManager.adId == null) {
            if (!mADAllianceSDK.initAdSdk(getApplication())) {
                canBack = true;//初始化失败时，返回可直接关闭跳转activity
                finish();
            }
        } else {
            if (TextUtils.isEmpty(FuseAdManager.adId.getAdAppId())) {
                canBack = true;//初始化失败时，返回可直接关闭跳转activity
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the 20-second timeout from calling finish after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {//广告结束前不响应返回键
        if (canBack) {
            finish();
        } else {
            CommonUtil.log(this, "onBackPressed: canBack= false，不响应返回键");
        }
    }

}
