/*
 * Base for one network's splash ad. A subclass implements doShowInContainer, and callers go
 * through showInContainer, which checks ready() and sets the status first. The stored listener
 * lets the subclass report clicks, exposure, show, skip, time over, lifetime and show failure.
 */
package com.seldenix.union.ad.splash;

import android.view.ViewGroup;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.model.AdStatus;

/**
 * A network's splash ad, shown in the host's container.
 */
public abstract class AbstractSplashAd extends AdWrapper {

    public interface InteractionListener {
        void sa_splashDidClick();

        void sa_splashDidExposure();

        void sa_splashDidShow();

        void sa_splashDidSkip();

        void sa_splashDidTimeOver();

        /**
         * lifeTime is a long passed on by the subclass, and this class does not fix its unit.
         */
        void sa_splashLifeTime(long lifeTime);

        void sa_splashShowFail(SAError error);
    }

    private InteractionListener interactionListener;

    public abstract void doShowInContainer(ViewGroup container);

    /**
     * Does nothing unless ready(); the status becomes WillPlay before the network shows the ad.
     */
    public void showInContainer(ViewGroup container) {
        if (ready()) {
            setStatus(AdStatus.WillPlay);
            doShowInContainer(container);
        }
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
