/*
 * Stand-in for the Youtui ad client (the ad library's own network, adPlate 205), whose ad service
 * cannot be had. Only the members the Youtui adapters (ad/youtui) call; its ads are plain
 * placeholder views.
 */
package com.seldenix.union.ad.ytinterstitial;

public class YtInterstitialAd {
    private YtInterstitialInteractionListener interactionListener;

    public YtInterstitialInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(YtInterstitialInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
