/*
 * Leaves loading and drawing to subclasses through doRender and getAdView. It holds the container
 * and interaction listener, which callers set beforehand; both are null until set. render is the
 * entry point: it marks the wrapper WillPlay and only then calls doRender.
 */
package com.seldenix.union.ad.banner;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.model.AdStatus;

/**
 * A network's banner: it loads into the host's container ("sa_ad_container") and shows once
 * rendered.
 */
public abstract class AbstractBannerAdWrapper extends AdWrapper {

    public interface InteractionListener {
        void sa_bannerDidExposure();

        void sa_bannerDidClick();

        void sa_bannerDidClose();

        void sa_bannerDidShow();

        void sa_bannerShowFail(SAError error);
    }

    private InteractionListener interactionListener;
    private ViewGroup container;

    public abstract void doRender();

    public abstract View getAdView();

    public void render() {
        // Status is set first, so it already reads WillPlay if doRender reports back before
        // returning.
        setStatus(AdStatus.WillPlay);
        doRender();
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
