/*
 * Stand-in for the Youtui ad client (the ad library's own network, adPlate 205), whose ad service
 * cannot be had. Only the members the Youtui adapters (ad/youtui) call; its ads are plain
 * placeholder views.
 */
package com.seldenix.union.ad.ytsplash;

public class YtSplashAd {
    private YtSplashInteractionListener interactionListener;

    public YtSplashInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(YtSplashInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
