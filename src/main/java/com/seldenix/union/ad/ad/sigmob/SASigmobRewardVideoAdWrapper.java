/*
 * Adapts a Sigmob rewarded video to the union AbstractRewardVideoAd lifecycle, acting as its own
 * SDK listener. doBidAd reports the request stage and reuses doLoadAd, which creates a fresh SDK
 * ad and starts a timeout timer. Load results and the timeout go through a test-and-set block.
 * Playback callbacks are gated on status: play start moves WillPlay to Played, and click, close,
 * play end and reward are forwarded only after that.
 */
package com.seldenix.union.ad.ad.sigmob;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;

public class SASigmobRewardVideoAdWrapper extends AbstractRewardVideoAd implements WindRewardVideoAdListener {
    /**
     * SDK ad for the current load; it is replaced on every doLoadAd call and read by pricing,
     * readiness and show.
     */
    private WindRewardVideoAd ad;


    @Override
    public void doBidAd() {
        reportAdRequestStage();
        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        String ecpm = ad.getEcpm();
        if (StringUtils.isEmpty(ecpm)) {
            return null;
        }
        int ecpmInt = Integer.parseInt(ecpm);
        return new AdPrice(ecpmInt, ecpmInt / 100.0f);
    }

    @Override
    public void doLoadAd() {
        WindRewardAdRequest request = new WindRewardAdRequest(getSlotId(), null, null);
        ad = new WindRewardVideoAd(request);
        ad.loadAd();
        ad.setWindRewardVideoAdListener(this);
        // Bid requests use the bid timeout and plain loads the load timeout. On expiry the SDK ad
        // is destroyed, a bid failure is reported when the status is BidError, and the error is
        // then handled.
        startTimeoutTimer(isBidding() ? getBidTimeout() : getLoadTimeout(), defaultTimerTestAndSetBlock(), e -> {
            ad.destroy();
            if (getStatus() == AdStatus.BidError) reportAdResponseFailureStage(e);
            doHandleAdError(e, null);
        });
    }

    @Override
    public void doShow(Activity activity) {
        // After a bid, the SDK is sent the item price times 100, truncated, so 4.2 sends 420.
        if (isBidding()) {
            ad.sendWinNotificationWithInfo(new HashMap<String, Object>() {{
                put("AUCTION_PRICE", (int)(getItem().getPrice() * 100));
            }});
        }
        // The SDK shows with null instead of the given activity.
        ad.show(null);
    }

    @Override
    public boolean ready() {
        // True only when the wrapper state and the SDK ad are both ready.
        return super.ready() && ad.isReady();
    }

    @Override
    public void onRewardAdClicked(String placementId) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClick();
        }
    }

    @Override
    public void onRewardAdClosed(String placementId) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidClose();
        }
    }

    @Override
    public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(windAdError.getErrorCode(), windAdError.getMessage());
            // The failure is reported to the bidding stage only under BidError, but
            // doHandleAdError runs either way.
            if (getStatus() == AdStatus.BidError) reportAdResponseFailureStage(error);
            doHandleAdError(error, null);
        });
    }

    @Override
    public void onRewardAdLoadSuccess(String placementId) {
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // Success is reported only for bids, seen as the Bidded status, before the common
            // success handling.
            if (getStatus() == AdStatus.Bidded) reportAdResponseSuccessStage();
            doHandleAdSuccess();
        });
    }

    @Override
    public void onRewardAdPlayEnd(String placementId) {
        if (getStatus() == AdStatus.Played) {
            getInteractionListener().sa_rewardVideoDidPlayFinish();
        }
    }

    @Override
    public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
        if (getStatus() == AdStatus.WillPlay || getStatus() == AdStatus.Played) {
            // Errors reach the listener only while a play is pending or in progress.
            getInteractionListener().sa_rewardVideoShowFail(new SAError(windAdError.getErrorCode(), windAdError.getMessage()));
        }
    }

    @Override
    public void onRewardAdPlayStart(String placementId) {
        // Guards against repeated start callbacks, so only the move from WillPlay fires show and
        // exposure.
        if (getStatus() != AdStatus.WillPlay) return;

        setStatus(AdStatus.Played);
        getInteractionListener().sa_rewardVideoDidShow();
        getInteractionListener().sa_rewardVideoDidExposure();
    }

    @Override
    public void onRewardAdPreLoadFail(String placementId) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            // A preload failure carries no SDK error and maps to MATERIAL_LOAD_FAIL_ERROR.
            SAError error = SAError.MATERIAL_LOAD_FAIL_ERROR;
            if (getStatus() == AdStatus.BidError) reportAdResponseFailureStage(error);
            doHandleAdError(error, null);
        });
    }

    @Override
    public void onRewardAdPreLoadSuccess(String placementId) {

    }

    @Override
    public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
        if (getStatus() == AdStatus.Played) {
            // The SDK reward flag is passed through as true or false, and nothing is forwarded
            // before play has started.
            if (windRewardInfo.isReward()) {
                getInteractionListener().sa_rewardVideoDidRewardEffective(true);
            } else {
                getInteractionListener().sa_rewardVideoDidRewardEffective(false);
            }
        }
    }
}
