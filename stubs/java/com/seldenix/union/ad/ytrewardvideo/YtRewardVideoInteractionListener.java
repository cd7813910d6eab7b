/*
 * Stand-in for the Youtui ad client (the ad library's own network, adPlate 205), whose ad service
 * cannot be had. Only the members the Youtui adapters (ad/youtui) call; its ads are plain
 * placeholder views.
 */
package com.seldenix.union.ad.ytrewardvideo;

public interface YtRewardVideoInteractionListener {
    void onAdClick();

    void onAdClose();

    void onAdShow();

    void onRewardVerify();

    void onVideoComplete();

    void onVideoError();
}
