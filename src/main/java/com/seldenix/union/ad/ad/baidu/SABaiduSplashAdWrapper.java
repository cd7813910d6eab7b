/*
 * Loads one Baidu splash ad for a slot and shows it in a host container. doLoadAd creates and
 * loads the SDK ad, keeps it in the ad field and starts a timeout timer. Cache success or failure
 * then decides the load. onAdPresent moves WillPlay to Played, which gates the click and dismissal
 * events. The SDK ad is destroyed on timeout, cache failure, playback failure, dismissal and
 * landing page close.
 */
package com.seldenix.union.ad.ad.baidu;

import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.splash.AbstractSplashAd;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.util.StringUtils;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

public class SABaiduSplashAdWrapper extends AbstractSplashAd implements SplashInteractionListener {
    private SplashAd ad;

    @Override
    public void doBidAd() {
        // 单次调用竞价接口
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public void doLoadAd() {
        // 获取对应三方sdk的广告实例对象
        SplashAd ad = new SplashAd(
                getActivity(),
                getSlotId(),
                SABaiduSplashAdWrapper.this
        );
        ad.load();
        // The field is assigned after load() is called, and the timer callback, price lookup and
        // show all read it.
        this.ad = ad;
        startTimeoutTimer(
                isBidding() ? getBidTimeout() : getLoadTimeout(),
                defaultTimerTestAndSetBlock(),
                (error) -> {
                    // On timeout the listener is removed before destroy, so the SDK no longer
                    // holds this wrapper as its listener.
                    this.ad.setListener(null);
                    this.ad.destroy();
                    // 回传竞价结果
                    if (getStatus() == AdStatus.BidError) {
                        reportAdResponseFailureStage(error);
                    }
                    doHandleAdError(error,null);
                }
        );
    }

    @Override
    public AdPrice doGetPrice() {
        // 获取竞价价格的接口
        String ecpmLevel = ad.getECPMLevel();
        if (StringUtils.isEmpty(ecpmLevel)) {
            return null;
        }
        int ecpm = Integer.parseInt(ecpmLevel);
        return new AdPrice(ecpm, ecpm/100f);
    }

    @Override
    public void doShowInContainer(ViewGroup container) {
        // The bidding win price is sent before showing: the item price times 100, truncated to an
        // int string.
        if (isBidding()) {
            ad.biddingSuccess(String.valueOf((int)(getItem().getPrice() * 100)));
        }
        ad.show(container);
    }

    @Override
    public boolean ready() {
        boolean ready = super.ready();

        // A missing activity counts as not destroyed, so readiness then rests on the base check
        // alone.
        boolean destroyed = getActivity() != null ? getActivity().isDestroyed() : false;
        return ready && !destroyed;
    }

    @Override
    public void onAdCacheFailed() {
        // 当开屏物料加载失败
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = SAError.MATERIAL_LOAD_FAIL_ERROR;
            // 回传竞价结果
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
        // Destroy runs after the locked block returns, outside the lock.
        ad.destroy();
    }

    @Override
    public void onADLoaded() {
        // 加载时( 可忽略，不做处理 )
    }

    @Override
    public void onAdCacheSuccess() {
        // Cached material is the load success signal, and Bidded status reports the bid response
        // first.
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // 回传竞价结果
            if (getStatus() == AdStatus.Bidded) {
                reportAdResponseSuccessStage();
            }
            doHandleAdSuccess();
        });
    }

    @Override
    public void onAdClick() {
        // 广告物料点击时，调用此回调
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_splashDidClick();
        }
    }

    /**
     * The time-over event goes to the host only for a shown ad, but the SDK ad is destroyed in
     * every case.
     */
    @Override
    public void onAdDismissed() {
        // 广告物料播放结束时，调用此回调
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_splashDidTimeOver();
        }
        ad.destroy();
    }

    @Override
    public void onAdFailed(String reason) {
        // 广告物料播放失败时，调用此回调
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // Code 2 marks a failure in PlayError and 1 any other failure. Only PlayError forwards
            // the show failure to the host, and the SDK ad is destroyed inside the lock.
            int errorCode = getStatus() == AdStatus.PlayError ? 2 : 1;
            SAError error = new SAError(errorCode, reason);
            // 回传竞价结果
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, (showFailError) -> {
                // 播放失败时
                if (getStatus() == AdStatus.PlayError) {
                    getInteractionListener().sa_splashShowFail(showFailError);
                }
            });
            ad.destroy();
        });
    }

    @Override
    public void onAdPresent() {
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            // 执行物料曝光
            getInteractionListener().sa_splashDidShow();
            getInteractionListener().sa_splashDidExposure();
        }
    }

    @Override
    public void onLpClosed() {
        ad.destroy();
    }
}
