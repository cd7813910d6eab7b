package com.yc.video.controller;

import androidx.annotation.NonNull;

import com.yc.video.player.VideoPlayer;

/**
 * Stand-in for the yc video player's ControlWrapper (the library is not served by a registry
 * here): lets a controller and its views reach both the player and the controller.
 */
public class ControlWrapper {

    private final VideoPlayer<?> player;
    private final BaseVideoController controller;

    public ControlWrapper(@NonNull VideoPlayer<?> player, @NonNull BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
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

    public void seekTo(long position) {
        player.seekTo(position);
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

    public void togglePlay() {
        if (isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    public void toggleShowState() {
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
    }
}
