/*
 * Wraps an SDK rewarded video ad in the library's reward-video lifecycle. doBidAd reports the
 * request stage and then calls doLoadAd, which creates the SDK object, starts loading and starts a
 * bid or load timeout timer. The SDK calls back into this object. A loaded ad leads to success
 * handling under opWithLock, while show, exposure, reward, click, completion and close events go
 * to the interaction listener, gated on status. doGetPrice, ready and doShow read the field set in
 * doLoadAd, so a load must come first.
 */
package com.seldenix.union.ad.ad.gdt;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.rewardvideo.AbstractRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SAGDTRewardVideoAdWrapper extends AbstractRewardVideoAd implements RewardVideoADListener {

    /**
     * Assigned in doLoadAd; null before it runs.
     */
    private RewardVideoAD ad;


    //竞价请求
    @Override
    public void doBidAd() {

        this.reportAdRequestStage();

        doLoadAd();
    }

    @Override
    public AdPrice doGetPrice() {
        // A negative eCPM returns null; an eCPM of 800 gives AdPrice(800, 8.0f).
        int price = ad.getECPM();
        if (price < 0) {
            return null;
        }
        return new AdPrice(price, price / 100.0f);
    }

    @Override
    public void doLoadAd() {
        // Built with the application context from YTApplicationUtils rather than an activity. An
        // activity is supplied only later, in doShow.
        this.ad = new RewardVideoAD(YTApplicationUtils.getInstance().getContext(), getSlotId(), this);
        ad.loadAD();
        // On expiry of the bid or load timeout, a failure stage is reported only in BidError
        // status, and the error is handled with no show-failure callback.
        startTimeoutTimer(isBidding() ? this.getBidTimeout() : this.getLoadTimeout(), defaultTimerTestAndSetBlock(), (error) -> {
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, null);
        });
    }

    @Override
    public boolean ready() {
        return super.ready() && ad.isValid();
    }

    @Override
    public void doShow(Activity activity) {

        if (this.isBidding()) {
            // On a won bid the item price times 100, truncated, is sent: a price of 9.99 is sent
            // as 999.
            ad.sendWinNotification(new HashMap<String, Object>() {{
                this.put("expectCostPrice", (int) (getItem().getPrice() * 100));
            }});
        }

        ad.showAD(activity);
    }

    @Override
    public void onADLoad() {
        // Success is signalled on ad load. onVideoCached is empty, so a cached video is not waited
        // for.
        this.opWithLock(this.defaultSuccessTestAndSetBlock(), () -> {
            if (this.getStatus() == AdStatus.Bidded) {
                this.reportAdResponseSuccessStage();
            }
            this.doHandleAdSuccess();
        });
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADShow() {
        // Only this callback moves the status from WillPlay to Played, and the callbacks after it
        // require Played.
        if (this.getStatus() == AdStatus.WillPlay) {
            this.setStatus(AdStatus.Played);
            this.getInteractionListener().sa_rewardVideoDidShow();
        }
    }

    @Override
    public void onADExpose() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_rewardVideoDidExposure();
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        if (this.getStatus() == AdStatus.Played) {
            // Whenever this callback fires while Played, the reward is reported as effective
            // (true). The map contents are not read.
            this.getInteractionListener().sa_rewardVideoDidRewardEffective(true);
        }
    }

    @Override
    public void onADClick() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_rewardVideoDidClick();
        }
    }

    @Override
    public void onVideoComplete() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_rewardVideoDidPlayFinish();
        }
    }

    @Override
    public void onADClose() {
        if (this.getStatus() == AdStatus.Played) {
            this.getInteractionListener().sa_rewardVideoDidClose();
        }
    }

    @Override
    public void onError(AdError adError) {
        // One callback serves both load and play errors. The inner callback reports a show failure
        // to the listener only when the status is PlayError.
        this.opWithLock(this.defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(adError.getErrorCode(), adError.getErrorMsg());
            if (this.getStatus() == AdStatus.BidError) {
                this.reportAdResponseFailureStage(error);
            }
            this.doHandleAdError(error, (err) -> {
                if (this.getStatus() == AdStatus.PlayError) {
                    this.getInteractionListener().sa_rewardVideoShowFail(err);
                }
            });
        });
    }


}
