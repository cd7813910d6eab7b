/*
 * Opens VideoActivity with the action and "videoUrl" extra the lists use, checks the video plays,
 * then taps the player's last child and expects the screen to be finishing.
 */
package com.raldador.youzi.feed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.VideoActivity;
import com.yc.video.player.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertTrue;

/**
 * VideoActivity, as the post and chat lists open it: the video plays, a tap closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsTheVideoItIsGivenAndATapClosesIt() throws Exception {
        TestServer.get();
        // Every source reads as a 1000 ms media, so the player can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .setAction("youzi.action.view.OnLineVideo")
                .putExtra("videoUrl", "http://cdn.example/files/v1.mp4");
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, intent).setup().visible().get();
        Launcher.settle(500);
        VideoPlayer<?> player = screen.findViewById(R.id.video_player);
        assertTrue(player.isPlaying());

        // The player's last child is taken as the control layer that gets touches.
        ViewGroup controller = (ViewGroup) player.getChildAt(player.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP 50 ms later at (5, 5) make a tap; the settle after lets the close run.
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        controller.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Launcher.settle(500);
        assertTrue(screen.isFinishing());
    }
}
