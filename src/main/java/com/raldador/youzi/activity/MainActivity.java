package com.raldador.youzi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.databinding.LayoutPlateGameForumBinding;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.view.GLLayout_Baase;
import com.raldador.youzi.view.GLLayout_Banner;
import com.raldador.youzi.view.GLLayout_BannerAD;
import com.raldador.youzi.view.GLLayout_Mine;
import com.raldador.youzi.view.GLLayout_RecMatrix_Back_Hor;
import com.raldador.youzi.view.GLLayout_RecMatrix_Back_Ver;
import com.raldador.youzi.view.GLLayout_SingleLine_In_Web;
import com.raldador.youzi.view.GLLayout_Vertical_List_Fixed;
import com.raldador.youzi.view.GLLayout_Vertical_List_Unfixed;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plate home. The "type" extra picks the tab to show (7 is the forum). The home lists the
 * plates that the server keeps for index style 1, each drawn by the plate view of its plateStyle
 * (an ad plate shows its ad once the ad ids, asked for here, have started the ad SDK);
 * above them, once games have been played, the strip of recent games and the back recommendation
 * for the game played last (the matching plates of style 12, 1002 or 1003: in a row for a
 * landscape game, in a grid otherwise). The plates' exposure is reported when the home shows and
 * when its scrolling has rested for 2 seconds.
 */
public class MainActivity extends BaseActivity {

    /** The plate styles of the home and the plate view that draws each. */
    public static final int STYLE_LIST_FIXED = 1;
    public static final int STYLE_LIST_UNFIXED = 2;
    public static final int STYLE_BANNER = 3;
    public static final int STYLE_BANNER_AD = 4;
    private static final int HOME_INDEX_STYLE = 1;
    private static final int TYPE_FORUM = 7;
    /** The tab of the player's own page; no caller asks for it by type. */
    private static final int TAB_MINE = -1;

    private LinearLayout contentMain;
    private LinearLayout recentLayout;
    private LinearLayout backRecLayout;
    private NestedScrollView homeScroll;
    private FrameLayout forumLayout;
    private NestedScrollView mineScroll;
    private GLLayout_Mine mineLayout;
    private TextView homeTab;
    private TextView forumTab;
    private TextView mineTab;
    private int type;
    /** The game whose back recommendation shows; 0 while none does. */
    private int backRecGameId;
    private final Handler exposureHandler = new Handler(Looper.getMainLooper());
    private final Runnable exposureReport = this::reportPlateExposure;
    private TaskUtil taskUtil;

