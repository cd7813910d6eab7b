/*
 * Shows a two-column staggered feed of game videos, ad videos, ad cards and a leading image tile,
 * with a floating promotion badge that can be dragged. Scrolling drives a message handler: when
 * the list goes idle, delayed messages first play the first fully visible video and later report
 * exposures and bring the badge back, while any drag or fling cancels them and stops playback.
 * Pull-to-refresh and reaching the bottom fetch pages through queryPostsWithFilter, and
 * refreshList and loadMore share paging state through the static pageCount and several MMKV keys.
 * The adapter reads rows directly from the inherited plateVideo list, whose index 0 is a
 * style-type 1 placeholder inserted by setupPlateVideo and refreshList. Playback follows
 * playingPosition and is applied through payload-only item refreshes.
 */
package com.raldador.youzi.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.api2.DownloadListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.http.ServerConfig;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.videoproxy.VideoProxy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.activity.HongBaoRoomActivity;
import com.raldador.youzi.activity.WebComActivity;
import com.raldador.youzi.bean.ActPopularize;
import com.raldador.youzi.bean.Ad;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.video.MyVideoController;
import com.raldador.youzi.widget.ZoomButton;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.mmkv.MMKV;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;
import com.yc.video.player.VideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GLLayout_Vertical_VideoList extends GLLayout_Baase {

    CollapsingToolbarLayout toolbar;
    SwipeRefreshLayout refreshLayout;
    LinearLayout loadingLayout;
    RelativeLayout container;
    RecyclerView recyclerView;
    Context context;

    ConstraintLayout popularizeLayout;
    ImageView popularizeImage;
    ImageView closeButton;

    TextView hintView;
    GLLayout_SingleLine_4_Big singleLineLayout;
    VideoAdapter adapter;
    /**
     * Number of items asked for per request. It is static, so every instance of this layout shares
     * it.
     */
    public static int pageSize = 10;
    /**
     * Page number sent with the next request. refreshList sets it to 0 before its request, and a
     * response flagged as the last page also resets it. Any other successful response increments
     * it. It is static, so all instances share one counter.
     */
    public static int pageCount;

    /**
     * Time of the last full refresh. onResumeCheck compares it against 180000 ms to decide whether
     * to reload.
     */
    public long lastRefreshTime;
    /**
     * Message code for the delayed "scroll settled" check, which slides the badge back and reports
     * exposures. The scroll listener posts it after 2000 ms, and onResumeCheck and refreshList
     * post it after 100 ms.
     */
    int scrollCheckWhat = 5;
    /**
     * Adapter position of the row that should be playing, or -1 when none. playVisibleVideo sets
     * it and stopVideoPlay clears it. The payload bind compares each row against it to decide
     * whether to start or release that row's player.
     */
    int playingPosition = -1;
    /**
     * Becomes true once a move on the badge strays more than 10 px from the down point. On
     * ACTION_UP it separates a drag, which ends by snapping to an edge, from a tap, which opens
     * the promotion.
     */
    private boolean isDragging = false;

    /**
     * Game ids already sent in an "exr" report. Each visible game is reported at most once for the
     * lifetime of this layout.
     */
    private ArrayList<Integer> reportedGameIds = new ArrayList<>();
    /**
     * Game ids already sent in an "exro" report. clickGame adds to it, so repeat clicks on one
     * game report "exro" only once.
     */
    private ArrayList<Integer> clickedGameIds = new ArrayList<>();


    public GLLayout_Vertical_VideoList(Context context, PlateVideo plate) {
        super(context, plate);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                playVisibleVideo();
            } else if (msg.what == 2) {
                adapter.stopVideoPlay();
            } else if (msg.what == scrollCheckWhat) {
                slideBack();
                reportExposure();
            } else if (msg.what == 3) {
                // Hiding the footer also re-enables loading, because the scroll listener only
                // calls loadMore while loadingLayout is GONE. loadMore posts this code 500 ms
                // after inserting rows.
                loadingLayout.setVisibility(GONE);
            }
        }
    };

    /**
     * Set only when setActInfo decides to show the badge. Until then onPopularizeClick returns
     * early, so a tap before the server answers does nothing.
     */
    private ActPopularize popularizeInfo;


    @Override
    void setupPlateVideo(Context context, PlateVideo plateVideo) {
        // 头部插入一个 styleType 为 1 的占位条目
        List<PlateVideo.Video> videos = this.plateVideo.getVideos();
        PlateVideo.Video placeholder = new PlateVideo.Video();
        placeholder.setStyleType(1);
        videos.add(0, placeholder);
        this.plateVideo.setVideos(videos);
        setPlateVideo(this.plateVideo);

        this.context = context;
        // The header insert above runs before the adapter exists, so from the first layout
        // position 0 maps to viewType 1 (the image tile). Every real item therefore sits at index
        // 1 or above, which the play and exposure loops rely on by starting at 1.
        View view = View.inflate(context, R.layout.item_tab_find_page_scroll_simple_2, null);
        container = view.findViewById(R.id.container);
        loadingLayout = view.findViewById(R.id.loading_layout);
        toolbar = view.findViewById(R.id.toolbar);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        CommonUtil.setMaxFlingVelocity(recyclerView, 4000);
        // A null item animator turns off RecyclerView's insert and change animations. Rows
        // appended by loadMore and rows rebound to play or stop appear at once, without
        // cross-fades.
        recyclerView.setItemAnimator(null);

        hintView = view.findViewById(R.id.text);

        popularizeLayout = view.findViewById(R.id.popularize_layout);
        popularizeImage = view.findViewById(R.id.popularize_image);
        closeButton = view.findViewById(R.id.close_button);

        // 下拉刷新，重新加载
        refreshLayout.setOnRefreshListener(this::refreshList);

        // Handles the badge's whole gesture by hand. Down records the raw screen point, move
        // beyond the threshold drags the badge, and up either snaps it to an edge or counts as a
        // tap. Returning true consumes every event, so the tap is handled here rather than by a
        // click listener.
        popularizeLayout.setOnTouchListener(new OnTouchListener() {
            float downY = 0;
            float downX = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops the RecyclerView from taking over the gesture as a list scroll
                        // while a finger is on the badge. The flag is cleared again on ACTION_UP.
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                        downY = event.getRawY();
                        downX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                        // Either axis counts toward the threshold. With a down point of (300, 800)
                        // and a move to (305, 812), dy is 12, which is more than 10, so dragging
                        // starts.
                        if (Math.abs(event.getRawY() - downY) > 10 || Math.abs(event.getRawX() - downX) > 10) {
                            isDragging = true;
                            // Centres the badge on the finger. With a finger at raw Y 800 and a
                            // badge 200 px tall, the badge's Y becomes 700.
                            popularizeLayout.setY(event.getRawY() - popularizeLayout.getHeight() / 2);
                            popularizeLayout.setX(event.getRawX() - popularizeLayout.getWidth() / 2);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                        if (isDragging) {
                            isDragging = false;
                            // Setting the expanded flag first lets slideToEdge pass its guard, so
                            // a drag always ends with the badge tucked against the side it was
                            // dropped on.
                            isPopularizeExpanded = true;
                            slideToEdge();
                        } else {
                            // A tap is any up that did not pass the 10 px threshold during the
                            // gesture.
                            onPopularizeClick();
                        }
                        break;
                }
                return true;
            }
        });


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止1秒后开始播放可视视频
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessageDelayed(msg, 1000);
                    // 滚动停止2秒后进行可视主题曝光上报
                    Message msg1 = Message.obtain();
                    msg1.what = scrollCheckWhat;
                    handler.sendMessageDelayed(msg1, 2000);
                    // 试图滚动到底部时加载更多
                    if (CommonUtil.isSlideToBottom(recyclerView) && loadingLayout.getVisibility() == GONE) {
                        loadingLayout.setVisibility(VISIBLE);
                        loadMore();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 立即停止当前的视频播放
                    handler.sendEmptyMessage(2);
                    // 滚动时移除播放可视视频的消息
                    handler.removeMessages(1);
                    // 滚动时，移除2秒后的可视主题曝光上报的消息
                    handler.removeMessages(scrollCheckWhat);
                }
            }
        });

        // A positive velocityY means the finger swiped up, so the list moves toward later items.
        // That tucks the badge aside, and a fling the other way brings it back. Returning false
        // leaves the fling itself to RecyclerView.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (velocityY > 0) {
                    slideToEdge();
                } else {
                    slideBack();
                }
                return false;
            }
        });

        // Two vertical spans. Rows fall into whichever column is shorter, so neighbouring
        // positions are not always side by side.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(context);
        recyclerView.setAdapter(adapter);

        // Must run after the toolbar lookup above, because the single-line strip is added into
        // that toolbar.
        initSingleLine();

        addView(view);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raldador.youzi.action.StopVerticalVideoPlay");

        // When the StopVerticalVideoPlay broadcast arrives, playback stops through the same path
        // the handler's code 2 uses.
        registerWhileAttached(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.raldador.youzi.action.StopVerticalVideoPlay")) {
                    adapter.stopVideoPlay();
                }
            }
        }, intentFilter);

        // Starts the 3-minute clock, so an onResumeCheck within 180000 ms of setup does not reload
        // the list.
        lastRefreshTime = System.currentTimeMillis();

        // The badge request is sent last, after the views it fills in have been looked up.
        getPopularize();
    }

    /**
     * True while the badge is fully shown. slideToEdge and slideBack each do nothing unless the
     * flag is in their starting state, so repeated flings in one direction do not restart the
     * animation.
     */
    private boolean isPopularizeExpanded = true;

    /**
     * Over 700 ms, moves the badge partly off the nearer screen edge and fades it to 0.7 alpha.
     * With a 1080 px screen and a 300 px wide badge, a badge whose X is under 540 animates
     * translationX from -780 to -880. One on the right half goes from 0 to 100, a third of its
     * width. Both animators get explicit start values, so a badge that was dragged first jumps to
     * that start position.
     */
    private void slideToEdge() {
        if (!isPopularizeExpanded) {
            return;
        }
        // 创建平移动画
        ObjectAnimator translationAnimator = new ObjectAnimator();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(popularizeLayout, "alpha", 0.7f);
        // Both sides of the comparison use integer division for the screen half. A 1080 px screen
        // gives 540.
        if (popularizeLayout.getX() < getResources().getDisplayMetrics().widthPixels / 2) {
            translationAnimator = ObjectAnimator.ofFloat(popularizeLayout, "translationX",
                    popularizeLayout.getWidth() - getResources().getDisplayMetrics().widthPixels,
                    popularizeLayout.getWidth() * 2 / 3 - getResources().getDisplayMetrics().widthPixels);
        } else {
            translationAnimator = ObjectAnimator.ofFloat(popularizeLayout, "translationX",
                    0f, popularizeLayout.getWidth() / 3);
        }
        // 设置动画持续时间
        translationAnimator.setDuration(700);
        alphaAnimator.setDuration(700);


        // 创建动画组合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator, alphaAnimator);

        // 开始动画
        animatorSet.start();

        // The flag flips when the animation starts, not when it ends, so a slideBack posted during
        // the 700 ms already sees the tucked state.
        isPopularizeExpanded = false;
    }

    /**
     * Mirror of slideToEdge. It restores alpha to 1 and animates translationX back to the side's
     * resting value, for example from -880 to -780 or from 100 to 0 with the numbers above. The
     * scrollCheckWhat message calls it 2 s after the list stops and the fling listener calls it on
     * downward flings.
     */
    private void slideBack() {
        if (isPopularizeExpanded) {
            return;
        }
        // 创建平移动画
        ObjectAnimator translationAnimator = new ObjectAnimator();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(popularizeLayout, "alpha", 1f);
        if (popularizeLayout.getX() < getResources().getDisplayMetrics().widthPixels / 2) {
            translationAnimator = ObjectAnimator.ofFloat(popularizeLayout, "translationX",
                    popularizeLayout.getWidth() * 2 / 3 - getResources().getDisplayMetrics().widthPixels,
                    popularizeLayout.getWidth() - getResources().getDisplayMetrics().widthPixels);
        } else {
            translationAnimator = ObjectAnimator.ofFloat(popularizeLayout, "translationX",
                    popularizeLayout.getWidth() / 3, 0f);
        }
        // 设置动画持续时间
        translationAnimator.setDuration(700);
        alphaAnimator.setDuration(700);


        // 创建动画组合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator, alphaAnimator);

        // 开始动画
        animatorSet.start();

        isPopularizeExpanded = true;
    }

    /**
     * Asks the server for promotions of operation type 3, sending the first-run time. Only the
     * first entry is used. An empty list, a null first entry or an error hides the badge entirely.
     */
    private void getPopularize() {
        HttpMethods.getInstance(1).reportOperation(3,
                MyApplication.getFirstRunTime(),
                new ApiCallback<List<ActPopularize>>(context, new ResponseListener<List<ActPopularize>>() {
                    @Override
                    public void onNext(@NonNull List<ActPopularize> t) {
                        if (t != null && t.size() > 0) {
                            ActPopularize p = t.get(0);
                            if (p != null) {
                                setActInfo(p);
                                return;
                            }
                        }
                        popularizeLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        popularizeLayout.setVisibility(View.GONE);
                    }
                }, false, false));
    }

    /**
     * Applies the display rules before showing a promotion. MMKV key actPopularize_3_<id> holds
     * the time it was last shown and actPopularize_account_3_<id> holds the number of showings.
     * Rule 1 hides it if it was already shown today, and rule 2 hides it if it was ever shown.
     * Rule 3 lets it through only when a first-run time is stored and falls on an earlier day.
     * Otherwise rule 3 returns without changing the badge's visibility.
     */
    private void setActInfo(ActPopularize p) {
        long dayStart = MMKV.defaultMMKV().getLong("actPopularize_3_" + p.getId(), 0);
        if (p.getRule() == 1 && CommonUtil.isSameDay(dayStart)) {
            popularizeLayout.setVisibility(View.GONE);
            return;
        }
        if (p.getRule() == 2 && dayStart > 0) {
            popularizeLayout.setVisibility(View.GONE);
            return;
        }
        long firstRunTime = MMKV.defaultMMKV().decodeLong("firstRunTime", 0);
        if (p.getRule() == 3 && firstRunTime > 0 && !CommonUtil.isSameDay(firstRunTime)) {
        } else if (p.getRule() == 3) {
            return;
        }

        // The stored count is read only when the last showing was today, so it effectively
        // restarts each day. With a limit of 3 and two showings today, count is 2, the badge
        // shows, and 3 is stored. The next attempt today hides it. On the next day count reads as
        // 0 and 1 is stored. A limit of 0 or less means no limit.
        int count = 0;
        if (CommonUtil.isSameDay(dayStart)) {
            count = MMKV.defaultMMKV().getInt("actPopularize_account_3_" + p.getId(), 0);
        }
        if (p.getDialogLimit() > 0 && count >= p.getDialogLimit()) {
            popularizeLayout.setVisibility(View.GONE);
            return;
        }

        //记录上报
        reportExposureWithGid(context, "exp", "3100000084000000", String.valueOf(p.getId()));
        popularizeLayout.setVisibility(View.VISIBLE);

        popularizeInfo = p;

        //更新展示时间戳
        MMKV.defaultMMKV().encode("actPopularize_3_" + p.getId(), System.currentTimeMillis());
        //更新展示次数
        MMKV.defaultMMKV().encode("actPopularize_account_3_" + p.getId(), count + 1);

        // The picture path from the server is appended to the configured base URL. The listener
        // resizes the ImageView before Glide puts the drawable into it.
        Glide.with(this)
                .load(ServerConfig.url("http://cdn.example/") + p.getPicture())
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 获取图片的原始宽度和高度
                        int originalWidth = resource.getIntrinsicWidth();
                        int originalHeight = resource.getIntrinsicHeight();
                        // 最大宽度和高度均为100dp
                        int maxWidth = dpToPx(100);
                        int maxHeight = dpToPx(100);
                        int newWidth = originalWidth;
                        int newHeight = originalHeight;

                        // 计算缩放后的宽度和高度
                        if (originalWidth > originalHeight) {
                            // 如果宽度大于高度，则按照宽度比例缩放
                            if (originalWidth > maxWidth) {
                                newHeight = originalHeight * maxWidth / originalWidth;
                                newWidth = maxWidth;
                            }
                        } else if (originalHeight > maxHeight) {
                            // 如果高度大于宽度或者宽度等于高度，则按照高度比例缩放
                            newWidth = originalWidth * maxHeight / originalHeight;
                            newHeight = maxHeight;
                        }

                        // 设置新的ImageView宽度和高度
                        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(newWidth, newHeight);
                        popularizeImage.setLayoutParams(params);
                        popularizeImage.setImageDrawable(resource);
                        // Returning false tells Glide the event was not consumed, so it still
                        // delivers the drawable to popularizeImage itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(popularizeImage);

        // The close button is wired only when the promotion enables it. Otherwise the button is
        // hidden and the badge stays until a click-close applies.
        if (p.isCloseButton()) {
            closeButton.setOnClickListener(v -> onPopularizeClose(p, v));
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
    }

    /**
     * Reports the close and hides the badge for this view's lifetime. Nothing is written to MMKV
     * here, so a later getPopularize still judges the promotion by the showing time and count
     * alone.
     */
    private void onPopularizeClose(ActPopularize p, View v) {
        //记录上报
        reportExposureEvent(context, "expo", "3100000085000000", String.valueOf(p.getId()));
        popularizeLayout.setVisibility(View.GONE);
    }

    /**
     * Branches on the promotion's jump type. 0 opens a game fetched by id, 1 opens the in-app web
     * page, and 2 opens the XWADPage offer wall only when the MMKV flag isXW is set. Any other
     * type is ignored. For types 0 to 2 the badge is then hidden if isClickClose is set, even when
     * type 2 opened nothing.
     */
    private void onPopularizeClick() {
        if (popularizeInfo == null) {
            return;
        }
        if (popularizeInfo.getJumpType() == 0) {
            reportExposureEvent(context, "expo", "3100000084000000", String.valueOf(popularizeInfo.getId()));
            openGameById(popularizeInfo.getGameId());
            if (popularizeInfo.isClickClose()) {
                popularizeLayout.setVisibility(View.GONE);
            }
        } else if (popularizeInfo.getJumpType() == 1) {
            reportExposureEvent(context, "expo", "3100000084000000", String.valueOf(popularizeInfo.getId()));
            Intent intent = new Intent(context, WebComActivity.class);
            // The success URL wins over the failure URL. If both are empty, the activity starts
            // with no PageUrl extra.
            if (!TextUtils.isEmpty(popularizeInfo.getJumpSuccessUrl())) {
                intent.putExtra("PageUrl", popularizeInfo.getJumpSuccessUrl());
            } else if (!TextUtils.isEmpty(popularizeInfo.getJumpFailUrl())) {
                intent.putExtra("PageUrl", popularizeInfo.getJumpFailUrl());
            }
            context.startActivity(intent);
            if (popularizeInfo.isClickClose()) {
                popularizeLayout.setVisibility(View.GONE);
            }
        } else if (popularizeInfo.getJumpType() == 2) {
            if (MMKV.defaultMMKV().decodeBool("isXW", false)) {
                reportExposureEvent(context, "expo", "3100000084000000", String.valueOf(popularizeInfo.getId()));
                XWADPage.jumpToAD(new XWADPageConfig.Builder(JsonObjectLog.getUMID(context))
                        .pageType(0)
                        .msaOAID(JsonObjectLog.getOaid(context))
                        .build());
            }
            if (popularizeInfo.isClickClose()) {
                popularizeLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the single-line strip at the width CommonUtil.getItemWidth gives and hosts it inside
     * the collapsing toolbar.
     */
    private void initSingleLine() {
        singleLineLayout = new GLLayout_SingleLine_4_Big(context, CommonUtil.getItemWidth(context));
        toolbar.addView(singleLineLayout);
    }

    /**
     * Looks up the game by id and, on success, wraps the returned DTO in a Game and opens it with
     * -1 as the second argument. Errors are ignored, so a failed lookup leaves the tap with no
     * visible effect.
     */
    public void openGameById(int gameId) {
        HttpMethods.getInstance(1).getItemById(gameId,
                new ApiCallback<Game.GameDTO>(context,
                        new ResponseListener<Game.GameDTO>() {
                            @Override
                            public void onNext(Game.GameDTO gameDTO) {
                                Game game = new Game();
                                game.setGame(gameDTO);
                                game.setGameId(gameDTO.getId());
                                CommonUtil.openGame(context, -1, game);
                            }

                            @Override
                            public void onError(Throwable ignored) {
                            }
                        }, false, false));
    }

    public void pauseSingleLine() {
        // singleLineLayout exists only after setupPlateVideo has run, hence the null check here
        // and in onResumeCheck.
        if (singleLineLayout != null) {
            singleLineLayout.pause();
        }
    }

    /**
     * Called when the host resumes. More than 180000 ms (3 minutes) since the last refresh reloads
     * the list and restarts the clock. For example, a resume 200000 ms after the last refresh
     * reloads. Otherwise, if the parent is visible, an exposure check is posted after 100 ms. The
     * single-line strip resumes in either case.
     */
    public void onResumeCheck() {
        if (System.currentTimeMillis() - lastRefreshTime > 180000) { // 3分钟
            refreshList();
            lastRefreshTime = System.currentTimeMillis();
        } else {
            if (((ViewGroup) getParent()).getVisibility() == VISIBLE) {
                handler.sendEmptyMessageDelayed(scrollCheckWhat, 100);
            }
        }
        if (singleLineLayout != null) {
            singleLineLayout.resume();
        }

    }

    /**
     * Reloads from page 0 with a new seed in 0..99999, stored as "seed" so later loadMore calls
     * reuse it. The page index and isAddIndex flag come from MMKV. When isAddIndex is false, the
     * previous response deferred advancing the index, so it is applied now. For example, stored
     * index 4 with isAddIndex false sends 5 and stores 5 with isAddIndex true.
     */
    public void refreshList() {
        pageCount = 0;
        int randomNumber = new Random().nextInt(100000);
        MMKV.defaultMMKV().encode("seed", randomNumber);
        long freshTime = MMKV.defaultMMKV().decodeLong("freshTime", System.currentTimeMillis());
        int pageIndex = MMKV.defaultMMKV().decodeInt("pageIndex", 0);
        boolean isAddIndex = MMKV.defaultMMKV().decodeBool("isAddIndex", true);
        if (!isAddIndex) {
            pageIndex++;
            MMKV.defaultMMKV().encode("isAddIndex", true);
            MMKV.defaultMMKV().encode("pageIndex", pageIndex);
        }
        // A copy of the index that the callback can capture, because the anonymous class needs an
        // effectively final value.
        int finalPageIndex = pageIndex;
        HttpMethods.getInstance(1).queryPostsWithFilter(JsonObjectLog.getSubChannel(), pageCount, pageSize,
                pageIndex,
                randomNumber, freshTime, MyApplication.getFirstRunTime(),
                context.getPackageName(), true,
                new ApiCallback<List<PlateVideo>>(context, new ResponseListener<List<PlateVideo>>() {
                    @Override
                    public void onNext(@NonNull List<PlateVideo> plateList) {
                        // The spinner stops on every success and on every error. An empty list
                        // leaves the current rows in place.
                        refreshLayout.setRefreshing(false);
                        if (plateList.size() > 0) {
                            // The old plate is cleared before the new one is set. The new plate
                            // gets the same style-type 1 header row, so position 0 stays the image
                            // tile after a refresh.
                            setPlateVideo(null);
                            PlateVideo plate = plateList.get(0);
                            List<PlateVideo.Video> videos = plate.getVideos();
                            PlateVideo.Video placeholder = new PlateVideo.Video();
                            placeholder.setStyleType(1);
                            videos.add(0, placeholder);
                            plate.setVideos(videos);
                            setPlateVideo(plate);
                            // 下一页索引：一是看看是否已经到最后一页
                            String userDiscoverMd5 = MMKV.defaultMMKV().decodeString("userDiscoverMd5", "");
                            // Each refresh ends with the index one past the value it sent. On a
                            // last page, or when the server's fresh time or discover hash changed,
                            // the new index is stored at once. When nothing changed and more pages
                            // remain, only pageCount moves on and isAddIndex is set to false, so
                            // the next refresh advances the index.
                            if (plate.getLastPage()) {
                                pageCount = 0;
                                MMKV.defaultMMKV().encode("pageIndex", finalPageIndex + 1);
                                MMKV.defaultMMKV().encode("isAddIndex", true);
                            } else if (freshTime >= plate.getFreshTime() && (TextUtils.isEmpty(userDiscoverMd5) || userDiscoverMd5.equals(plate.getUserDiscoverMd5()))) {
                                pageCount++;
                                MMKV.defaultMMKV().encode("isAddIndex", false);
                            } else {
                                pageCount++;
                                MMKV.defaultMMKV().encode("pageIndex", finalPageIndex + 1);
                                MMKV.defaultMMKV().encode("isAddIndex", true);
                            }
                            // The new hash and fresh time become the baseline for the next refresh
                            // or loadMore comparison.
                            MMKV.defaultMMKV().encode("userDiscoverMd5", plate.getUserDiscoverMd5());
                            MMKV.defaultMMKV().encode("freshTime", plate.getFreshTime());
                            // Setting the same adapter again makes RecyclerView drop its current
                            // views and rebind every row from the new list, in place of a notify
                            // call.
                            recyclerView.setAdapter(adapter);
                            handler.sendEmptyMessageDelayed(scrollCheckWhat, 100);
                        } else {
                            CommonUtil.log(this, "reLoadFindPlateList_发现 onNext: plate == null,return!");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        refreshLayout.setRefreshing(false);
                        CommonUtil.log(this, "reLoadFindPlateList onError: " + e);
                    }
                }, false, true));
    }

    /**
     * Fetches the next page with the stored seed, page index and fresh time, falling back to the
     * app's random number when no seed is stored, and the current pageCount. The new videos are
     * appended to the existing list in place. With 21 rows (header plus 20) and 10 returned, it
     * notifies an insert of 10 at 21.
     */
    public void loadMore() {
        long freshTime = MMKV.defaultMMKV().decodeLong("freshTime", System.currentTimeMillis());
        int pageIndex = MMKV.defaultMMKV().decodeInt("pageIndex", 0);
        int randomNumber = MMKV.defaultMMKV().decodeInt("seed", ((MyApplication) context.getApplicationContext()).getRandomNumber());
        HttpMethods.getInstance(1).queryPostsWithFilter(JsonObjectLog.getSubChannel(), pageCount, pageSize,
                pageIndex,
                randomNumber, freshTime, MyApplication.getFirstRunTime(),
                context.getPackageName(), true,
                new ApiCallback<List<PlateVideo>>(context, new ResponseListener<List<PlateVideo>>() {
                    @Override
                    public void onNext(@NonNull List<PlateVideo> plateList) {
                        // An empty result or an error hides the footer at once, so the next idle
                        // state at the bottom can try again.
                        if (plateList.size() > 0) {
                            int originalSize = plateVideo.getVideos().size();
                            PlateVideo plate = plateList.get(0);
                            List<PlateVideo.Video> videos = plateVideo.getVideos();
                            videos.addAll(plate.getVideos());
                            // 下一页索引：一是看看是否已经到最后一页
                            String userDiscoverMd5 = MMKV.defaultMMKV().decodeString("userDiscoverMd5", "");
                            // Same paging rules as refreshList, but based on the index read at the
                            // start of this call.
                            if (plate.getLastPage()) {
                                pageCount = 0;
                                MMKV.defaultMMKV().encode("pageIndex", pageIndex + 1);
                                MMKV.defaultMMKV().encode("isAddIndex", true);
                            } else if (freshTime >= plate.getFreshTime() && (TextUtils.isEmpty(userDiscoverMd5) || userDiscoverMd5.equals(plate.getUserDiscoverMd5()))) {
                                pageCount++;
                                MMKV.defaultMMKV().encode("isAddIndex", false);
                            } else {
                                pageCount++;
                                MMKV.defaultMMKV().encode("pageIndex", pageIndex + 1);
                                MMKV.defaultMMKV().encode("isAddIndex", true);
                            }
                            MMKV.defaultMMKV().encode("userDiscoverMd5", plate.getUserDiscoverMd5());
                            MMKV.defaultMMKV().encode("freshTime", plate.getFreshTime());
                            int newItem = videos.size() - originalSize;
                            // The merged list is moved onto the new plate, which becomes the
                            // current plate. Plate-level fields such as the id used in the
                            // exposure reports now come from the latest page.
                            plate.setVideos(videos);
                            setPlateVideo(plate);
                            adapter.notifyItemRangeInserted(originalSize, newItem);
                            // The footer stays up for 500 ms after the insert, and only then does
                            // loading become possible again.
                            handler.sendEmptyMessageDelayed(3, 500);
                        } else {
                            loadingLayout.setVisibility(GONE);
                            CommonUtil.log(this, "requestFindPlateList_发现 onNext: plate == null,return!");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loadingLayout.setVisibility(GONE);
                        CommonUtil.log(this, "requestFindPlateList onError: " + e);
                    }
                }, false, true));
    }

    /**
     * Holds no copy of the data. Every call reads the outer plateVideo list, so any change to that
     * list must be followed by a notify call or setAdapter.
     */
    class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.BaseHolder> {
        final Context context;

        public VideoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            // A null style type maps to 0. In onCreateViewHolder, 1 is the image tile, 2 a
            // placeholder, 3 an ad video, 4 an ad card, and 0 or any other value a game video row.
            Integer styleType = plateVideo.getVideos().get(position).getStyleType();
            if (styleType == null) return 0;
            return styleType;
        }

        @Override
        public int getItemCount() {
            return plateVideo.getVideos().size();
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            try {
                if (holder instanceof VideoHolder) {
                    VideoHolder videoHolder = (VideoHolder) holder;
                    // The controller is attached again on every bind, because a recycled holder
                    // may have been used for another position.
                    videoHolder.videoPlayer.setController(videoHolder.videoController);
                    CommonUtil.loadImage(context,
                            plateVideo.getVideos().get(position).getVideo().getImagePath(),
                            videoHolder.videoController.getThumb());
                    CommonUtil.loadImage(context,
                            plateVideo.getVideos().get(position).getVideo().getGame().getRoundIcon(),
                            videoHolder.coverImage);

                    videoHolder.titleText.setText(
                            plateVideo.getVideos().get(position).getVideo().getGame().getName());
                    videoHolder.titleText.setSelected(true);

                    int gameMax = plateVideo.getVideos().get(position).getVideo().getGame().getMaxPlaying();
                    int gameMin = plateVideo.getVideos().get(position).getVideo().getGame().getMinPlaying();
                    // Shows a random player count between the game's minimum and maximum,
                    // inclusive, using the Random CommonUtil.getRandom returns for the app's
                    // random number. With min 100 and max 500, nextInt(401) + 100 gives 100 to
                    // 500. If max is below min, nextInt throws and the catch skips the rest of
                    // this row.
                    int players = CommonUtil.getRandom(((MyApplication) context.getApplicationContext()).getRandomNumber()).nextInt(gameMax - gameMin + 1) + gameMin;

                    videoHolder.playingText.setText(String.format(context.getString(R.string.hot), players));

                    // Tapping the video and pressing the zoom button both open the game. The
                    // position captured here stays valid because loadMore only appends rows and
                    // refreshList rebinds them all.
                    videoHolder.videoController.setOnSingleTapListener(() -> tapVideoAt(position));
                    videoHolder.zoomButton.setOnClickListener(v -> onVideoButtonClick(position, v));
                } else if (holder instanceof AdVideoHolder) {
                    AdVideoHolder videoHolder = (AdVideoHolder) holder;
                    videoHolder.videoPlayer.setController(videoHolder.videoController);
                    CommonUtil.loadImage(context,
                            plateVideo.getVideos().get(position).getAd().getMaterialPicture(),
                            videoHolder.videoController.getThumb());

                    if (plateVideo.getVideos().get(position).getAd().getMaterialJumpType() == 3) {
                        // For jump type 3 the title is made INVISIBLE rather than GONE, so the row
                        // keeps its height.
                        videoHolder.titleText.setVisibility(INVISIBLE);
                    } else {
                        videoHolder.titleText.setVisibility(VISIBLE);
                    }

                    videoHolder.videoController.setOnSingleTapListener(() -> onAdTap(position));
                } else if (holder instanceof AdCardHolder) {
                    AdCardHolder adCardHolder = (AdCardHolder) holder;
                    // Casts the adapter's context to Activity, so a non-Activity context ends in
                    // the catch and leaves the card unbound. The callback reads slot and adSpace
                    // once when it is created, and adSpace is an empty string when no ad id config
                    // is loaded.
                    FuseAdManager.getInstance().showNativeFindPage((Activity) context, adCardHolder.adCard, new FuseAdManager.AdCallback() {

                        String slot = FuseAdManager.nativeFindPageSlot;
                        String adSpace;

                        {
                            AdId adIdConfig = FuseAdManager.adId;
                            adSpace = adIdConfig == null ? "" : adIdConfig.getNativeAdFindPage();
                        }

                        @Override
                        public void onLoadSuccess(View view) {
                            if (view == null) {
                                return;
                            }
                            // A View can have only one parent, so the ad view is detached from any
                            // earlier container before it is added to this card.
                            ViewGroup parent = (ViewGroup) view.getParent();
                            if (parent != null) {
                                parent.removeView(view);
                            }
                            adCardHolder.adCard.setVisibility(VISIBLE);
                            adCardHolder.adCard.removeAllViews();
                            adCardHolder.adCard.addView(view);
                            adCardHolder.adCard.bringToFront();
                        }

                        @Override
                        public void onError(String slotId, String source, String error) {
                            CommonUtil.reportAdError(context, "f", "e", -1, slotId, slot, adSpace);
                        }

                        @Override
                        public void onAdShow(String source) {
                            CommonUtil.reportAdShow(context, "f", "o", -1, source, slot, adSpace);
                        }

                        @Override
                        public void onAdClick() {
                            CommonUtil.reportAdEvent(context, "f", "d", -1, slot, adSpace);
                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdClose() {
                            // Closing the ad hides the card but keeps the row, so its place in the
                            // grid stays.
                            adCardHolder.adCard.setVisibility(GONE);
                        }
                    });

                } else if (holder instanceof ImageHolder) {
                    ImageHolder imageHolder = (ImageHolder) holder;
                    // The image tile at position 0 only gets a click handler. Its content comes
                    // from the layout.
                    imageHolder.itemView.setOnClickListener(v -> onHongBaoClick(v));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                try {
                    if (holder instanceof VideoHolder) {
                        VideoHolder videoHolder = (VideoHolder) holder;
                        if (position == playingPosition && !videoHolder.videoPlayer.isPlaying()) {
                            videoHolder.videoPlayer.setController(videoHolder.videoController);
                            // Once playing, a tap goes through clickVideoAt, which opens the game
                            // exactly as tapVideoAt does.
                            videoHolder.videoController.setOnSingleTapListener(() -> clickVideoAt(position));
                            VideoProxy proxy = VideoProxy.getInstance(context);
                            String proxyUrl = proxy.getProxyUrl("http://cdn.example/" + plateVideo.getVideos().get(position).getVideo().getVideoPath());
                            videoHolder.videoPlayer.setUrl(proxyUrl);
                            videoHolder.videoPlayer.setScreenScaleType(5);
                            videoHolder.videoPlayer.setLooping(true);
                            videoHolder.videoPlayer.start();
                            videoHolder.videoPlayer.setMute(true);

                            // 预加载后面三个视频或广告
                            for (int i = 1; i < 4; i++) {
                                if ((position + i) < getItemCount()) {
                                    if (plateVideo.getVideos().get(position + i).getStyleType() == 0) {
                                        proxy.preload("http://cdn.example/" + plateVideo.getVideos().get(position + i).getVideo().getVideoPath(), position + i);
                                    } else if (plateVideo.getVideos().get(position + i).getStyleType() == 3) {
                                        proxy.preload("http://cdn.example/" + plateVideo.getVideos().get(position + i).getAd().getMaterialVideo(), position + i);
                                    }
                                }
                            }

                        } else if (position != playingPosition) {
                            videoHolder.videoPlayer.release();
                        }
                        videoHolder.titleText.setSelected(true);
                    } else if (holder instanceof AdVideoHolder) {
                        AdVideoHolder videoHolder = (AdVideoHolder) holder;
                        // Ad rows without a material video never start a player and keep their
                        // thumbnail, even when they are the playing position.
                        if (position == playingPosition && !videoHolder.videoPlayer.isPlaying() && !TextUtils.isEmpty(plateVideo.getVideos().get(position).getAd().getMaterialVideo())) {
                            videoHolder.videoPlayer.setController(videoHolder.videoController);
                            videoHolder.videoController.setOnSingleTapListener(() -> clickAdAt(position));
                            VideoProxy proxy = VideoProxy.getInstance(context);
                            String proxyUrl = proxy.getProxyUrl("http://cdn.example/" + plateVideo.getVideos().get(position).getAd().getMaterialVideo());
                            videoHolder.videoPlayer.setUrl(proxyUrl);
                            videoHolder.videoPlayer.setScreenScaleType(5);
                            videoHolder.videoPlayer.setLooping(true);
                            videoHolder.videoPlayer.start();
                            videoHolder.videoPlayer.setMute(true);

                            // 预加载后面三个视频或广告
                            for (int i = 1; i < 4; i++) {
                                if ((position + i) < getItemCount()) {
                                    if (plateVideo.getVideos().get(position + i).getStyleType() == 0) {
                                        proxy.preload("http://cdn.example/" + plateVideo.getVideos().get(position + i).getVideo().getVideoPath(), position + i);
                                    } else if (plateVideo.getVideos().get(position + i).getStyleType() == 3) {
                                        proxy.preload("http://cdn.example/" + plateVideo.getVideos().get(position + i).getAd().getMaterialVideo(), position + i);
                                    }
                                }
                            }

                        } else if (position != playingPosition) {
                            videoHolder.videoPlayer.release();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * The bounds check guards against a position captured at bind time no longer being in the
         * list.
         */
        private void clickVideoAt(int position) {
            if (position < plateVideo.getVideos().size()) {
                clickGame(plateVideo.getVideos().get(position));
            }
        }

        /**
         * Same jump path as onAdTap, for taps while the ad video is playing.
         */
        private void clickAdAt(int position) {
            jumpToAd(plateVideo.getVideos().get(position).getVideoId(), plateVideo.getVideos().get(position).getAd());
        }

        private void tapVideoAt(int position) {
            if (position < plateVideo.getVideos().size()) {
                clickGame(plateVideo.getVideos().get(position));
            }
        }

        private void onVideoButtonClick(int position, View view) {
            if (position < plateVideo.getVideos().size()) {
                clickGame(plateVideo.getVideos().get(position));
            }
        }

        private void onAdTap(int position) {
            jumpToAd(plateVideo.getVideos().get(position).getVideoId(), plateVideo.getVideos().get(position).getAd());
        }

        /**
         * The MMKV flag isXW chooses between the XWADPage offer wall and HongBaoRoomActivity. The
         * tile's exposure code is reported in both cases.
         */
        private void onHongBaoClick(View v) {
            if (MMKV.defaultMMKV().decodeBool("isXW", false)) {
                XWADPage.jumpToAD(new XWADPageConfig.Builder(JsonObjectLog.getUMID(context))
                        .pageType(0)
                        .msaOAID(JsonObjectLog.getOaid(context))
                        .build());
            } else {
                context.startActivity(new Intent(context, HongBaoRoomActivity.class));
            }
            reportExposureEvent(context, "expo", "1901000089000000", null);

        }

        @NonNull
        @Override
        public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                ImageHolder holder = new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_find_page_scroll_hongbao_only_image, parent, false));
                return holder;
            } else if (viewType == 2) {
                PlaceholderHolder holder = new PlaceholderHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_find_page_scroll_hongbao_only_placeholder_layout, parent, false));
                return holder;
            } else if (viewType == 3) {
                AdVideoHolder holder = new AdVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_find_page_scroll_advideo_layout, parent, false));
                holder.setMyVideoController(new MyVideoController(context));
                return holder;
            } else if (viewType == 4) {
                AdCardHolder holder = new AdCardHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_find_page_scroll_adcard_layout, parent, false));
                return holder;
            } else {
                VideoHolder holder = new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_find_page_scroll_hongbao_video_layout, parent, false));
                holder.setMyVideoController(new MyVideoController(context));
                return holder;
            }

        }

        /**
         * Jump type 0 opens the URL with a VIEW intent, 1 downloads the APK directly, and 3 opens
         * the in-app web page. Type 2 tries the VIEW intent, and if no activity resolves it,
         * downloads the startFailedUrl instead. Any other type opens nothing. In every case
         * playback stops and the plate and video are reported, with -1 in place of a game id.
         */
        public void jumpToAd(int videoId, Ad ad) {
            if (ad.getMaterialJumpType() == 0) {//网页
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(ad.getMaterialJumpUrl()));
                context.startActivity(intent);
            } else if (ad.getMaterialJumpType() == 1) {//APP下载-直接下载
                downloadApk(ad.getMaterialJumpUrl());
            } else if (ad.getMaterialJumpType() == 2) {//APP下载-跳转
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(ad.getMaterialJumpUrl()));

                List<ResolveInfo> resolvedActivityList = context.getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolvedActivityList != null && resolvedActivityList.size() > 0) {
                    context.startActivity(intent);
                } else {
                    downloadApk(ad.getStartFailedUrl());
                }

            } else if (ad.getMaterialJumpType() == 3) {//Web广告
                Intent intent = new Intent(context, WebComActivity.class);
                intent.putExtra("PageUrl", ad.getMaterialJumpUrl());
                context.startActivity(intent);
            }
            stopVideoPlay();
            reportExposureEvent(context, "expo", String.valueOf(plateVideo.getId()), null);
            reportExposureWithVid(context, "exvo", String.valueOf(plateVideo.getId()), "-1", String.valueOf(videoId));
        }

        /**
         * Opens the game only when the item, its video and its game are all non-null. Playback
         * stops before the game opens. "expo" and "exvo" are reported on every click, "exro" only
         * on the first click per game id.
         */
        public void clickGame(PlateVideo.Video video) {
            if (null != video && null != video.getVideo() && null != video.getVideo().getGame()) {
                Game game = new Game();
                game.setGameId(video.getVideo().getGame().getId());
                game.setGame(video.getVideo().getGame());
                stopVideoPlay();
                CommonUtil.openGame(context, -1, game);
                reportExposureEvent(context, "expo", String.valueOf(plateVideo.getId()), null);
                reportExposureWithVid(context, "exvo", String.valueOf(plateVideo.getId()), String.valueOf(game.getGameId()), String.valueOf(video.getVideoId()));

                if (!clickedGameIds.contains(game.getGameId())) {
                    clickedGameIds.add(game.getGameId());
                    reportExposureEvent(context, "exro", String.valueOf(plateVideo.getId()), String.valueOf(game.getGameId()));
                }
            } else {
                CommonUtil.log(this, "clickGame: null  == video, return！");
            }
        }

        /**
         * Saves the file in the external cache directory under the URL's last segment including
         * its slash. A URL ending in /files/app.apk is stored as <cache>/app.apk. A URL with no
         * slash uses the fixed fallback name, appended without a separator. Progress and errors
         * are ignored, and the finished file goes to CommonUtil.installApk.
         */
        public void downloadApk(String apkDownLoadUrl) {
            if (TextUtils.isEmpty(apkDownLoadUrl)) {
                CommonUtil.log(this, "startDownloadLatestApk: apkDownLoadUrl isEmpty return!");
                return;
            }
            String apkName = "未知应用";
            int i = apkDownLoadUrl.lastIndexOf("/");
            if (i > -1) {
                apkName = apkDownLoadUrl.substring(i);
            }
            CommonUtil.showToast("开始下载");
            // 下载
            HttpMethods.getInstance(3).downloadFile(apkDownLoadUrl, context.getExternalCacheDir().getAbsolutePath() + apkName, new DownloadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int progress) {
                }


                @Override
                public void onFinish(String path) {
                    CommonUtil.installApk(context, path);
                }

                @Override
                public void onError(String error) {
                }
            });
        }

        public void playVideoByPosition() {
            // The payload 1 routes the bind to the play/stop branch instead of a full rebind.
            notifyItemChanged(playingPosition, 1);
        }

        /**
         * The position is cleared before the notify, so the payload bind sees the row as not
         * playing and releases its player. Notifying first would leave the row matching
         * playingPosition and keep it playing.
         */
        public void stopVideoPlay() {
            if (playingPosition != -1) {
                int old = playingPosition;
                playingPosition = -1;
                notifyItemChanged(old, 1);
            }
        }

        /**
         * Common holder type, so the adapter's generic type covers every row kind.
         */
        class BaseHolder extends RecyclerView.ViewHolder {
            public BaseHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        class ImageHolder extends BaseHolder {
            ImageView imageView;

            public ImageHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ad_image);
            }
        }

        class AdCardHolder extends BaseHolder {
            CardView adCard;

            public AdCardHolder(@NonNull View itemView) {
                super(itemView);
                adCard = itemView.findViewById(R.id.ad_card);
            }
        }

        /**
         * Holder for ad video rows. onCreateViewHolder supplies the controller after construction,
         * and each bind attaches it to the player.
         */
        class AdVideoHolder extends BaseHolder {
            ImageView coverImage;
            TextView titleText;
            TextView playingText;
            TextView actionText;
            ProgressBar progressBar;

            VideoPlayer videoPlayer;
            MyVideoController videoController;

            public AdVideoHolder(@NonNull View itemView) {
                super(itemView);

                coverImage = itemView.findViewById(R.id.ad_head_image);
                videoPlayer = itemView.findViewById(R.id.player);
                titleText = itemView.findViewById(R.id.ad_title_text);
                playingText = itemView.findViewById(R.id.ad_playing_text);
                actionText = itemView.findViewById(R.id.action_text);
                progressBar = itemView.findViewById(R.id.progress_bar);
            }

            /**
             * Must be called before the first bind, because onBindViewHolder dereferences
             * videoController.
             */
            public void setMyVideoController(MyVideoController videoController) {
                this.videoController = videoController;
            }
        }

        /**
         * Holder for game video rows. Like AdVideoHolder, its controller is supplied by
         * onCreateViewHolder rather than found in the layout.
         */
        class VideoHolder extends BaseHolder {
            VideoPlayer videoPlayer;

            ImageView coverImage;
            TextView titleText;
            TextView playingText;
            MyVideoController videoController;
            ZoomButton zoomButton;
            ProgressBar progressBar;

            public VideoHolder(@NonNull View itemView) {
                super(itemView);

                videoPlayer = itemView.findViewById(R.id.player);
                coverImage = itemView.findViewById(R.id.head_image_view);
                titleText = itemView.findViewById(R.id.title_text);
                playingText = itemView.findViewById(R.id.playing_text);
                zoomButton = itemView.findViewById(R.id.zoom_button);
                progressBar = itemView.findViewById(R.id.progress_bar);
            }

            public void setMyVideoController(MyVideoController videoController) {
                this.videoController = videoController;
            }
        }

        /**
         * Rows with no data. Both bind methods pass over this holder without setting anything.
         */
        class PlaceholderHolder extends BaseHolder {

            public PlaceholderHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Scans from position 1 (skipping the image tile) and plays the first row in index order that
     * isViewVisible accepts at a 0.99 ratio. It stops any current playback before moving
     * playingPosition there. If no row qualifies, whatever is playing keeps playing.
     */
    public void playVisibleVideo() {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            for (int i = 1; i < plateVideo.getVideos().size(); i++) {
                View view = layoutManager.findViewByPosition(i);
                if (isViewVisible(view, 0.99f)) {
                    adapter.stopVideoPlay();
                    playingPosition = i;
                    adapter.playVideoByPosition();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. 33 dp at density 1.5 gives 49.5 + 0.5 = 50.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Builds comma-separated id lists with a trailing comma, for example "11,12,", and sends three
     * reports: plates ("exp"), videos ("exv") and games not yet reported ("exr"). The reports are
     * sent even when a list is empty. Any exception skips all three.
     */
    public void reportExposure() {
        try {
            StringBuilder sb_plate = new StringBuilder();
            StringBuilder sb_video = new StringBuilder();
            StringBuilder sb_game = new StringBuilder();

            HashMap<Long, List<Integer>> exposureVideoIdMap = collectExposure();
            // 进行曝光上报的操作
            if (exposureVideoIdMap != null && exposureVideoIdMap.size() > 0) {
                for (Map.Entry<Long, List<Integer>> entry : exposureVideoIdMap.entrySet()) {
                    Long plateId = entry.getKey();
                    List<Integer> videoIds = entry.getValue();
                    CommonUtil.log("exposureReport", "onScrollStop2Sec: plateId= " + plateId + ", exposure num = " + videoIds.size());

                    sb_plate.append(plateId).append(",");
                    for (Integer videoId : videoIds) {
                        CommonUtil.log("exposureReport", "onScrollStop2Sec: video id: " + videoId);
                        sb_video.append(videoId).append(",");
                    }
                }
            }

            List<Integer> visibleGameIds = collectVisibleGameIds();
            for (Integer gameId : visibleGameIds) {
                // Games are filtered against reportedGameIds here, so collectVisibleGameIds can
                // return repeats without causing duplicate "exr" reports.
                if (!reportedGameIds.contains(gameId)) {
                    reportedGameIds.add(gameId);
                    sb_game.append(gameId).append(",");
                }
            }

            reportExposure(context, "exp", sb_plate.toString());
            reportExposure(context, "exv", sb_video.toString());
            reportExposure(context, "exr", sb_game.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<Long, List<Integer>> collectExposure() {
        CommonUtil.log("GLLayout_Baase", "exposureAndUpload plateVideo name: " + plateVideo.getName());
        // 50毫秒后播放可视视频
        handler.sendEmptyMessageDelayed(1, 50);

        HashMap<Long, List<Integer>> exposureVideoIdMap = new HashMap<>();

        List<Integer> exposureVideoIdList = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Returns null rather than an empty map when there is no layout manager or no attached
        // child. reportExposure checks for that before iterating.
        if (layoutManager == null) return null; // 布局管理器为空，直接返回

        View firstVisibleView = layoutManager.getChildAt(0);
        if (firstVisibleView == null) return null; // 第一个可见子视图为空，直接返回

        int firstVisibleItemPosition = layoutManager.getPosition(firstVisibleView);
        // 第0个位置是头部插入的条目，上报其曝光后跳过
        if (firstVisibleItemPosition == 0) {
            reportExposure(context, "exp", "1901000089000000");
            firstVisibleItemPosition = 1;
        }
        int itemsToCheck = Math.min(firstVisibleItemPosition + 10, plateVideo.getVideos().size());

        for (int i = firstVisibleItemPosition; i < itemsToCheck; i++) {
            // 遍历判断是否可视
            View view = layoutManager.findViewByPosition(i);
            if (isViewVisible(view, 0.99f)) {
                CommonUtil.log("GLLayout_Baase", "exposureAndUpload: " + i + " 可视");
                exposureVideoIdList.add(plateVideo.getVideos().get(i).getVideoId());
            }
        }

        // The map holds at most one entry, keyed by the current plate's id. It stays empty when no
        // checked row passes the visibility test.
        if (exposureVideoIdList.size() > 0)
            exposureVideoIdMap.put(plateVideo.getId().longValue(), exposureVideoIdList);

        return exposureVideoIdMap;
    }

    /**
     * Uses the same window and visibility test as collectExposure, without its side effects. It
     * keeps game ids above 0 from rows that have a video. Ids are not deduplicated here.
     */
    public List<Integer> collectVisibleGameIds() {
        List<Integer> visibleGameIds = new ArrayList<>();

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager == null) return null; // 布局管理器为空，直接返回

        View firstVisibleView = layoutManager.getChildAt(0);
        if (firstVisibleView == null) return null; // 第一个可见子视图为空，直接返回

        int firstVisibleItemPosition = layoutManager.getPosition(firstVisibleView);
        // 第0个位置是头部插入的条目，这里跳过
        if (firstVisibleItemPosition == 0) {
            firstVisibleItemPosition = 1;
        }
        int itemsToCheck = Math.min(firstVisibleItemPosition + 10, plateVideo.getVideos().size());

        for (int i = firstVisibleItemPosition; i < itemsToCheck; i++) {
            // 遍历判断是否可视
            View view = layoutManager.findViewByPosition(i);
            if (isViewVisible(view, 0.99f)) {
                CommonUtil.log("GLLayout_Baase", "exposureAndUpload: " + i + " 可视");
                if (plateVideo.getVideos().get(i).getVideo() != null && plateVideo.getVideos().get(i).getVideo().getGame().getId() > 0) {
                    visibleGameIds.add(plateVideo.getVideos().get(i).getVideo().getGame().getId());
                }
            }
        }

        return visibleGameIds;
    }

}
