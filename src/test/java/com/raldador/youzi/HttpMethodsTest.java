package com.raldador.youzi;

import android.os.Looper;

import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.LoginInfo;
import com.raldador.youzi.bean.NormalConfig;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.bean.UserInfo;
import com.raldador.youzi.stub.StubServer;
import com.seldenix.union.ad.api2.ApiException;
import com.seldenix.union.ad.api2.DownloadListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ConnectException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {

    @Before
    public void server() throws Exception {
        TestServer.get();
    }

    @Test
    public void loginGivesTheUserAndTheNormalConfigItsSwitches() throws Exception {
        UserInfo user = Calls.await(cb -> HttpMethods.getInstance(4).getChannelConfig("sub_a", cb)).value();
        assertNotNull(user.getNickName());
        assertEquals(1, user.getCommon().getLoginTimes());

        NormalConfig config = Calls.await(cb -> HttpMethods.getInstance(1).fetchByTypeAndKey(1, "sub_a", cb)).value();
        assertEquals(5, config.getSecSplashTime());
    }

    @Test
    public void catalogGivesPlatesOfGamesAndPagesOfTheDiscoverFeed() throws Exception {
        List<Plate> plates = Calls.await(cb -> HttpMethods.getInstance(1).getByKeys(1, "default", "", cb)).value();
        assertFalse(plates.isEmpty());
        Game first = plates.get(0).getGames().get(0);

        Game.GameDTO game = Calls.await(cb -> HttpMethods.getInstance(1).getItemById(first.getGameId(), cb)).value();
        assertEquals(first.getGame().getName(), game.getName());

        List<PlateVideo> page0 = Calls.await(cb -> HttpMethods.getInstance(1)
                .queryPostsWithFilter("default", 0, 3, 0, 7L, 0L, "", "", false, cb)).value();
        List<PlateVideo> page1 = Calls.await(cb -> HttpMethods.getInstance(1)
                .queryPostsWithFilter("default", 1, 3, 0, 7L, 0L, "", "", false, cb)).value();
        assertEquals(3, page0.get(0).getVideos().size());
        assertFalse(page0.get(0).getVideos().get(0).getVideo().getId()
                == page1.get(0).getVideos().get(0).getVideo().getId());
    }

    @Test
    public void formEndpointsNeedTheTokenOfTheFormLogin() throws Exception {
        Calls refused = Calls.await(cb -> HttpMethods.getInstance(8).getDiscovery(true, cb));
        assertTrue(refused.error instanceof ApiException);

        LoginInfo login = Calls.await(cb -> HttpMethods.getInstance(8).queryByDid(MyApplication.getDid(), cb)).value();
        MMKV.defaultMMKV().encode("loginInfo", login);
        List<?> notes = Calls.await(cb -> HttpMethods.getInstance(8).getDiscovery(true, cb)).value();
        assertEquals(10, notes.size());
    }

    @Test
    public void aNonZeroStatusReachesOnErrorWithTheServersMessage() throws Exception {
        Calls calls = Calls.await(cb -> HttpMethods.getInstance(1).getItemById(999, cb));
        assertTrue(calls.error instanceof ApiException);
        assertEquals("no such game: 999", calls.error.getMessage());
    }

    @Test
    public void aServerThatIsDownReachesOnError() throws Exception {
        StubServer server = TestServer.get();
        int port = server.port();
        server.stop();
        try {
            Calls calls = Calls.await(cb -> HttpMethods.getInstance(4).getChannelConfig("default", cb));
            assertTrue(calls.error instanceof ConnectException);
        } finally {
            TestServer.restart(port);
        }
    }

    @Test
    public void downloadReportsProgressThenTheSavedFile() throws Exception {
        List<Plate> plates = Calls.await(cb -> HttpMethods.getInstance(1).getByKeys(1, "default", "", cb)).value();
        Game.GameDTO game = plates.get(0).getGames().get(0).getGame();
        // as WebActivity makes it: the game's page, with its package's zip in place of index.html
        String zipUrl = game.getGameUrl().replace("index.html", game.getPkg() + ".zip");
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game.zip");
        List<Integer> progress = new ArrayList<>();
        String[] finished = new String[2];
        HttpMethods.getInstance(3).downloadFile(zipUrl, target.getPath(), new DownloadListener() {
            public void onStart() {
            }

            public void onProgress(int percent) {
                progress.add(percent);
            }

            public void onFinish(String filePath) {
                finished[0] = filePath;
            }

            public void onError2(String message) {
                finished[1] = message;
            }
        });
        for (int i = 0; i < 100 && finished[0] == null && finished[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(target.getAbsolutePath(), finished[0]);
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(target.toPath()))) {
            assertEquals("index.html", zip.getNextEntry().getName());
        }
    }
}
