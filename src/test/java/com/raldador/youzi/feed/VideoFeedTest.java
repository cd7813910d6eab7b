/*
 * Starts the whole MainActivity home, takes the discovery feed from the ly_content_find layout,
 * and reads its item list through reflection to check paging, ordering and de-duplication against
 * the stub server. Card playback is checked by scanning the laid-out players after a settle. The
 * ad tests go through the HttpMethods download call and the card tap, then compare the written
 * files byte for byte with what the server serves. Every count follows from pageSize 4: the tile,
 * then per page four videos and an ad.
 */
package com.raldador.youzi.feed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.activity.WebComActivity;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList;
import com.seldenix.union.ad.api2.DownloadListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.yc.video.player.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discovery feed (GLLayout_Vertical_VideoList) after the plate home's plates, against the stub
 * server: its pages, its video cards and the broadcast that stops them, and its download ad.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    /**
     * All three are set in setUp before each test.
     */
    private ActivityController<MainActivity> screen;
    private GLLayout_Vertical_VideoList feed;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Android's player can't decode here: every source reads as a 1 s video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 10));
        GLLayout_Vertical_VideoList.pageSize = 4;
        // The settle lets the home load its plates and the feed's first page.
        screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        Launcher.settle(2000);
        ViewGroup findLayout = screen.get().findViewById(R.id.ly_content_find);
        // The feed is the first child of ly_content_find.
        feed = (GLLayout_Vertical_VideoList) findLayout.getChildAt(0);
        list = feed.findViewById(R.id.recyclerView);
        // the home scrolled down to its feed
        screen.get().findViewById(R.id.sv_home).scrollTo(0, findLayout.getTop());
        Launcher.settle(500);
    }

    @Test
    public void theFeedPagesInItemsFromTheServer() throws Exception {
        // the red-packet tile, then page 0: four videos and the ad the server puts after them
        List<PlateVideo.Video> items = videos();
        // Tile (1) + four videos + ad (6).
        assertEquals(6, items.size());
        assertEquals(Integer.valueOf(1), items.get(0).getStyleType());
        assertEquals(Integer.valueOf(3), items.get(5).getStyleType());
        assertEquals(6, list.getAdapter().getItemCount());

        // Two loads, each settled, so the second asks only after the first page arrived.
        feed.loadMore();
        Launcher.settle(1500);
        feed.loadMore();
        Launcher.settle(1500);
        // pages 1 and 2: four more videos and an ad, then the last video
        assertEquals(12, videos().size());
        List<Integer> seen = new ArrayList<>();
        for (PlateVideo.Video v : videos()) {
            // Style type 0 marks plain videos; 4 + 4 + 1 = 9 distinct ids.
            if (v.getStyleType() == 0) {
                assertFalse("each video once", seen.contains(v.getVideoId()));
                seen.add(v.getVideoId());
            }
        }
        assertEquals(9, seen.size());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aCardPlaysItsVideoAndStopsWhenTheAppLeavesTheForeground() throws Exception {
        // a swipe on the feed, which then rests
        list.smoothScrollBy(0, 1);
        VideoPlayer<?> playing = playingCard();
        assertNotNull("a card plays once the list rests", playing);

        // the last screen stops: MyApplication tells the players to stop
        screen.pause().stop();
        Launcher.settle(500);
        assertFalse(playing.isPlaying());
        // No card plays after the stop, not just the one found before.
        assertEquals(null, playingCard());
    }

    @Test
    public void aDownloadAdReportsProgressAndItsFile() throws Exception {
        // The ad that follows page 0's four videos, after the tile at 0.
        int position = 5;
        PlateVideo.Video adItem = videos().get(position);
        assertEquals(1, adItem.getAd().getMaterialJumpType());
        String url = adItem.getAd().getMaterialJumpUrl();

        // through the download contract: progress up to 100, then the file
        List<Integer> progress = new CopyOnWriteArrayList<>();
        // Slot 0 gets the finished path, slot 1 an error message; an array so the listener can
        // write them.
        String[] done = new String[2];
        File target = new File(screen.get().getCacheDir(), "contract.apk");
        HttpMethods.getInstance(3).downloadFile(url, target.getAbsolutePath(), new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onFinish(String filePath) {
                done[0] = filePath;
            }

            @Override
            public void onError(String message) {
                done[1] = message;
            }
        });
        // Polls up to 5 s until either callback has run.
        for (int i = 0; i < 50 && done[0] == null && done[1] == null; i++) {
            Launcher.settle(100);
        }
        assertEquals(null, done[1]);
        assertEquals(target.getAbsolutePath(), done[0]);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        byte[] served;
        // The same URL fetched directly gives the bytes to compare with both downloaded files.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(target.toPath()));

        // a tap on the ad card downloads its APK and hands it to the installer
        list.scrollToPosition(position);
        Launcher.settle(300);
        View card = list.getLayoutManager().findViewByPosition(position);
        ViewGroup player = card.findViewById(R.id.player);
        // The player's last child is taken as the layer that takes the tap.
        tap(player.getChildAt(player.getChildCount() - 1));
        File apk = new File(screen.get().getExternalCacheDir(), "ad-game.apk");
        Intent install = null;
        // Polls up to 5 s for the installer intent.
        for (int i = 0; i < 50 && install == null; i++) {
            Launcher.settle(100);
            install = shadowOf(screen.get()).getNextStartedActivity();
        }
        assertNotNull("the installer is asked", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theRedPacketTileAndThePromoBadgeOpenTheirScreens() throws Exception {
        // Position 0 is the red-packet tile.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent room = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("com.raldador.youzi.activity.HongBaoRoomActivity", room.getComponent().getClassName());

        // operation position 3 of the server: a badge that opens its page
        View badge = feed.findViewById(R.id.popularize_layout);
        assertEquals(View.VISIBLE, badge.getVisibility());
        tap(badge);
        Intent page = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(WebComActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void theAdCardShowsTheAdThatFuseAdManagerLoads() throws Exception {
        // page 1 brings the native ad card (the home has started the ad library with its ad ids)
        feed.loadMore();
        Launcher.settle(1500);
        int position = 10;
        // Page 1 places a style 4 item at index 10.
        assertEquals(Integer.valueOf(4), videos().get(position).getStyleType());
        list.scrollToPosition(position);
        // Longer settle for the ad library to fill the card.
        Launcher.settle(3000);
        ViewGroup card = list.getLayoutManager().findViewByPosition(position).findViewById(R.id.ad_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        // Exactly one child: the loaded ad view.
        assertEquals(1, card.getChildCount());
    }

    private List<PlateVideo.Video> videos() throws Exception {
        // Reads the "plateVideo" field declared on the feed's superclass; this breaks if the field
        // is renamed or moves.
        java.lang.reflect.Field f = feed.getClass().getSuperclass().getDeclaredField("plateVideo");
        f.setAccessible(true);
        return ((PlateVideo) f.get(feed)).getVideos();
    }

    /** The player of the card that plays, after the list has rested; null when none plays. */
    private VideoPlayer<?> playingCard() throws Exception {
        // Waits 2.5 s first so the list has rested, then returns the first playing player among
        // laid-out cards.
        Launcher.settle(2500);
        for (int i = 0; i < list.getChildCount(); i++) {
            VideoPlayer<?> player = list.getChildAt(i).findViewById(R.id.player);
            if (player != null && player.isPlaying()) {
                return player;
            }
        }
        return null;
    }

    private static void tap(View view) throws Exception {
        // A DOWN then an UP 50 ms later at (5, 5) in view coordinates, sent through
        // dispatchTouchEvent, then a 500 ms settle.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Launcher.settle(500);
    }
}
