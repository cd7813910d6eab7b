/*
 * Adapts one KS feed ad to the framework's feed wrapper. The constructor registers the wrapper as
 * the ad's interaction listener, so the SDK's show, click and dislike callbacks come back here and
 * go on to the framework listener. Status gates that forwarding: a show counts only while the
 * status is WillPlay and moves it to Played, and clicks and dislikes pass on only once it is
 * Played.
 */
package com.seldenix.union.ad.ad.ks;

import android.view.View;

import com.seldenix.union.ad.model.AdStatus;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.kwad.sdk.api.KsFeedAd;

public class SAKSFeedAdWrapper extends AbstractFeedAdWrapper implements KsFeedAd.AdInteractionListener
{
    private KsFeedAd feedAd;

    public SAKSFeedAdWrapper(KsFeedAd ad) {
        feedAd = ad;
        feedAd.setAdInteractionListener(this);
        
    }

    @Override
    public AdPrice doGetPrice() {
        int ecpm = feedAd.getECPM();
        if (ecpm < 0) {
            return null;
        }
        // The eCPM is read in hundredths of the price unit, so 1250 gives a price of 12.5. A
        // negative eCPM yields null, meaning no price.
        return new AdPrice(ecpm, ((float)ecpm / 100));
    }

    @Override
    public void doRender() {
        feedAd.setVideoSoundEnable(!isMuted());
        if (isBidding()) {
            // While bidding, the item's price is scaled back by 100 before it is handed to the
            // SDK, so 12.5 becomes 1250. Float.longValue drops any remaining fraction.
            feedAd.setBidEcpm((int) Float.valueOf(getItem().getPrice() * 100).longValue());
        }
        getInteractionListener().sa_feedAdRenderSuccess();
    }

    @Override
    public View getAdView() {
        return feedAd.getFeedView(getActivity());
    }

    @Override
    public void onAdClicked() {
        if (getStatus() == AdStatus.Played) {
            if (getInteractionListener() != null) {
                getInteractionListener().sa_feedAdDidClick();
            }
        }
    }

    @Override
    public void onAdShow() {
        if (getStatus() == AdStatus.WillPlay) {
            setStatus(AdStatus.Played);
            if (getInteractionListener() != null) {
                getInteractionListener().sa_feedAdDidShow();
                getInteractionListener().sa_feedAdDidExposure();
            }
        }
    }

    @Override
    public void onDislikeClicked() {
        if (getStatus() == AdStatus.Played) {
            if (getInteractionListener() != null) {
                getInteractionListener().sa_feedAdDidClose();
            }
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogShow() {

    }
}
