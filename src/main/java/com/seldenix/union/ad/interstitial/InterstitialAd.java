/*
 * Base for interstitial ads that holds display settings and leaves the actual showing to
 * subclasses. Callers set the host Activity, the interaction listener and the mute flag.
 * setupFullScreen derives the full-screen flag from the ad slot's configuration. showAtActivity
 * checks readiness, marks the status as about to play, then calls the subclass's doShowAtActivity.
 */
package com.seldenix.union.ad.interstitial;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.constant.AdConfigKey;
import com.seldenix.union.ad.model.AdStatus;
import com.google.gson.JsonPrimitive;

import java.lang.ref.WeakReference;

public abstract class InterstitialAd extends AdWrapper {

    public interface InteractionListener {

        void sa_InterstitialDidClick();

        void sa_InterstitialDidShow();

        void sa_InterstitialDidExposure();

        void sa_InterstitialDidClose();

        void sa_InterstitialDidSkip();

        void sa_InterstitialShowFail(SAError error);

    }

    /**
     * Held weakly so this ad does not keep a finished Activity alive; getActivity then returns
     * null once that Activity is collected.
     */
    private WeakReference<Activity> activityWeakReference;
    private InteractionListener interactionListener;

    /**
     * 是否需要静音
     */
    private boolean muted;

    /**
     * 是否全屏
     */
    private boolean fullScreen;


    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * setActivity must be called first, since this reference field starts unset.
     */
    public Activity getActivity() {
        return activityWeakReference.get();
    }

    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setupFullScreen(AdItem adItem) {
        JsonPrimitive fullScreen = adItem.getSlot().getParams().getAsJsonPrimitive(AdConfigKey.FullScreen.getValue());
        // A missing key or a non-numeric value such as a string leaves full screen off.
        if (fullScreen == null || !fullScreen.isNumber()) {
            setFullScreen(false);
        } else {
            // Only the number 1 turns on full screen; for example, 0 or 2 gives false.
            setFullScreen(fullScreen.getAsInt() == 1);
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void showAtActivity(Activity activity) {
        // When the ad is not ready, the call does nothing: no status change and no callback.
        if (ready()) {
            setStatus(AdStatus.WillPlay);
            doShowAtActivity(activity);
        }
    }

    public abstract void doShowAtActivity(Activity activity);

}
