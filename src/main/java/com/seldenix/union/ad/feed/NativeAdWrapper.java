package com.seldenix.union.ad.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.model.AdStatus;

import java.util.List;

/**
 * A native feed ad: its material (AdData) goes into the host's own views, which registerViews
 * hands to the network.
 */
public abstract class NativeAdWrapper extends FeedAdItem {

    public interface AdInteractionListener {
        void sa_nativeAdDidClick();

        void sa_nativeAdDidExposure();

        void sa_nativeAdDidShow();

        void sa_nativeAdShowFail(SAError error);
    }

    private AdData adData;
    private AdInteractionListener interactionListener;
    private SAVideoInteractionListener videoInteractionListener;

    public abstract void registerAdContainer(ViewGroup adContainer);

    public abstract void registerMediaContainer(ViewGroup mediaContainer);

    /**
     * The network's view for a video ad, for those that have one.
     */
    public View doGetMediaView(ViewGroup mediaContainer) {
        return null;
    }

    /**
     * The host's views: the container, icon and logo, the click and creative views, the image
     * views, the media container and the close view. Networks bind them after this call.
     */
    public void registerViews(ViewGroup container, ImageView iconView, ImageView logoView, List<View> clickViews,
                              List<View> creativeViews, List<ImageView> imageViews, ViewGroup mediaContainer, View closeView) {
    }

    /**
     * A native ad waits for its views at WillPlay; it is usable until it has shown.
     */
    @Override
    public boolean ready() {
        return getStatus() == AdStatus.WillPlay || super.ready();
    }

    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public SAVideoInteractionListener getVideoInteractionListener() {
        return videoInteractionListener;
    }

    public void setVideoInteractionListener(SAVideoInteractionListener videoInteractionListener) {
        this.videoInteractionListener = videoInteractionListener;
    }
}
