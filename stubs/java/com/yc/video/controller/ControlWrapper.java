package com.yc.video.controller;

import androidx.annotation.NonNull;

import com.yc.video.player.VideoPlayer;

/**
 * Stand-in for the yc video player's ControlWrapper (the library is not served by a registry
 * here): lets a controller and its views reach the player.
 */
public class ControlWrapper {

    private final VideoPlayer<?> player;

    public ControlWrapper(@NonNull VideoPlayer<?> player) {
        this.player = player;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    public void stopFullScreen() {
        player.stopFullScreen();
    }

    public void replay(boolean resetPosition) {
        player.replay(resetPosition);
    }
}
