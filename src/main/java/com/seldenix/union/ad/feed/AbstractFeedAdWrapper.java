/*
 * An express feed ad whose view the network renders. render marks it WillPlay before the
 * subclass's doRender, and addLifecycleListener ties pause, resume and destroy to the task's
 * activity. The two listeners are only held here, for subclasses to report clicks, shows, render
 * results and video events.
 */
package com.seldenix.union.ad.feed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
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
        // Set first so that a render error through doHandleAdError becomes PlayError and reaches
        // the play-error block rather than the load failure block; the load timer's test-and-set
        // no longer passes either.
        setStatus(AdStatus.WillPlay);
        doRender();
    }

    /**
     * Empty by default; the lifecycle callback calls these, so a subclass overrides them to follow
     * the activity.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * The ad follows its activity: paused and resumed with it, destroyed when it ends.
     */
    public void addLifecycleListener() {
        Activity activity = getActivity();
        // The activity is held weakly, so it is null if it was never set or has been collected;
        // then nothing is registered.
        if (activity == null) {
            return;
        }
        // The callbacks hear every activity of the application, so each one compares against the
        // captured activity; each call registers another callback.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity) {
                    resume();
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    pause();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    // Unregistering here ends the callbacks along with the activity, before the ad
                    // is destroyed.
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    destroy();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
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
