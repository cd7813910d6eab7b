/*
 * Loads and shows one Baidu reward video ad for a slot, either as a bid or as a plain load.
 * doLoadAd creates and loads the SDK ad on the main thread and starts a timeout timer at once. A
 * load succeeds on the video download callback, not on onAdLoaded, and fails through onAdFailed or
 * a failed download. After show, onAdShow moves WillPlay to Played, and click, close, skip, reward
 * and completion events reach the host only in Played.
 */
package com.seldenix.union.ad.ad.baidu;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.util.StringUtils;
import com.baidu.mobads.sdk.api.RewardVideoAd;

public class SABaiduRewardVideoAdWrapper extends AbstractRewardVideoAd implements RewardVideoAd.RewardVideoAdListener {

    private RewardVideoAd ad;

    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        // 获取竞价价格的接口
        String ecpmLevel = ad.getECPMLevel();
        // Same eCPM conversion as the native feed wrapper: an empty level gives null, and "800"
        // gives AdPrice(800, 8.0).
        if (StringUtils.isEmpty(ecpmLevel)) {
            return null;
        }
        int ecpm = Integer.parseInt(ecpmLevel);
        return new AdPrice(ecpm, ecpm/100f);
    }

    @Override
    public boolean ready() {
        boolean ready = super.ready();
        // Both the base state and the SDK's own readiness must hold before the ad counts as ready.
        return ready && ad.isReady();
    }

    @Override
    public void doLoadAd() {
        // The SDK ad is built with the application context inside this posted block, so the ad
        // field is set only once the block runs. The timeout timer below starts without waiting
        // for it.
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            ad = new RewardVideoAd(
                    YTApplicationUtils.getInstance().getContext(),
                    getSlotId(),
                    SABaiduRewardVideoAdWrapper.this
            );
            ad.load();
        });
        // 启动超时定时器
        startTimeoutTimer(
                isBidding() ? getBidTimeout() : getLoadTimeout(),
                defaultTimerTestAndSetBlock(),
                (error) -> {
                    // 回传竞价结果
                    if (getStatus() == AdStatus.BidError) {
                        reportAdResponseFailureStage(error);
                    }
                    doHandleAdError(error,null);
                }
        );
    }

    @Override
    public void doShow(Activity activity) {
        // The win price is sent just before show, scaled by 100 and truncated, so 8.5 becomes
        // "850".
        if (isBidding()) {
            ad.biddingSuccess(String.valueOf((int)(getItem().getPrice() * 100)));
        }
        ad.show();
    }

    @Override
    public void onAdClick() {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClick();
        }
    }

    @Override
    public void onAdClose(float playScale) {
        // 关闭时
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClose();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        // 失败时
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // Code 2 marks a failure while in PlayError and 1 any other failure. The consumer
            // given to doHandleAdError forwards the show failure to the host only in PlayError.
            int errorCode = getStatus() == AdStatus.PlayError ? 2 : 1;
            SAError error = new SAError(errorCode, reason);
            // 回传竞价结果
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, (showFailError) -> {
                // 播放失败时
                if (getStatus() == AdStatus.PlayError) {
                    getInteractionListener().sa_rewardVideoShowFail(showFailError);
                }
            });
        });
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
        // 播出时
        if (getStatus() == AdStatus.WillPlay) {
            // Setting Played here opens the gate for the later click, skip, reward, close and
            // completion events.
            setStatus(AdStatus.Played);
            getInteractionListener().sa_rewardVideoDidShow();
            // 执行曝光
            getInteractionListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onAdSkip(float playScale) {
        // 跳过时
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidSkip();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify) {
        // 激励生效时
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidRewardEffective(rewardVerify);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        // 广告视频素材加载失败
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = SAError.MATERIAL_LOAD_FAIL_ERROR;
            // 回传竞价结果
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public void onVideoDownloadSuccess() {
        // A finished video download is the load success signal, and Bidded status reports the bid
        // response first.
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // 回传竞价结果
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void playCompletion() {
        // 激励播放结束时
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidPlayFinish();
        }
    }
}
