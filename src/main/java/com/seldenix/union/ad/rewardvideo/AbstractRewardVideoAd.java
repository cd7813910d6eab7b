/*
 * Base for one network's reward video ad. A subclass implements doShow, and callers go through
 * show, which checks ready() and sets the status first. The listener is stored here so the
 * subclass can report clicks, exposure, play end, reward, skip, close and show failure.
 */
package com.seldenix.union.ad.rewardvideo;

import android.app.Activity;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.model.AdStatus;

/**
 * A network's reward video, shown over an activity.
 */
public abstract class AbstractRewardVideoAd extends AdWrapper {

    public interface AdInteractionListener {
        void sa_rewardVideoDidClick();

        void sa_rewardVideoDidClose();

        void sa_rewardVideoDidExposure();

        void sa_rewardVideoDidPlayFinish();

        /**
         * The subclass supplies completed; nothing in this class sets it.
         */
        void sa_rewardVideoDidRewardEffective(boolean completed);

        void sa_rewardVideoDidShow();

        void sa_rewardVideoDidSkip();

        void sa_rewardVideoShowFail(SAError error);
    }

    /**
     * Null until setInteractionListener is called, so a subclass reading it through the getter may
     * get null.
     */
    private AdInteractionListener interactionListener;

    public abstract void doShow(Activity activity);

    /**
     * Does nothing unless ready(); the status becomes WillPlay before the network shows the ad.
     */
    public void show(Activity activity) {
        if (ready()) {
            setStatus(AdStatus.WillPlay);
            doShow(activity);
        }
    }

    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
