/*
 * Stand-in for the Youtui ad client (the ad library's own network, adPlate 205), whose ad service
 * cannot be had. Only the members the Youtui adapters (ad/youtui) call; its ads are plain
 * placeholder views.
 */
package com.seldenix.union.ad.ytrewardvideo;

public class YtRewardVideoAd {
    private YtRewardVideoInteractionListener interactionListener;

    public YtRewardVideoInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(YtRewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
