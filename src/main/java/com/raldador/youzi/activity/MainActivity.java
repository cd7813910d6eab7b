package com.raldador.youzi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.adapter.PersonalDynamicsAdapter;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.GameForum;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.bean.PostBean;
import com.raldador.youzi.databinding.LayoutPlateGameForumBinding;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.view.GLLayout_Baase;
import com.raldador.youzi.view.GLLayout_Banner;
import com.raldador.youzi.view.GLLayout_BannerAD;
import com.raldador.youzi.view.GLLayout_Mine;
import com.raldador.youzi.view.GLLayout_SingleLine_In_Web;
import com.raldador.youzi.view.GLLayout_Vertical_List_Fixed;
import com.raldador.youzi.view.GLLayout_Vertical_List_Unfixed;
import com.raldador.youzi.view.GLLayout_Vertical_VideoList;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.http.HttpMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plate home. The "type" extra picks the tab to show (7 is the forum). The home lists the
 * plates that the server keeps for index style 1, each drawn by the plate view of its plateStyle
 * (an ad plate shows its ad once the ad ids, asked for here, have started the ad SDK);
 * above them, once games have been played, the strip of recent games. The plates' exposure is
 * reported when the home shows and when its scrolling has rested for 2 seconds.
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
    private static final int POST_PAGE_SIZE = 10;
    private static final int REQUEST_POST = 2;

    private LinearLayout contentMain;
    private LinearLayout recentLayout;
    private NestedScrollView homeScroll;
    private FrameLayout forumLayout;
    private NestedScrollView mineScroll;
    private GLLayout_Mine mineLayout;
    private TextView homeTab;
    private TextView forumTab;
    private TextView mineTab;
    private int type;
    private final Handler exposureHandler = new Handler(Looper.getMainLooper());
    private final Runnable exposureReport = this::reportPlateExposure;
    private TaskUtil taskUtil;
    private LayoutPlateGameForumBinding forumBinding;
    private PersonalDynamicsAdapter postsAdapter;
    /** The square's sort: 0 the latest reply first, 1 the most ups first. */
    private int postsSort;
    private int postPage;
    private int postTotal;
    private boolean postsLoading;

    @Override
    public int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        contentMain = findViewById(R.id.ly_content_main);
        recentLayout = findViewById(R.id.ly_recent);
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
        showRecentGames();
        scheduleExposure(500);
        if (mineLayout != null) {
            mineLayout.refreshData();
        }
    }

    /** A post just written shows on page 1 of the square. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_POST && resultCode == RESULT_OK) {
            loadPosts(1);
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
     * type. Each showing of the forum loads its ad and counts the novice task "visit the forum" (15).
     */
    private void showTab(int tab) {
        boolean forum = tab == TYPE_FORUM;
        boolean mine = tab == TAB_MINE;
        if (forum && forumLayout.getChildCount() == 0) {
            initForum(LayoutPlateGameForumBinding.inflate(getLayoutInflater(), forumLayout, true));
        }
        if (forum) {
            showForumAd();
            if (taskUtil == null) {
                taskUtil = new TaskUtil(this);
            }
            taskUtil.updateTask(15, -1, 0);
        }
        if (mine && mineLayout == null) {
            mineLayout = new GLLayout_Mine(this, Collections.singletonList(CommonUtil.getRecentPlate(this)));
            ((FrameLayout) findViewById(R.id.ly_content_mine)).addView(mineLayout);
            mineLayout.refreshData();
        }
        homeScroll.setVisibility(forum || mine ? View.GONE : View.VISIBLE);
        forumLayout.setVisibility(forum ? View.VISIBLE : View.GONE);
        mineScroll.setVisibility(mine ? View.VISIBLE : View.GONE);
        int selected = getResources().getColor(R.color.colorPrimary);
        homeTab.setTextColor(forum || mine ? Color.GRAY : selected);
        forumTab.setTextColor(forum ? selected : Color.GRAY);
        mineTab.setTextColor(mine ? selected : Color.GRAY);
    }

    /**
     * The forum: the square lists the posts in the chosen sort, a page more whenever the list
     * rests at its bottom; the chat room tab opens the chat rooms, the write button a new post.
     */
    private void initForum(LayoutPlateGameForumBinding binding) {
        forumBinding = binding;
        RecyclerView posts = forumLayout.findViewById(R.id.forum_posts);
        posts.setLayoutManager(new LinearLayoutManager(this));
        postsAdapter = new PersonalDynamicsAdapter(this, new ArrayList<>(), true, null);
        posts.setAdapter(postsAdapter);
        posts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    forumBinding.backToTop.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
                    if (CommonUtil.isSlideToBottom(recyclerView)) {
                        loadPosts(postPage + 1);
                    }
                }
            }
        });
        forumBinding.backToTop.setOnClickListener(v -> {
            posts.scrollToPosition(0);
            forumBinding.backToTop.setVisibility(View.GONE);
        });
        forumBinding.postSort.setOnClickListener(v -> {
            if (postsLoading) {
                return;
            }
            postsSort = 1 - postsSort;
            forumBinding.squareTitle.setText(postsSort == 1 ? R.string.forum_sort_hot : R.string.forum_sort_latest);
            forumBinding.sortImg.setSelected(postsSort == 1);
            loadPosts(1);
        });
        forumBinding.writePostBtn.setOnClickListener(v -> startActivityForResult(new Intent(this, PostActivity.class), REQUEST_POST));
        forumBinding.chatRoomTab.setOnClickListener(v -> startActivity(new Intent(this, ChatDetailActivity.class)));
        loadPosts(1);
    }

    /** Page 1 replaces the list; a later page, asked for while the server has more, adds to it. */
    private void loadPosts(int page) {
        if (postsLoading || (page > 1 && postsAdapter.getItemCount() - 1 >= postTotal)) {
            return;
        }
        postsLoading = true;
        HttpMethods.getInstance(4).queryPosts(null, page, POST_PAGE_SIZE, postsSort, new ApiCallback<>(this, new ResponseListener<GameForum>() {
            @Override
            public void onNext(GameForum posts) {
                postsLoading = false;
                postPage = page;
                postTotal = posts.getTotal();
                postsAdapter.setTotal(postTotal);
                List<PostBean> list = posts.getList() == null ? new ArrayList<>() : posts.getList();
                if (page == 1) {
                    postsAdapter.setNewData(list);
                } else {
                    postsAdapter.addData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                postsLoading = false;
                CommonUtil.log(MainActivity.this, "loadPosts onError: " + e);
            }
        }, false, false));
    }

    private void showForumAd() {
        FrameLayout container = forumLayout.findViewById(R.id.forum_square_ad);
        FuseAdManager.getInstance().showNativeForumSquare(this, container, new FuseAdManager.AdCallback() {
            final String slot = FuseAdManager.nativeForumSquareSlot;
            final String posId = FuseAdManager.adId == null ? "" : FuseAdManager.adId.getNativeAdForumSquare();

            @Override
            public void onLoadSuccess(View adView) {
                if (adView == null) {
                    return;
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onError(String code, String platform, String message) {
                CommonUtil.reportAdError(MainActivity.this, "f", "e", -1, code, slot, posId);
            }

            @Override
            public void onAdShow(String bid) {
                CommonUtil.reportAdShow(MainActivity.this, "f", "o", -1, bid, slot, posId);
            }

            @Override
            public void onAdClick() {
                CommonUtil.reportAdEvent(MainActivity.this, "f", "d", -1, slot, posId);
            }

            @Override
            public void onAdClose() {
                container.removeAllViews();
            }
        });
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
     * Once the ad ids have started the ad SDK, the ad plates load their ads, and the home that the
     * splash opened shows the interstitial after the splash, once.
     */
    private void requestAdId() {
        CommonUtil.requestAdId(this, () -> {
            refreshAds();
            if (getIntent().getBooleanExtra("afterSplash", false)) {
                getIntent().removeExtra("afterSplash");
                FuseAdManager.getInstance().loadInsertAfterSplash(0, MainActivity.this, new FuseAdManager.AdCallback() {
                });
            }
        });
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
     * Adds the strip of recent games once there are any; the strip then follows their changes
     * itself.
     */
    private void showRecentGames() {
        List<Game> recentGames = ((MyApplication) getApplication()).getRecentPlayGames();
        if (!recentGames.isEmpty() && recentLayout.getChildCount() == 0) {
            recentLayout.addView(new GLLayout_SingleLine_In_Web(this, CommonUtil.getRecentPlate(this)));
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
