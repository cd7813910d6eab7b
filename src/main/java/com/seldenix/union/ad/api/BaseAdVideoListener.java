/*
 * Callback contract for the video ad lifecycle: load, start of play, pause, completion and error.
 */
package com.seldenix.union.ad.api;

public interface BaseAdVideoListener {

    void onVideoLoad();

    void onVideoStartPlay();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(int code, String message);

}