    @Override
    public int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        contentMain = findViewById(R.id.ly_content_main);
        recentLayout = findViewById(R.id.ly_recent);
        backRecLayout = findViewById(R.id.ly_back_rec);
        homeScroll = findViewById(R.id.sv_home);
        forumLayout = findViewById(R.id.ly_content_forum);
        homeTab = findViewById(R.id.tab_home);
        forumTab = findViewById(R.id.tab_forum);
        mineTab = findViewById(R.id.tab_mine);
        mineScroll = findViewById(R.id.sv_mine);
        mineTab.setOnClickListener(v -> showTab(TAB_MINE));
        homeTab.setOnClickListener(v -> showTab(0));
        forumTab.setOnClickListener(v -> showTab(TYPE_FORUM));
        homeScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scheduleExposure(2000));
        showTab(type);
        requestAdId();
        requestPlates();
        requestFindPlateList();
    }

    @Override
    public void initViewBefore() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initViewBefore();
        showTab(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestBackRecommend();
        scheduleExposure(500);
        if (mineLayout != null) {
            mineLayout.refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exposureHandler.removeCallbacksAndMessages(null);
        if (mineLayout != null) {
            mineLayout.unregisterCurrencyReceiver();
        }
    }

    /**
     * The forum tab shows for type 7, the mine tab for its tab's click, the plates for any other
     * type.
     */
    private void showTab(int tab) {
        boolean forum = tab == TYPE_FORUM;
        boolean mine = tab == TAB_MINE;
        if (forum && forumLayout.getChildCount() == 0) {
            LayoutPlateGameForumBinding.inflate(getLayoutInflater(), forumLayout, true);
        }
        if (mine && mineLayout == null) {
            mineLayout = new GLLayout_Mine(this, Collections.singletonList(CommonUtil.getRecentPlate(this)));
            ((FrameLayout) findViewById(R.id.ly_content_mine)).addView(mineLayout);
        }
        homeScroll.setVisibility(forum || mine ? View.GONE : View.VISIBLE);
        forumLayout.setVisibility(forum ? View.VISIBLE : View.GONE);
        mineScroll.setVisibility(mine ? View.VISIBLE : View.GONE);
        int selected = getResources().getColor(R.color.colorPrimary);
        homeTab.setTextColor(forum || mine ? Color.GRAY : selected);
        forumTab.setTextColor(forum ? selected : Color.GRAY);
        mineTab.setTextColor(mine ? selected : Color.GRAY);
    }

    private void requestPlates() {
        HttpMethods.getInstance(1).getByKeys(HOME_INDEX_STYLE, JsonObjectLog.getSubChannel(), MyApplication.getFirstRunTime(),
                new ApiCallback<>(this, new ResponseListener<List<Plate>>() {
                    @Override
                    public void onNext(List<Plate> plates) {
                        if (plates != null) {
                            addPlateViews(plates);
                            scheduleExposure(500);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.log(MainActivity.this, "requestPlates onError: " + e);
                    }
                }, false, false));
    }

    /**
     * The discovery feed after the plates, one home screen high (the home scrolls down to it, then
     * its list scrolls); its first page comes from the discover list as its pull to refresh
     * brings one.
     */
    private void requestFindPlateList() {
        PlateVideo plateVideo = new PlateVideo();
        plateVideo.setVideos(new ArrayList<>());
        GLLayout_Vertical_VideoList feed = new GLLayout_Vertical_VideoList(this, plateVideo);
        FrameLayout findLayout = findViewById(R.id.ly_content_find);
        homeScroll.post(() -> findLayout.addView(feed, FrameLayout.LayoutParams.MATCH_PARENT, homeScroll.getHeight()));
        feed.refreshList();
    }

    /**
     * Keeps the ad ids for this app and starts the ad SDK with them; the ad plates then load their
     * ads.
     */
    private void requestAdId() {
        HttpMethods.getInstance(1).uploadInfo(getPackageName(),
                JsonObjectLog.getOaid(this),
                CommonUtil.getDeviceId(this),
                JsonObjectLog.getAndroidId(this),
                MMKV.defaultMMKV().decodeString("ip"),
                System.getProperty("http.agent"),
                new ApiCallback<>(this, new ResponseListener<AdId>() {
                    @Override
                    public void onNext(AdId adId) {
                        if (adId != null) {
                            MMKV.defaultMMKV().encode("adId", adId);
                            MMKV.defaultMMKV().encode("adPop", adId.getAdPop());
                            if (FuseAdManager.getInstance().initAdSdk(getApplication())) {
                                refreshAds();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.log(MainActivity.this, "requestAdId onError: " + e);
                    }
                }, false, false));
    }

    private void refreshAds() {
        for (int i = 0; i < contentMain.getChildCount(); i++) {
            if (contentMain.getChildAt(i) instanceof GLLayout_BannerAD) {
                ((GLLayout_BannerAD) contentMain.getChildAt(i)).refreshAd();
            }
        }
    }

    /**
     * Game plates without games and plates of other styles are left out.
     */
    public void addPlateViews(List<Plate> plates) {
        contentMain.removeAllViews();
        for (Plate plate : plates) {
            if (plate.getPlateStyle() == STYLE_BANNER_AD) {
                contentMain.addView(new GLLayout_BannerAD(this, plate));
                continue;
            }
            if (plate.getGames() == null || plate.getGames().isEmpty()) {
                continue;
            }
            switch (plate.getPlateStyle()) {
                case STYLE_LIST_FIXED:
                    contentMain.addView(new GLLayout_Vertical_List_Fixed(this, plate));
                    break;
                case STYLE_LIST_UNFIXED:
                    contentMain.addView(new GLLayout_Vertical_List_Unfixed(this, plate));
                    break;
                case STYLE_BANNER:
                    contentMain.addView(new GLLayout_Banner(this, plate));
                    break;
                default:
                    CommonUtil.log(this, "addPlateViews: no plate view for style " + plate.getPlateStyle());
                    break;
            }
        }
    }

    /**
     * Adds the strip of recent games, which then follows their changes itself, and asks for the
     * plates that match the game played last, once per game.
     */
    private void requestBackRecommend() {
        List<Game> recentGames = ((MyApplication) getApplication()).getRecentPlayGames();
        if (!recentGames.isEmpty() && recentLayout.getChildCount() == 0) {
            recentLayout.addView(new GLLayout_SingleLine_In_Web(this, CommonUtil.getRecentPlate(this)));
        }
        if (recentGames.isEmpty() || recentGames.get(0).getGameId() == backRecGameId) {
            return;
        }
        Game game = recentGames.get(0);
        backRecGameId = game.getGameId();
        HttpMethods.getInstance(1).getRecords(game.getGameId(), game.getGame().getSubCategoryId(), JsonObjectLog.getSubChannel(),
                MyApplication.getFirstRunTime(), new ApiCallback<>(this, new ResponseListener<List<Plate>>() {
                    @Override
                    public void onNext(List<Plate> plates) {
                        if (plates != null) {
                            addBackRecommend(plates, game);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        backRecGameId = 0;
                        CommonUtil.log(MainActivity.this, "requestBackRecommend onError: " + e);
                    }
                }, false, false));
    }

    private void addBackRecommend(List<Plate> plates, Game game) {
        backRecLayout.removeAllViews();
        for (Plate plate : plates) {
            int style = plate.getPlateStyle();
            if ((style == 12 || style == 1002 || style == 1003) && plate.getGames() != null && !plate.getGames().isEmpty()) {
                if (game.getGame().getLandScape() == 1) {
                    GLLayout_RecMatrix_Back_Hor matrix = new GLLayout_RecMatrix_Back_Hor(this);
                    matrix.setPlateData(plate, game);
                    backRecLayout.addView(matrix);
                } else {
                    GLLayout_RecMatrix_Back_Ver matrix = new GLLayout_RecMatrix_Back_Ver(this);
                    matrix.setPlateData(plate, game);
                    backRecLayout.addView(matrix);
                }
                return;
            }
        }
    }

    private void scheduleExposure(long delayMillis) {
        exposureHandler.removeCallbacks(exposureReport);
        exposureHandler.postDelayed(exposureReport, delayMillis);
    }

    /**
     * Reports the plates in sight ("exp") and their games in sight ("exg"), each list
     * comma-terminated; nothing goes out while the plates are hidden. The recent games are the
     * player's own and are not reported.
     */
    public void reportPlateExposure() {
        if (homeScroll.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder plateIds = new StringBuilder();
        StringBuilder gameIds = new StringBuilder();
        for (int i = 0; i < contentMain.getChildCount(); i++) {
            View child = contentMain.getChildAt(i);
            if (child instanceof GLLayout_Baase) {
                HashMap<Long, List<Integer>> exposure = ((GLLayout_Baase) child).collectExposure();
                if (exposure == null) {
                    continue;
                }
                for (Map.Entry<Long, List<Integer>> entry : exposure.entrySet()) {
                    plateIds.append(entry.getKey()).append(",");
                    for (Integer gameId : entry.getValue()) {
                        gameIds.append(gameId).append(",");
                    }
                }
            }
        }
        GLLayout_Baase.reportExposure(this, "exp", plateIds.toString());
        GLLayout_Baase.reportExposure(this, "exg", gameIds.toString());
    }

    /**
     * The treasure box of the mine tab: opens the day's next box, as the welfare page does.
     */
    public void doBoxTask() {
        if (taskUtil == null) {
            taskUtil = new TaskUtil(this);
        }
        taskUtil.openBoxTask(this, null);
    }
}
