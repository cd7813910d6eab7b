/*
 * Hosts the review build's feed alone in a plain AppCompatActivity, starting from an empty
 * PlateVideo, and drives it through its public methods instead of gestures. Each step is followed
 * by a fixed settle so the stub server's replies are handled. With a page size of 4, every page
 * adds 5 adapter items, so two pages give 10.
 */
package com.raldador.youzi.feed;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList_InExamine;
import com.yc.video.player.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The review build's feed (GLLayout_Vertical_VideoList_InExamine) on its own in a screen: a pull
 * to refresh fills it, the end of the list pages on, a card plays and the stop broadcast ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class InExamineFeedTest {

    @Test
    public void itFillsPagesOnAndItsPlayingCardStopsOnTheBroadcast() throws Exception {
        TestServer.get();
        // Every source reads as a 1000 ms media, so the player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 10));
        // A static field, set before the view is built so its requests ask for 4.
        GLLayout_Vertical_VideoList_InExamine.pageSize = 4;
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Set before setContentView so the feed's views inflate with AppTheme.
        screen.get().setTheme(R.style.AppTheme);
        PlateVideo empty = new PlateVideo();
        empty.setVideos(new ArrayList<>());
        // An empty video list, so the adapter's count comes only from the pages loaded below.
        GLLayout_Vertical_VideoList_InExamine feed = new GLLayout_Vertical_VideoList_InExamine(screen.get(), empty);
        screen.get().setContentView(feed, new ViewGroup.LayoutParams(-1, -1));
        screen.visible();
        RecyclerView list = feed.findViewById(R.id.recyclerview);

        feed.refreshPlateList();
        Launcher.settle(1500);
        assertEquals(5, list.getAdapter().getItemCount());
        feed.loadMorePlateList();
        Launcher.settle(1500);
        assertEquals(10, list.getAdapter().getItemCount());

        // once the list rests, the first whole card plays
        feed.uploadExposure();
        Launcher.settle(1000);
        VideoPlayer<?> playing = null;
        // Stops at the first card whose player is playing.
        for (int i = 0; i < list.getChildCount() && playing == null; i++) {
            VideoPlayer<?> player = list.getChildAt(i).findViewById(R.id.video_player);
            playing = player != null && player.isPlaying() ? player : null;
        }
        assertNotNull("a card plays", playing);

        // Pausing and stopping the only screen is what stops the card here.
        screen.pause().stop();
        Launcher.settle(500);
        assertFalse(playing.isPlaying());
    }
}
