package com.seldenix.union.ad.feed;

import android.view.View;

import com.seldenix.union.ad.api.expressfeed.SAVideoInteractionListener;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.model.AdStatus;

/**
 * An express feed ad: the network renders its view (render, then getAdView) and reports the show.
 */
public abstract class AbstractFeedAdWrapper extends FeedAdItem {

    public interface InteractionListener {
        void sa_feedAdDidClick();

        void sa_feedAdDidClose();

        void sa_feedAdDidExposure();

        void sa_feedAdDidShow();

        void sa_feedAdRenderSuccess();

        void sa_feedAdRenderFailure(SAError error);
    }

    private InteractionListener interactionListener;
    private SAVideoInteractionListener videoInteractionListener;

    public abstract void doRender();

    public abstract View getAdView();

    public void render() {
        setStatus(AdStatus.WillPlay);
        doRender();
    }

    public void pause() {
    }

    public void resume() {
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public SAVideoInteractionListener getVideoInteractionListener() {
        return videoInteractionListener;
    }

    public void setVideoInteractionListener(SAVideoInteractionListener videoInteractionListener) {
        this.videoInteractionListener = videoInteractionListener;
    }
}
