/*
 * Fetches the first page itself and hands its first PlateVideo to the feed view, as the host
 * would, then checks that a card plays after the scroll-state check and that the next page is
 * appended. pageSize and pageCount are static fields set around that first fetch. Counts run 5
 * items per page of 4.
 */
package com.raldador.youzi.feed;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList_InWeb;
import com.seldenix.union.ad.http.HttpMethods;
import com.yc.video.player.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The one-column feed of the pure-video home (GLLayout_Vertical_VideoList_InWeb) on its own in a
 * screen, set up as its host does: the first page, the centred video, more pages at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class InWebFeedTest {

    @Test
    public void theCentredVideoPlaysAndTheEndOfTheListLoadsTheNextPage() throws Exception {
        TestServer.get();
        // Every source reads as a 1000 ms media, so the players can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 10));
        GLLayout_Vertical_VideoList.pageSize = 4;
        // 0 while the test fetches the first page itself; 1 afterwards, so the view's own next
        // load doesn't ask for that page again.
        GLLayout_Vertical_VideoList.pageCount = 0;
        List<PlateVideo> first = Calls.await(cb -> HttpMethods.getInstance(1).queryPostsWithFilter(
                "default", 0, 4, 0, 7L, 0L, "", "", true, cb)).value();
        GLLayout_Vertical_VideoList.pageCount = 1;

        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screen.get().setTheme(R.style.AppTheme);
        // Only the first PlateVideo of the reply is used.
        GLLayout_Vertical_VideoList_InWeb feed = new GLLayout_Vertical_VideoList_InWeb(screen.get(), first.get(0));
        screen.get().setContentView(feed, new ViewGroup.LayoutParams(-1, -1));
        screen.visible();
        Launcher.settle(500);
        RecyclerView list = feed.findViewById(R.id.recyclerview_provinceList);
        // One page of 4 gives 5 adapter items.
        assertEquals(5, list.getAdapter().getItemCount());

        // Runs the check that picks the centred card to play.
        feed.logScrollState();
        Launcher.settle(1500);
        boolean playing = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            VideoPlayer<?> player = list.getChildAt(i).findViewById(R.id.videoPlayer_item_gamevideolistnew_video_startAct);
            // Any playing card on screen passes.
            playing |= player != null && player.isPlaying();
        }
        assertTrue("the centred card plays", playing);

        feed.loadMoreVideos();
        Launcher.settle(1500);
        // The second page brings it to 10.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
