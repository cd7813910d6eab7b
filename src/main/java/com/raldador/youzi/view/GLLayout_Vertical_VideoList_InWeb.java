/*
 * Shows one plate's videos as a vertical list of screen-tall items, plays the video of the item at
 * playingPosition muted and looping, and opens the item's game when it is tapped. The scroll
 * listener sums drag distance. When scrolling stops it either pages one item forward or back
 * (themes C, B, D) or plays the first item past a visibility threshold. Both routes go through the
 * adapter's stopVideoPlay and playVideoByPosition, which move playingPosition and rebind, so that
 * onBindViewHolder starts or releases players. A weakly held Handler runs the delayed work:
 * exposure reports two seconds after scrolling stops, hiding the loading footer, and a tutorial
 * hand five seconds after setup. Reaching the bottom requests the next page, appends it and keeps
 * paging state in MMKV, while skin changes rebind every item through refreshSkin.
 */
package com.raldador.youzi.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.videoproxy.VideoProxy;
import com.bumptech.glide.Glide;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.util.AppTheme;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.video.MyVideoController;
import com.raldador.youzi.widget.ZoomButton;
import com.tencent.mmkv.MMKV;
import com.yc.video.player.VideoPlayer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

/**
 * The shown plate lives in the inherited plateVideo field. This class and its adapter read
 * plateVideo.getVideos() each time they need it, so setPlateVideo in loadMoreVideos and
 * refreshVideos changes what later binds, counts and exposure scans see. playingPosition is shared
 * by the scroll code and the adapter and uses -1 for no video playing.
 */
public class GLLayout_Vertical_VideoList_InWeb extends GLLayout_Baase {
    // Context 用于初始化视图、启动游戏
    Context context;

    // 主容器（加载 XML 布局之后的 View）
    RelativeLayout contentLayout;

    // 底部 加载更多的布局
    LinearLayout loadingLayout;

    // 单行列表的容器
    LinearLayout singleLineContainer;

    // 垂直列表的 RecyclerView
    RecyclerView videoList;

    // 列表 item 的适配器
    GameVideoAdapter adapter;

    public int videoPage = 0;

    // 当前播放视频的位置
    int playingPosition = 0;

    // 当前所在视频的位置（主题 C/B/D 下按页切换使用）
    int currentPosition = 0;

    // 日志标签，可用于打印或跟踪调试
    String logTag = "GLLayout_Vertical_VideoList_InWeb";

    // handler 用于消息传递（如曝光上报、播放控制等）
    private VideoListHandler handler;

    // 实时记录滚动偏移量
    float scrollDistance = 0;

    // 滚动方向标记，滚动偏移量为负时置为 0
    int scrollDirection  =1;

    // 目标位置在可见项之后时，记录需要二次滚动的位置
    private boolean shouldScroll;
    /**
     * Set together with shouldScroll only when smoothMoveToPosition targets an item after the last
     * attached child; within this class both are read only by the log line in logScrollState.
     */
    private int topPosition;

    // 滚动状态：0 表示停止，1 表示正在拖动
    int scrollState  =0;

    // 单行布局
    public GLLayout_SingleLine_In_Web singleLineLayout =null;

    // 记录主题 ID，以便在皮肤变化时刷新
    int lastSkinId = -1;

    /**
     * The log reads plateVideo.getVideos().size(), so a plate whose video list is null fails here
     * with a NullPointerException.
     */
    @SuppressLint("LongLogTag")
    public GLLayout_Vertical_VideoList_InWeb(Context context, PlateVideo plateVideo) {
        super(context, plateVideo);
        // 打印视频数量
        Log.d(logTag, "videos:" + plateVideo.getVideos().size());
    }

    /**
     * 设置指定ID的View的资源图片
     *
     * @param parent     父视图
     * @param viewId     需要设置资源图片的View的ID
     * @param resourceID 图片资源ID
     */
    private void setViewResource(View parent, int viewId, int resourceID) {
        // 取parent上面ID为viewId的View
        View v = parent.findViewById(viewId);
        // Skins do not share one view tree, so an id that the current layout lacks is skipped
        // without error.
        if (v == null){
            return;
        }
        // Setting a large mipmap can throw OutOfMemoryError; it is printed and swallowed, leaving
        // the view with whatever image it had before.
        try {

            // 如果是ImageView，就用setImageResource把图片设上去
            // 如果是其它的View，就用setBackgroundResource把图片设置为背景
            if (v instanceof ImageView) {
                ImageView iv = (ImageView) v;
                iv.setImageResource(resourceID);
            } else {
                v.setBackgroundResource(resourceID);
            }
        } catch (OutOfMemoryError oom) {
            // 当内存剩余空间不足的时候，系统就会抛出OutOfMemoryError异常
            oom.printStackTrace();
        }
    }

    /**
     * 平滑滚动到指定位置，使其顶部对齐列表顶部
     *
     * @param mRecyclerView 滚动列表
     * @param position      需要滚动到的位置
     */
    private void smoothMoveToPosition(final RecyclerView mRecyclerView, final int position) {

        // Layout positions of the first and last attached children, used as the range that picks
        // one of the three scroll strategies below.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        Log.d(logTag, String.format("smoothMoveToPosition->position:%d first:%d last:%d", position, firstItem, lastItem));
        // 然后区分情况
        if (position < firstItem) {
            // The target lies above the attached range, so there is no child whose offset could be
            // measured; the layout manager's smooth scroller brings it into view instead.
            mRecyclerView.smoothScrollToPosition(position);
            // 第一种可能：跳转位置在第一个可见项之前，那么直接跳转
        } else if (position <= lastItem) {
            // 第二种可能：跳转位置在第一个可见项之后，且在最后一个可见项之前
            // smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // movePosition is the target's index among the attached children: with first 4 and
            // target 6 it is 2, and scrolling by that child's top offset lifts its top edge to the
            // list's top. The bounds check keeps getChildAt away from an index that has no child.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
                Log.d(logTag, String.format("smoothMoveToPosition->top:%d", top));

            }
        } else {
            // 第三种可能：跳转位置在最后可见项之后，可直接跳转
            mRecyclerView.smoothScrollToPosition(position);
            // 记录目标位置，用以之后将目标位置滚动至RecyclerView的最顶端
            topPosition = position;
            shouldScroll = true;
        }

    }



    /**
     * 发送消息显示引导手势
     */
    private void requestTutorHand() {
        // Sent as message 4 so that the five-second callback from scheduleTutorHand reaches
        // showTutorHand(true) through handleMessage.
        Message msg = Message.obtain();
        msg.what = 4;
        handler.sendMessage(msg);
    }


    /**
     * 通过反射修改 RecyclerView 的
     * mMaxFlingVelocity
     * 字段
     *
     * @param recyclerView  RecyclerView
     * @param maxFlingVelo  设置的新值
     */
    private void setMaxFlingVelocity(RecyclerView recyclerView, int maxFlingVelo) {
        try {
            // getDeclaredField looks only at the runtime class itself, so for a RecyclerView
            // subclass the lookup throws NoSuchFieldException. That exception and any access
            // failure are printed, and the velocity stays as it was.
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, maxFlingVelo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏引导手势
     * @param isShowTutorHand 是否启动引导动画
     */
    public void showTutorHand(boolean isShowTutorHand) {
        try {
            // The key showTutorHand is 1 once the guide has been shown or dismissed with apply.
            // After that, requests to show return early, but requests to hide still run.
            int showTutorHand = MMKV.defaultMMKV().decodeInt("showTutorHand", 0);
            if (showTutorHand == 1 && isShowTutorHand) return;

            // Nothing to animate when the inflated layout has no view with the tutor hand id.
            if (tutorHandView == null) return;

            // Returning when the visibility already matches keeps a repeated show from starting a
            // second AnimatorSet over the running one, and a repeated hide from doing any work.
            if (tutorHandView.getVisibility() == (isShowTutorHand ? VISIBLE : GONE))
                return;
            tutorHandView.setVisibility((isShowTutorHand ? VISIBLE : GONE));
            // Only the hide path cancels. The infinitely repeating animators would otherwise keep
            // running on a GONE view, and clearing the field lets the next show start fresh.
            if (!isShowTutorHand && tutorHandAnimator != null) {
                tutorHandAnimator.cancel();
                tutorHandAnimator = null;
            }

            // 显示引导手势
            if (isShowTutorHand) {
                // The flag is written as soon as the hand appears, so the guide is shown at most
                // once while the stored flag stays 1, even if the user never scrolls.
                MMKV.defaultMMKV().encode("showTutorHand", 1);

                // The hand moves from 250 px below its place up to its place while fading out,
                // repeating every second until the guide is hidden.
                ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(tutorHandView, "translationY", 250f, 0f);
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(tutorHandView, "alpha", 1f, 0f);

                translateAnimation.setDuration(1000); // 设置动画持续时间
                alphaAnimation.setDuration(1000); // 设置动画持续时间

                translateAnimation.setRepeatCount(ObjectAnimator.INFINITE); // 设置重复次数（-1表示无限次）
                translateAnimation.setRepeatMode(ObjectAnimator.RESTART); // 设置重复模式

                alphaAnimation.setRepeatCount(ObjectAnimator.INFINITE); // 设置重复次数（-1表示无限次）
                alphaAnimation.setRepeatMode(ObjectAnimator.RESTART); // 设置重复模式

                AnimatorSet animatorSet = new AnimatorSet();

                animatorSet.playTogether(translateAnimation, alphaAnimation); // 让两个动画同时执行

                animatorSet.start();
                // Kept so that the hide path can cancel the infinite set.
                tutorHandAnimator = animatorSet;


            }
        } catch (StackOverflowError se) {
            // Only StackOverflowError is caught here; other exceptions from MMKV or the animators
            // propagate to the caller.
            se.printStackTrace();
        }
    }

    /**
     * Looked up in setupPlateVideo. It is null when the inflated layout lacks the id, which
     * showTutorHand checks before use.
     */
    View tutorHandView;
    /**
     * The running animation set for the tutor hand, or null when the hand is hidden or has not
     * been shown.
     */
    AnimatorSet tutorHandAnimator;
    /**
     * 记录滚动信息的日志方法
     * 该方法用于记录滚动位置、滚动状态等信息的日志输出，并对视频播放进行控制
     */
    public void logScrollState() {
        // 打印滚动信息的日志
        Log.d(logTag, String.format("watchpos1video->mTopPosion:%d scrolltotalY:%f mShouldScroll:%b isgodown:%b", topPosition, scrollDistance, shouldScroll, scrollDirection));
        // 播放居中视频
        playCenteredVideo();
    }

    /**
     * Builds the view tree and wiring in a fixed order. Views are looked up, the scroll listener
     * and adapter are attached, then the handler is created, and only after that do refreshSkin
     * and scheduleTutorHand run. scheduleTutorHand posts to the handler and refreshSkin notifies
     * the adapter, so both need those objects in place.
     */
    @Override
    void setupPlateVideo(Context context, PlateVideo plateVideo) {
        // 载入布局
        View root = View.inflate(context, R.layout.layout_vertical_videos_webview, null);

        this.context = context;

        // 获取布局中的元素
        contentLayout = root.findViewById(R.id.layout_contentlayout);
        loadingLayout = root.findViewById(R.id.layout_loading_videos);
        singleLineContainer = root.findViewById(R.id.backgroundLayout);
        videoList = root.findViewById(R.id.recyclerview_provinceList);
        tutorHandView = root.findViewById(R.id.view_videolist_tutorhand);

        // A shared helper is applied first with 4000; this class's own reflective
        // setMaxFlingVelocity runs later in this method with 200.
        CommonUtil.setMaxFlingVelocity(videoList, 4000);

        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // A per-listener latch, set the first time the cumulative forward drag reaches 10 px.
            // After that, onScrolled stops checking and does not dismiss the tutor hand again.
            public boolean reachedThreshold = false;   // 是否已越过某个阈值
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 监听 RecyclerView 的滚动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 已经停止滚动
                    scrollState = RecyclerView.SCROLL_STATE_IDLE;

                    // 判断主题风格，区分滚动切换播放的逻辑
                    if (AppTheme.themeType.equals("C") || AppTheme.themeType.equals("B") || AppTheme.themeType.equals("D")) {
                        // Themes C, B and D page one item per gesture, and the drag sum decides
                        // the move. With currentPosition 2 of 10 items, a 150 px forward drag
                        // plays item 3, a -150 px drag plays item 1, and a 60 px drag snaps back
                        // to item 2. At the last item a short drag falls through every branch, so
                        // nothing moves.
                        PlateVideo currentPlate = GLLayout_Vertical_VideoList_InWeb.this.plateVideo;
                        // 风格 C/B/D 的处理
                        if (scrollDistance > 100 && currentPosition < currentPlate.getVideos().size() - 1) {
                            // 向下滚动超过一定距离，播放后一项视频
                            adapter.stopVideoPlay();
                            // stopVideoPlay has set playingPosition to -1 and rebound the old
                            // item, which releases its player. The pre-incremented currentPosition
                            // then becomes the new playingPosition before playVideoByPosition
                            // scrolls to it and rebinds it.
                            playingPosition = ++currentPosition;
                            Log.e("velocityY4000","velocityY"+currentPosition);
                            adapter.playVideoByPosition();
                        } else if (scrollDistance < -100 && currentPosition > 0) {
                            // 向上滚动超过一定距离，播放上一项视频
                            adapter.stopVideoPlay();
                            playingPosition = --currentPosition;
                            Log.e("velocityY4000","velocityY"+currentPosition);
                            adapter.playVideoByPosition();
                        } else if (currentPosition < currentPlate.getVideos().size() - 1) {
                            // 没有滚动足够，就直接吸附到当前项
                            playingPosition = currentPosition;
                            // Snapping calls smoothMoveToPosition directly, without stop or play,
                            // so the current item is not rebound and its player is left as it is.
                            Log.e("velocityY4000","velocityY"+currentPosition);
                            smoothMoveToPosition(recyclerView, playingPosition);
                        }

                        // 重置滚动距离
                        scrollDistance = 0;
                    } else {
                        // 普通风格：记录滚动方向后播放中心视频
                        if (scrollDistance < 0) {
                            // On this path scrollDistance is not reset, so the sign tested here is
                            // that of the total drag since the last reset. scrollDirection is only
                            // ever set to 0, so once it is 0 it stays 0.
                            scrollDirection = 0;
                        }
                        playCenteredVideo();
                    }

                    // 2 秒后进行曝光上报
                    handler.sendEmptyMessageDelayed(5, 2000);

                    // 判断是否应加载更多视频
                    if (CommonUtil.isSlideToBottom(recyclerView)
                            && loadingLayout.getVisibility() == GONE) {
                        // 如果滚动到最后，则显示 loading 并加载下一个分页
                        loadingLayout.setVisibility(VISIBLE);
                        // loadingLayout's visibility doubles as the in-flight guard. While it is
                        // VISIBLE, reaching the bottom again starts no second request. It is
                        // hidden on error or an empty response, or by message 3 after a success.
                        loadMoreVideos();
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 开始拖动
                    handler.removeMessages(5);
                    // The SETTLING branch leaves scrollState alone, so it stays DRAGGING through
                    // the fling after a release and onScrolled counts the fling's dy too. Scrolls
                    // started by code begin from IDLE and are not counted.
                    scrollState = RecyclerView.SCROLL_STATE_DRAGGING;

                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 不拖动，但还在惯性滚动
                    handler.removeMessages(5);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy > 0 表示向列表末尾滚动
                if (dy > 0) {
                    // A forward drag is summed like a backward one, plus a one-time tutor
                    // dismissal once the sum first reaches 10 px.
                    if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.e("velocityY4000","velocityY"+scrollDistance);
                        scrollDistance += dy;
                        // Once the latch is set the method returns right after adding dy, which
                        // skips only the threshold check below.
                        if(reachedThreshold){
                            return;
                        }
                        // dismissTutorHand(true) also writes the shown flag. A user who scrolls
                        // before the five-second schedule fires therefore never sees the guide,
                        // because showTutorHand rechecks that flag.
                        if (scrollDistance >= 10) {
                            reachedThreshold = true;
                            dismissTutorHand(true);
                        }
                    }

                } else {
                    // Backward drags make dy negative, so scrollDistance can go below zero; the
                    // idle handler reads values under -100 as a move to the previous item.
                    if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.e("velocityY4000","velocityY"+scrollDistance);
                        scrollDistance += dy;
                    }
                }
            }


        });

        // 设定布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // One column in a StaggeredGridLayoutManager gives a plain vertical list of items.
        videoList.setLayoutManager(layoutManager);

        // 创建适配器
        adapter = new GameVideoAdapter(context);
        // The adapter is an inner class: it reads plateVideo, playingPosition and videoList from
        // this layout and calls smoothMoveToPosition on it.
        videoList.setAdapter(adapter);

        // 设置滑动速度参数
        setMaxFlingVelocity(videoList, 200);

        // 将载入的布局添加到当前视图
        addView(root);

        // 初始化 handler
        handler = new GLLayout_Vertical_VideoList_InWeb.VideoListHandler(GLLayout_Vertical_VideoList_InWeb.this);

        // 注册广播接收者，监听刷新皮肤的 Action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raldador.youzi.action.RefreshSkin");

        // registerWhileAttached is a base-class helper. The receiver acts only on the refresh-skin
        // action, whatever else reaches it.
        registerWhileAttached(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 如果接收到刷新皮肤的广播
                if (intent.getAction().equals("com.raldador.youzi.action.RefreshSkin")) {
                    refreshSkin();
                }
            }
        }, intentFilter);

        // 刷新皮肤
        refreshSkin();

        // 安排引导手势
        scheduleTutorHand();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A skin change that came while the layout was out of its window is caught up here;
        // refreshSkin does nothing when the theme is unchanged.
        refreshSkin();
    }

    @Override
    public HashMap<Long, List<Integer>> collectExposure() {
        //埋点
        CommonUtil.log("GLLayout_Baase", "exposureAndUpload plateVideo name: " + plateVideo.getName());
        // Returns at most one entry, keyed by the plate id, listing the video ids of items at
        // least 99% visible. The map is empty when no item qualifies.
        HashMap<Long, List<Integer>> hashMap = new HashMap<>();
        List<Integer> videoIds = new ArrayList<>();
        RecyclerView.LayoutManager manager = videoList.getLayoutManager();
        // Starts at 1, so the item at position 0 is never counted as exposed. For positions not
        // laid out, findViewByPosition gives null, which is passed to isViewVisible unchanged.
        for (int i = 1; i < plateVideo.getVideos().size(); i++) {
            View itemView = manager.findViewByPosition(i);
            if (GLLayout_Baase.isViewVisible(itemView, 0.99f)) {
                CommonUtil.log("GLLayout_Baase", "exposureAndUpload: " + i + " 可视");
                if (plateVideo.getVideos().get(i) != null) {
                    videoIds.add(plateVideo.getVideos().get(i).getVideoId());
                    CommonUtil.log("GLLayout_Baase", "exposureAndUpload: " + plateVideo.getVideos().get(i).getVideo().getName() + " 可视");
                } else {
                    CommonUtil.log("GLLayout_Baase", "video null");
                }

            }
        }

        if (videoIds.size() > 0) {
            hashMap.put((long) plateVideo.getId().intValue(), videoIds);
        }
        return hashMap;
    }

    /**
     * 添加单行布局
     */
    public void addSingleLineLayout() {
        // Builds the top strip from CommonUtil.getRecentPlate and puts it first in the container,
        // ahead of any views already there.
        singleLineLayout = new GLLayout_SingleLine_In_Web(context, CommonUtil.getRecentPlate(context));
        singleLineContainer.addView(singleLineLayout,0); // 在0位置添加
        // refreshSkin returns early when the theme index has not changed since its last run, so
        // the skin images for the strip are set only on a run where the theme differs.
        refreshSkin();//初始化后，刷新皮肤
    }

    /**
     * 刷新主题
     */
    public void refreshSkin(){
        Log.d(logTag,String.format("changeSkin->lastSkinId:%d currentSkin:%d",lastSkinId,AppTheme.themeIndex));
        // The first call always runs. After that, a call with an unchanged themeIndex returns
        // without doing anything.
        if (lastSkinId==-1||lastSkinId != AppTheme.themeIndex){
            lastSkinId = AppTheme.themeIndex;

        }else{
            return;
        }
        // The strip exists only after addSingleLineLayout; before that, only the list items are
        // reskinned.
        if(singleLineLayout !=null){
            singleLineLayout.refreshSkin();
            // Resource names come from AppTheme.getThemeResName and are resolved at run time with
            // getIdentifier, so each skin supplies its own mipmaps under the derived names.
            setViewResource(singleLineLayout, R.id.imageView_backgroundLayout_recentLabel, getResources().getIdentifier(AppTheme.getThemeResName("recent_game"), "mipmap", context.getPackageName()));
            setViewResource(singleLineLayout, R.id.imageView_back, getResources().getIdentifier(AppTheme.getThemeResName("new_exit_back"), "mipmap", context.getPackageName()));
        }

        // Rebinding every item re-runs onBindViewHolder, which calls applySkin on each holder.
        // Holders keep the item layout that onCreateViewHolder chose when they were created.
        adapter.notifyDataSetChanged();

    }

    // 播放中央的视频
    public void playCenteredVideo() {
        // Plays the first item, scanning from position 1 toward the end, that passes the
        // visibility ratio, so position 0 is never autoplayed by this method. The ratio is 0.5 by
        // default and 0.99 in themes E and D, and any exception is printed.
        try {
            // 获取RecyclerView的布局管理器
            RecyclerView.LayoutManager layoutManager = videoList.getLayoutManager();

            // 获取列表中项目的总数
            int itemCount = plateVideo.getVideos().size();

            // 设置视图可见性的阈值
            float visible_ratio = 0.5f;
            if (AppTheme.themeType.equals("C")) {
                visible_ratio = 0.5f;
            }

            // 根据不同的主题，调整阈值
            if (AppTheme.themeType.equals("C")) {
                visible_ratio = 0.5f;
            }
            // E and D need almost the whole item on screen, so while an item is only partly
            // scrolled into view nothing qualifies and playback is not changed.
            if (AppTheme.themeType.equals("E") || AppTheme.themeType.equals("D")) {
                visible_ratio = 0.99f;
            }

            for (int i = 1; i < itemCount; i++) {
                View itemView = layoutManager.findViewByPosition(i);

                // 根据当前的主题，决定阈值
                if (AppTheme.themeType.equals("C")) {
                    // When no item passes, the loop ends without calling stopVideoPlay, so the
                    // current video keeps its state.
                    if (GLLayout_Baase.isViewVisible(itemView, 0.5f)) {
                        // 如果当前项在屏幕的0.5部分可见，则播放对应的视频
                        adapter.stopVideoPlay();
                        playingPosition = i;
                        adapter.playVideoByPosition();
                        break;
                    }
                } else {
                    if (GLLayout_Baase.isViewVisible(itemView, visible_ratio)) {
                        // 如果当前项在屏幕的指定区域可见，则播放对应的视频
                        adapter.stopVideoPlay();
                        // Setting playingPosition after stopVideoPlay matters. stopVideoPlay
                        // rebinds the old position with playingPosition at -1, which releases its
                        // player, and playVideoByPosition then rebinds position i, which now
                        // equals playingPosition and so starts playing.
                        playingPosition = i;
                        adapter.playVideoByPosition();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 安排引导手势
     */
    //如果已经显示过了，就不再显示，否则五秒钟后显示引导手势
    public void scheduleTutorHand() {
        // Reads the same MMKV flag that showTutorHand sets; once it is 1, nothing is scheduled.
        int showTutorHand = MMKV.defaultMMKV().decodeInt("showTutorHand", 0);
        if (showTutorHand == 1) return;

        // The lambda captures this layout and runs five seconds later on the handler. The flag is
        // checked again inside showTutorHand at that time.
        handler.postDelayed(() -> requestTutorHand(), 5000);
    }


    public void dismissTutorHand(boolean apply) {
        // 记录引导已显示过
        if(apply) {
            // apply writes the shown flag even when the hand is not visible yet. A pending
            // scheduled show then does nothing, since showTutorHand rejects shows once the flag is
            // 1.
            MMKV.defaultMMKV().encode("showTutorHand", 1);
        }
        // Hiding is done only when the hand is VISIBLE; a hand that is already gone is left
        // untouched.
        if (tutorHandView.getVisibility() == VISIBLE){
            showTutorHand(false);
        }

    }

    /**
     * 在滚动停止 2 秒后进行曝光上报
     */
    public void reportExposure() {
        // Turns collectExposure's map into two comma-terminated id lists and sends them as the exp
        // and exv reports. For example, plate 12 with visible videos 3 and 7 gives "12," and
        // "3,7,". Both reports are sent on every run, even when nothing qualified.
        try {
            StringBuilder plateid_exp=new StringBuilder();
            StringBuilder videoid_exv=new StringBuilder();
            HashMap<Long, List<Integer>> exposeIds = collectExposure();
            if (exposeIds != null && exposeIds.size() > 0) {
                Iterator<Map.Entry<Long, List<Integer>>> iterator = exposeIds.entrySet().iterator();
                // An if rather than a loop: only the first entry is read, which covers everything
                // collectExposure returns because it puts at most one key.
                if (iterator.hasNext()){
                    Map.Entry<Long, List<Integer>> entry = iterator.next();
                    Long plateId = entry.getKey();
                    List<Integer> videoIds = entry.getValue();
                    CommonUtil.log("exposureReport", "onScrollStop2Sec: plateId= " + plateId + ", exposure num = " + videoIds.size());
                    plateid_exp.append(plateId + ",");
                    for (Integer vid : videoIds){
                        CommonUtil.log("exposureReport", "onScrollStop2Sec: video id: " + vid);
                        videoid_exv.append(vid+",");
                    }
                }
            }
            GLLayout_Baase.reportExposure(context, "exp",plateid_exp.toString());
            GLLayout_Baase.reportExposure(context, "exv",videoid_exv.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Swaps in another plate and rebinds all items. playingPosition and currentPosition are left
     * as they were, so they now index into the new list.
     */
    public void refreshVideos(PlateVideo plateVideo) {
        super.setPlateVideo(plateVideo);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载更多视频推荐
     */
    public void loadMoreVideos() {
        // The request parameters come from MMKV as the previous response left them. freshTime
        // defaults to now, pageIndex to 0 and the seed to the application's random number. Page
        // count and size are static fields of GLLayout_Vertical_VideoList, which this callback
        // also advances.
        long newfreshTime = MMKV.defaultMMKV().
                decodeLong("freshTime", System.currentTimeMillis());
        int pageIndex = MMKV.defaultMMKV().
                decodeInt("pageIndex", 0);
        int randomNumber = MMKV.defaultMMKV().
                decodeInt("seed", ((MyApplication) context.getApplicationContext()).getRandomNumber());
        HttpMethods.getInstance(1).queryPostsWithFilter(JsonObjectLog.getSubChannel(), GLLayout_Vertical_VideoList.pageCount
                , GLLayout_Vertical_VideoList.pageSize, pageIndex
                , randomNumber, newfreshTime
                , MyApplication.getFirstRunTime()
                , context.getPackageName(), true, new ApiCallback<>(context, new ResponseListener<List<PlateVideo>>() {
            @Override
            public void onNext(List<PlateVideo> plateList) {
                // An empty list ends the request without touching the data. Hiding the footer here
                // is what lets a later scroll to the bottom try again.
                if (plateList.size() <= 0) {
                    //没有数据
                    CommonUtil.log(this, "requestFindPlateList_发现 onNext: plate == null,return!");
                    loadingLayout.setVisibility(GONE);
                    return;
                }
                //刷新数据
                int lastSize = plateVideo.getVideos().size();
                // Only the first plate of the response is used. Its videos are appended to the
                // list object that the adapter is already bound to.
                PlateVideo newPlate = plateList.get(0);
                List<PlateVideo.Video> videos = plateVideo.getVideos();
                videos.addAll(newPlate.getVideos());
                String oldMd5 = MMKV.defaultMMKV().
                        decodeString("userDiscoverMd5", "");
                // The paging state has three outcomes. The last page resets pageCount to 0 and
                // advances the stored pageIndex. An unchanged feed (response freshTime not newer
                // than the one sent, and the stored md5 empty or equal) only advances pageCount,
                // with isAddIndex false. Otherwise pageCount advances and pageIndex is bumped too.
                if (newPlate.getLastPage()) {
                    //最后一页，重置页码
                    GLLayout_Vertical_VideoList.pageCount = 0;
                    MMKV.defaultMMKV().
                            encode("pageIndex", pageIndex + 1);
                    MMKV.defaultMMKV().encode("isAddIndex", true);

                } else if (newfreshTime >= newPlate.getFreshTime()
                        && (TextUtils.isEmpty(oldMd5) ||
                        oldMd5.equals(newPlate.getUserDiscoverMd5()))) {
                    //未变化
                    GLLayout_Vertical_VideoList.pageCount++;
                    MMKV.defaultMMKV().encode("isAddIndex", false);
                } else {
                    //变化了
                    GLLayout_Vertical_VideoList.pageCount++;
                    MMKV.defaultMMKV().
                            encode("pageIndex", pageIndex + 1);
                    MMKV.defaultMMKV().encode("isAddIndex", true);
                }
                // The md5 and freshTime of this response are stored in every non-empty case, so
                // the next request sends this freshTime and the next comparison uses this md5.
                MMKV.defaultMMKV().encode("userDiscoverMd5", newPlate.getUserDiscoverMd5());
                MMKV.defaultMMKV().
                        encode("freshTime", newPlate.getFreshTime().longValue());
                //新增的数量
                int addcount = videos.size() - lastSize;

                // newPlate takes the merged list before becoming the shown plate, so later reads
                // of plateVideo see old and new videos together under the returned plate's id.
                // With 10 old and 6 new videos, lastSize is 10 and addcount is 6, so positions 10
                // to 15 are announced as inserted.
                newPlate.setVideos(videos);
                setPlateVideo(newPlate);
                adapter.notifyItemRangeInserted(lastSize, addcount);
                // Message 3 hides the footer half a second later. Until then the footer stays
                // visible, which keeps further bottom scrolls from starting another request.
                handler.sendEmptyMessageDelayed(3, 500);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the footer is hidden and nothing is stored, so the next scroll to the
                // bottom retries with the same paging values.
                loadingLayout.setVisibility(GONE);
                CommonUtil.log(this, "requestFindPlateList onError: " + e);
            }
        }, false, true));
    }


    /**
     * Binds items from plateVideo. On each bind, playingPosition decides whether an item starts or
     * releases its player, so the adapter changes playback by updating that field and calling
     * notifyItemChanged.
     */
    class GameVideoAdapter extends RecyclerView.Adapter<GameVideoAdapter.BaseViewHolder> {
        final Context context;

        public GameVideoAdapter(Context context) {
            this.context = context;

        }

        //点击视频时打开对应的游戏
        private void playVideoAt(int index) {
            // Used by the video controller's single tap; like the cover, start button and card
            // clicks, it ends in openGame.
            openGame(plateVideo.getVideos().get(index));
        }

        //点赞按钮点击处理
        private void onHeartClicked(Game.GameDTO gameObj, VideoViewHolder holder, View view) {

            // 获取当前点赞数
            int heartNums = MMKV.defaultMMKV().decodeInt("heartNums" + gameObj.getId());

            // 检查按钮的标签：如果当前是未点赞状态（tag为0）
            if (holder.heartButton.getTag().equals(0)) {
                // 启动点赞动画
                playHeartAnimation(view);

                // 将标签更新为已点赞状态（1）
                holder.heartButton.setTag(1);

                // 保存用户点赞状态为1（已点赞）
                MMKV.defaultMMKV().encode("heart" + gameObj.getId(), 1);

                // 点赞数增加
                heartNums++;
            } else {
                // 如果当前是已点赞状态，重置为未点赞状态
                holder.heartButton.setBackgroundResource(R.mipmap.videofunc_heart);

                // 更新标签为未点赞状态（0）
                holder.heartButton.setTag(0);

                // 保存用户点赞状态为0（未点赞）
                MMKV.defaultMMKV().encode("heart" + gameObj.getId(), 0);

                // 点赞数减少
                heartNums--;
            }

            // 更新点赞数显示
            holder.heartCountText.setText("" + heartNums);

            // 保存最新的点赞数到本地
            MMKV.defaultMMKV().encode("heartNums" + gameObj.getId(), heartNums);
        }

        //点击封面
        private void onCoverClick(int i, View view) {
            openGame(plateVideo.getVideos().get(i));
        }

        //点击开始游戏按钮
        private void onStartClick(int i, View view) {
            openGame(plateVideo.getVideos().get(i));
        }

        //点击卡片
        private void onCardClick(int i, View view) {
            openGame(plateVideo.getVideos().get(i));
        }

        public void openGame(PlateVideo.Video video) {
            // Items without a video or game are ignored, so a click on incomplete data does
            // nothing.
            if (null == video || null == video.getVideo() || null == video.getVideo().getGame()) {
                CommonUtil.log(this, "clickGame: null  == video, return！");
                return;
            }
            Game topGame = new Game();
            topGame.setGameId(video.getVideo().getGame().getId());
            topGame.setGame(video.getVideo().getGame());
            // Playback stops before the game opens: the playing item is rebound with no current
            // position, which releases its player.
            stopVideoPlay();
            CommonUtil.openGame(context, -1, topGame);
            //上报：视频列表点击
            GLLayout_Baase.reportExposureEvent(context, "expo", String.valueOf(plateVideo.getId()), null);
            //上报：视频列表点击，附带游戏和视频 ID
            GLLayout_Baase.reportExposureWithVid(context, "exvo", String.valueOf(plateVideo.getId())
                    , String.valueOf(topGame.getGameId()), String.valueOf(video.getVideoId()));
        }



        /**
         * 根据评分生成星级数组
         * @param rating 评分（范围：0 ~ 10）
         * @return 长度为 5 的 int 数组：
         *         2 表示满星，1 表示半星，0 表示空星
         */
        int[] buildStarLevels(float rating) {
            // A rating of 9.37 fails the 9.5 check and passes the 9.0 check, giving four full
            // stars and a half; 9.5 and above gives five full stars.
            if (rating >= 9.5) return new int[]{2, 2, 2, 2, 2};
            if (rating >= 9.0) return new int[]{2, 2, 2, 2, 1};
            if (rating >= 8.0) return new int[]{2, 2, 2, 2, 0};
            if (rating >= 7.0) return new int[]{2, 2, 2, 1, 0};
            if (rating >= 6.0) return new int[]{2, 2, 2, 0, 0};
            if (rating >= 5.0) return new int[]{2, 2, 1, 0, 0};
            if (rating >= 4.0) return new int[]{2, 2, 0, 0, 0};
            if (rating >= 3.0) return new int[]{2, 1, 0, 0, 0};
            if (rating >= 2.0) return new int[]{2, 0, 0, 0, 0};
            return new int[]{1, 0, 0, 0, 0};
        }



        @Override
        public int getItemCount() {
            // The count follows the shown plate's list, so appended videos appear once
            // notifyItemRangeInserted is called.
            return plateVideo.getVideos().size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Any exception during binding is logged and printed, and the rest of this item's
            // binding is skipped.
            try {

                // Every branch of onCreateViewHolder creates a VideoViewHolder, so this check
                // holds for every holder this adapter makes.
                if (holder instanceof VideoViewHolder) {
                    VideoViewHolder holder_video = (VideoViewHolder) holder;

                    // 分支1：当前position是即将播放的视频且尚未开始播放
                    if (position == playingPosition && !((VideoViewHolder) holder).videoPlayer.isPlaying()) {
                        // Starts playback with a fresh controller on each such bind. The isPlaying
                        // check keeps a rebind of the item that is already playing, such as one
                        // from refreshSkin, from restarting its video.
                        MyVideoController myVideoController = new MyVideoController(context);

                        // 播放前，先隐藏封面图
                        ((VideoViewHolder) holder).coverImage.setVisibility(View.GONE);

                        // 在控制器里加载封面图
                        CommonUtil.loadImage(context, plateVideo.getVideos().get(position).getVideo().getImagePath(), myVideoController.getThumb());

                        // 单击视频时打开游戏
                        myVideoController.setOnSingleTapListener(() -> playVideoAt(position));

                        // 设置视频控制器
                        holder_video.videoPlayer.setController(myVideoController);

                        // 从代理（VideoProxy）中获取播放地址
                        String proxyUrl = VideoProxy.getInstance(context).getProxyUrl("http://cdn.videosite.example/" + plateVideo.getVideos().get(position).getVideo().getVideoPath());

                        // 打印相关日志
                        CommonUtil.log(this, "onBindViewHolder: " + plateVideo.getVideos().get(position).getVideo().getGame().getName() + "-- " + position + " video start play");
                        CommonUtil.log(this, "onBindViewHolder->proxyUrl:" + proxyUrl);

                        // 设置视频播放地址
                        holder_video.videoPlayer.setUrl(proxyUrl);

                        // 设置视频缩放类型
                        holder_video.videoPlayer.setScreenScaleType(5);
                        holder_video.videoPlayer.setLooping(true);

                        // 开始播放
                        holder_video.videoPlayer.start();

                        // 静音
                        holder_video.videoPlayer.setMute(true);

                        // 分支2：如果当前项不是即将播放项，释放播放器资源
                    } else if (position != playingPosition) {
                        // 释放播放器
                        holder_video.videoPlayer.release();
                        // Every other position releases its player, so a rebound item that is not
                        // the current one holds no running video.
                        CommonUtil.log(this, "onBindViewHolder: " + plateVideo.getVideos().get(position).getVideo().getGame().getName() + "-- " + position + " video release");
                    }

                    // 设置当前项中用于展示游戏名称的文本是否选中
                    ((VideoViewHolder) holder).nameText.setSelected(true);

                    // ============ 皮肤的设置 start ============
                    holder_video.applySkin();

                    // 如果是“主推”位置，就切换主推模式
                    if (position % 5 == 0) {
                        // Every fifth position, starting at 0 (0, 5, 10 and so on), gets the
                        // main-push look.
                        holder_video.switchToMainPushMode();
                    } else {
                        // 否则，切换普通模式
                        holder_video.switchToNormalMode();
                    }
                    // ============ 皮肤的设置 end ============

                    Log.d("ProvinceAdapter","onBindViewHolder->position:"+position);

                    // An item whose plate entry lacks a video or game gets no game content,
                    // ratings or click handlers from the code below.
                    if (plateVideo == null || plateVideo.getVideos() == null
                            || plateVideo.getVideos().size() <= position || plateVideo.getVideos().get(position) == null
                            || plateVideo.getVideos().get(position).getVideo() == null
                            || plateVideo.getVideos().get(position).getVideo().getGame() == null) {
                        return;
                    }

                    // 获取视频信息和游戏信息
                    PlateVideo.Video.VideoDTO gameo = plateVideo.getVideos().get(position).getVideo();
                    Game.GameDTO game = gameo.getGame();

                    // 加载视频图片
                    CommonUtil.loadImage(context, gameo.getImagePath(), holder_video.coverImage);

                    // 加载游戏圆形图标
                    CommonUtil.loadImage(context, game.getRoundIcon(), holder_video.roundIcon);

                    // 如果主题为 “C”，也加载到 mainIcon
                    if (AppTheme.themeType.equals("C")) {
                        CommonUtil.loadImage(context, game.getRoundIcon(), holder_video.mainIcon);
                    }

                    // 设置游戏名称文本
                    holder_video.nameText.setText(game.getName());
                    if (holder_video.nameText != null) {
                        holder_video.nameText.setText(game.getName());
                    }

                    // Only some skins have this text view; where it exists, it shows the game name
                    // prefixed with @.
                    if (holder_video.itemView.findViewById(R.id.imageView_gameVideoList_playerInfo_frame) != null) {
                        ((TextView) holder_video.itemView.findViewById(R.id.imageView_gameVideoList_playerInfo_frame)).setText("@" + game.getName());
                    }

                    // 根据主题的 B 版本，随机设置玩家数
                    if (AppTheme.themeType.equals("B")) {
                        int minPlaying = game.getMinPlaying();
                        int maxPlaying = game.getMaxPlaying();
                        // Gives a random player count between min and max inclusive. With min 100
                        // and max 200 it adds to 100 the truncation of a value below 101, so the
                        // result runs from 100 to 200.
                        int randomCount = (int) (minPlaying + Math.random() * (maxPlaying - minPlaying + 1));
                        holder_video.playingCountB.setText(randomCount + "人在玩");
                    }

                    // 根据主题的 A 版本，随机设置玩家数
                    if (AppTheme.themeType.equals("A")) {
                        int minPlaying = game.getMinPlaying();
                        int maxPlaying = game.getMaxPlaying();
                        int randomCount = (int) (minPlaying + Math.random() * (maxPlaying - minPlaying + 1));
                        holder_video.playingCountA.setText(randomCount + "人在玩");
                    }

                    // ============ C主题下的一些额外设置 start ============
                    if (AppTheme.themeType.equals("C")) {
                        holder_video.descText.setText(game.getSimpleDesc());

                        // 从本地读取点赞数，若为 0 则给个默认值
                        int heartNums = MMKV.defaultMMKV().decodeInt("heartNums" + game.getId());
                        // A stored count of 0 is replaced by 500. Each bind then adds 1 to 5 and
                        // writes the sum back, so the stored count grows every time the item is
                        // rebound.
                        if (heartNums == 0) {
                            heartNums = 500;
                        }
                        // 增加一点点随机数量
                        heartNums = heartNums + (int) (Math.random() * 5 + 1);

                        // 显示点赞数，并更新本地存储
                        holder_video.heartCountText.setText("" + heartNums);
                        MMKV.defaultMMKV().encode("heartNums" + game.getId(), heartNums);

                        // 读取用户是否点赞的状态
                        holder_video.heartButton.setTag(MMKV.defaultMMKV().decodeInt("heart" + game.getId()));
                        // The tag holds the stored liked state as an Integer, which onHeartClicked
                        // compares with 0 to choose between liking and unliking.
                        if (MMKV.defaultMMKV().decodeInt("heart" + game.getId()) == 1) {
                            holder_video.heartButton.setBackgroundResource(R.mipmap.videofunc_heart_pink);
                        } else {
                            holder_video.heartButton.setBackgroundResource(R.mipmap.videofunc_heart);
                        }

                        // 点赞按钮点击事件
                        holder_video.heartButton.setOnClickListener(view -> {
                            onHeartClicked(game, holder_video, view);
                        });
                    }
                    // ============ C主题下的一些额外设置 end ============

                    // 如果视频列表的标题需要滚动显示，设置 selected
                    holder_video.nameText.setSelected(true);

                    // 随机获得游戏在线人数
                    int max = game.getMaxPlaying();
                    int min = game.getMinPlaying();
                    int playerCcount = (int) (min + Math.random() * (max - min + 1));

                    // 点击封面图打开游戏
                    holder_video.coverImage.setOnClickListener(view -> onCoverClick(position, view));

                    // 点击“开始游戏”按钮
                    holder_video.startButton.setOnClickListener(view -> onStartClick(position, view));

                    // 如果存在卡片，设置卡片的点击事件
                    if (holder_video.cardView != null) {
                        holder_video.cardView.setOnClickListener(view -> onCardClick(position, view));
                    }

                    // ============ 评分与星星设置 start ============
                    // 计算一个伪随机的评分
                    float rating = 9 + (float) Math.round(new Random().nextInt(game.getId()) % 100) / 100;
                    // The rating computed just above is 9 plus (nextInt(game id) mod 100) / 100,
                    // so it lies from 9.00 to 9.99; a draw of 137 gives 9.37. nextInt needs a
                    // positive bound, and a failure there ends the bind through the outer catch.
                    if (holder_video.scoreText != null) {
                        holder_video.scoreText.setText(rating + "");
                    }

                    // 根据评分获取五颗星的类型（满星、半星、空星）
                    int[] stars = buildStarLevels(rating);
                    // With ratings of at least 9.0, the first four entries are always 2 and the
                    // fifth is 1 or 2, so only the fifth star can become a half star.
                    if (stars[0] == 1) {
                        holder_video.starImage1.setImageResource(R.mipmap.videostar_half); // 半星
                    } else if (stars[0] == 0) {
                        holder_video.starImage1.setVisibility(View.GONE);
                    }

                    if (stars[1] == 1) {
                        holder_video.starImage2.setImageResource(R.mipmap.videostar_half); // 半星
                    } else if (stars[1] == 0) {
                        holder_video.starImage2.setVisibility(View.GONE);
                    }

                    if (stars[2] == 1) {
                        holder_video.starImage3.setImageResource(R.mipmap.videostar_half); // 半星
                    } else if (stars[2] == 0) {
                        holder_video.starImage3.setVisibility(View.GONE);
                    }

                    if (stars[3] == 1) {
                        holder_video.starImage4.setImageResource(R.mipmap.videostar_half); // 半星
                    } else if (stars[3] == 0) {
                        holder_video.starImage4.setVisibility(View.GONE);
                    }

                    if (stars[4] == 1) {
                        if (holder_video.starImage5 != null) {
                            holder_video.starImage5.setImageResource(R.mipmap.videostar_half); // 半星
                        }
                    } else if (stars[4] == 0) {
                        if (holder_video.starImage5 != null) {
                            holder_video.starImage5.setVisibility(View.GONE);
                        }
                    }
                    // ============ 评分与星星设置 end ============

                    // <================  重新应用皮肤 start （免得以上设置后需要重新应用皮肤） ================
                    holder_video.applySkin();

                    // 判断是主推还是普通，并切换 UI
                    if (position % 5 == 0) {
                        holder_video.switchToMainPushMode();
                    } else {
                        holder_video.switchToNormalMode();
                    }
                    // <================  重新应用皮肤 end ================>

                    // 重新应用皮肤后恢复半星
                    ImageView[] starViews = {holder_video.starImage1, holder_video.starImage2, holder_video.starImage3, holder_video.starImage4, holder_video.starImage5};
                    // applySkin and the mode switch above reset every star to the skin's gold
                    // image, so the half stars from the rating are put back afterwards. The null
                    // check covers skins without a fifth star.
                    for (int s = 0; s < starViews.length; s++) {
                        if (stars[s] == 1 && starViews[s] != null) {
                            starViews[s].setImageResource(R.mipmap.videostar_half);
                        }
                    }
                }
            }
            catch (Exception e){
                Log.e("holder.appName.setText",e.toString());
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item layout is chosen by theme type when a holder is created; E and any other
            // unlisted type share one layout.
            if(AppTheme.themeType.equals("D")){
                return new VideoViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_gamevideo_list_in_provincelist_theme_d, parent, false));
            }
            else if(AppTheme.themeType.equals("B")){
                return new VideoViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_gamevideo_list_in_provincelist_theme_b, parent, false));
            }
            else if(AppTheme.themeType.equals("C")){
                return new VideoViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_gamevideo_list_in_provincelist_theme_c, parent, false));
            }
            else if(AppTheme.themeType.equals("E")){
                return new VideoViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_gamevideo_list_in_provincelist_theme, parent, false));
            }
            return new VideoViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_gamevideo_list_in_provincelist_theme, parent, false));
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            public BaseViewHolder(@NonNull View itemView) {
                super(itemView);
            }
            /**
             * Stays false until the root has been resized once, so applySkin retries the sizing on
             * every call until both heights are known.
             */
            private boolean applied = false;
            public void applySkin() {
                // This view is present only in some item layouts; where it is absent, it is
                // skipped.
                if (this.itemView.findViewById(R.id.imageView_item_gamevideolistnew_videoAd_frame) != null) {
                    ((ImageView) this.itemView.findViewById(R.id.imageView_item_gamevideolistnew_videoAd_frame)).setImageResource(getResources().getIdentifier(AppTheme.getThemeResName("moregame_videoback"), "mipmap", this.itemView.getContext().getPackageName()));
                }

                if (this.itemView.findViewById(R.id.layout_item_video_root) != null
                        && !applied) {
                    Log.d(logTag, String.format("MyViewHolder->height:%s topHeight:%s", this.itemView.getHeight(), GLLayout_SingleLine_In_Web.measuredHeight));
                    // Before layout the item height is 0, so sizing waits for a later applySkin
                    // call, such as one from a rebind, after the item and the top strip have been
                    // measured.
                    if (this.itemView.getHeight() > 0 && GLLayout_SingleLine_In_Web.measuredHeight > 0) {
                        try {
                            //视频尺寸，动态计算：屏幕高度减去顶部单行布局的高度
                            View backgLayout = this.itemView.findViewById(R.id.layout_item_video_root);
                            ViewGroup.LayoutParams layoutParams = backgLayout.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            Point screen = new Point();
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            wm.getDefaultDisplay().getRealSize(screen);
                            // The item height is the real screen height minus the top strip: 2400
                            // px minus 300 px gives 2100 px, so one item fills the space below the
                            // strip.
                            layoutParams.height = screen.y - GLLayout_SingleLine_In_Web.measuredHeight;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        applied = true;
                    }
                }
            }
        }

        /**
         * Views missing from the current skin's layout stay null. mainIcon, descText and
         * heartButton are looked up only for theme C, and playingCountB only for theme B.
         */
        class VideoViewHolder extends BaseViewHolder {
            ImageView coverImage, roundIcon;
            TextView nameText, playingCountA, playingCountB, descText, scoreText, heartCountText;
            ZoomButton startButton;
            VideoPlayer videoPlayer;
            ProgressBar progressBar;
            CardView cardView;
            ImageView mainIcon;
            ImageView heartButton;
            ImageView starImage1;
            ImageView starImage2;
            ImageView starImage3;
            ImageView starImage4;
            ImageView starImage5;
            ObjectAnimator heartAnimator = null ;

            public VideoViewHolder(@NonNull View itemView) {
                super(itemView);
                // 初始化各种UI控件
                coverImage = itemView.findViewById(R.id.imageView_item_gamevideolistnew_coverImage);
                videoPlayer = itemView.findViewById(R.id.videoPlayer_item_gamevideolistnew_video_startAct);
                roundIcon = itemView.findViewById(R.id.imageView_item_gamevideolistnew_roundIcon);
                nameText = itemView.findViewById(R.id.textView_item_gamevideolistnew_gameName);
                playingCountA = itemView.findViewById(R.id.textView_item_gamevideolistnew_playingCount);
                heartCountText = itemView.findViewById(R.id.textView_videofunc_heart_qty);
                startButton = itemView.findViewById(R.id.button_item_gamevideolistnew_startGame);
                progressBar = itemView.findViewById(R.id.progressbar_gamevideolistinprovincelist_progressbar);
                cardView = itemView.findViewById(R.id.cardview_unity_content);

                if (AppTheme.themeType.equals("C")) {
                    mainIcon = itemView.findViewById(R.id.imageView_videopause_wedget);
                    descText = itemView.findViewById(R.id.textView_item_gamevideolistnew_describe);
                    heartButton = itemView.findViewById(R.id.imageView_videofunc_heart);
                } else if (AppTheme.themeType.equals("B")) {
                    playingCountB = itemView.findViewById(R.id.textView_item_gamevideolistnew_playingCountB);
                }

                starImage1 = itemView.findViewById(R.id.imageView_item_gamevideolistnew_star_1);
                starImage2 = itemView.findViewById(R.id.imageView_item_gamevideolistnew_star_2);
                starImage3 = itemView.findViewById(R.id.imageView_item_gamevideolistnew_star_3);
                starImage4 = itemView.findViewById(R.id.imageView_item_gamevideolistnew_star_4);
                starImage5 = itemView.findViewById(R.id.imageView_item_gamevideolistnew_star_5);
                scoreText = itemView.findViewById(R.id.textView_item_gamevideolistnew_score);

                Log.d(logTag,String.format("VideoViewHolder->height:%s",itemView.getHeight()));
                // 应用当前皮肤
                applySkin();
            }


            /**
             * 给当前 VideoViewHolder 的 itemView 应用皮肤
             */
            @Override
            public void applySkin() {
                // Runs the base sizing first, then swaps each skinnable image for the current
                // theme's resource and sets text colours per theme type.
                super.applySkin();
                // 开始游戏按钮的背景
                itemView.findViewById(R.id.button_item_gamevideolistnew_startGame).setBackgroundResource(
                        getResources().getIdentifier(
                                AppTheme.getThemeResName("button_start_game"),
                                "mipmap",
                                itemView.getContext().getPackageName()
                        )
                );

                // 如果不是主题C，则更改游戏信息栏的图片
                if (!AppTheme.themeType.equals("C")) {
                    if (itemView.findViewById(R.id.imageView_videolistItem_videoFunc) != null) {
                        ((ImageView) itemView.findViewById(R.id.imageView_videolistItem_videoFunc))
                                .setImageResource(
                                        getResources().getIdentifier(
                                                AppTheme.getThemeResName("game_info_bar"), // 关联到皮肤资源
                                                "mipmap",
                                                itemView.getContext().getPackageName()
                                        )
                                );
                    }
                }

                // 根据当前主题加载 icon_k
                Glide.with(context)
                        .load(getResources().getIdentifier(AppTheme.getThemeResName("icon_k"), "mipmap", itemView.getContext().getPackageName()))
                        .into((ImageView) itemView.findViewById(R.id.gotogame_imageview));

                // 若是主题C，额外应用icon_frame_right皮肤
                if (AppTheme.themeType.equals("C")) {
                    Glide.with(context)
                            .load(getResources().getIdentifier(AppTheme.getThemeResName("icon_frame_right"), "mipmap", itemView.getContext().getPackageName()))
                            .into((ImageView) itemView.findViewById(R.id.videoplayer_rightbottom_button));
                }

                // 一些背景图替换
                if (itemView.findViewById(R.id.backApp) != null) {
                    Glide.with(context)
                            .load(getResources().getIdentifier(AppTheme.getThemeResName("plate_video_right_back_inweb"), "mipmap", itemView.getContext().getPackageName()))
                            .into((ImageView) itemView.findViewById(R.id.backApp));
                }

                if (itemView.findViewById(R.id.imageViewVideoListSideFrame) != null) {
                    ((ImageView) itemView.findViewById(R.id.imageViewVideoListSideFrame))
                            .setImageResource(getResources().getIdentifier(
                                    AppTheme.getThemeResName("game_info_bar_name_frame"),
                                    "mipmap",
                                    itemView.getContext().getPackageName()
                            ));
                }

                // 视频上下边框背景
                if (itemView.findViewById(R.id.imageView_videoplayer_frame_top) != null) {
                    // Frame backgrounds may be large bitmaps; an OutOfMemoryError is printed and
                    // the frame keeps its previous background.
                    try {
                        itemView.findViewById(R.id.imageView_videoplayer_frame_top)
                                .setBackgroundResource(getResources().getIdentifier(
                                        AppTheme.getThemeResName("video_frame_top"),
                                        "mipmap",
                                        itemView.getContext().getPackageName()
                                ));
                    } catch (OutOfMemoryError oom) {
                        // 当发生内存溢出时打印异常
                        oom.printStackTrace();
                    }
                }

                if (itemView.findViewById(R.id.imageView_videoplayer_frame_bottom) != null) {
                    try {
                        itemView.findViewById(R.id.imageView_videoplayer_frame_bottom)
                                .setBackgroundResource(getResources().getIdentifier(
                                        AppTheme.getThemeResName("video_frame_bottom"),
                                        "mipmap",
                                        itemView.getContext().getPackageName()
                                ));
                    } catch (OutOfMemoryError oom) {
                        // 当发生内存溢出时打印异常
                        oom.printStackTrace();
                    }
                }

                // 级别星星应用皮肤
                if (starImage1 != null) {
                    // All five stars are reset to the full gold image here, so a caller that shows
                    // half stars must set them after this method.
                    starImage1.setImageResource(getResources().getIdentifier(
                            AppTheme.getThemeResName("videostar_gold"),
                            "mipmap",
                            itemView.getContext().getPackageName()
                    ));
                }
                if (starImage2 != null) {
                    starImage2.setImageResource(getResources().getIdentifier(
                            AppTheme.getThemeResName("videostar_gold"),
                            "mipmap",
                            itemView.getContext().getPackageName()
                    ));
                }
                if (starImage3 != null) {
                    starImage3.setImageResource(getResources().getIdentifier(
                            AppTheme.getThemeResName("videostar_gold"),
                            "mipmap",
                            itemView.getContext().getPackageName()
                    ));
                }
                if (starImage4 != null) {
                    starImage4.setImageResource(getResources().getIdentifier(
                            AppTheme.getThemeResName("videostar_gold"),
                            "mipmap",
                            itemView.getContext().getPackageName()
                    ));
                }
                if (starImage5 != null) {
                    starImage5.setImageResource(getResources().getIdentifier(
                            AppTheme.getThemeResName("videostar_gold"),
                            "mipmap",
                            itemView.getContext().getPackageName()
                    ));
                }

                // E/B/D/其他 主题分别处理字体颜色
                if (AppTheme.themeType.equals("E")) {
                    // Theme E：名称黑色，评分白色
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_gameName) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_gameName)).setTextColor(Color.parseColor("#000000"));
                    }
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_score) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_score)).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (AppTheme.themeType.equals("B")) {
                    // Theme B：白字
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_gameName) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_gameName)).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    if (itemView.findViewById(R.id.textView_gamevideolistnew_playingType) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_gamevideolistnew_playingType)).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_score) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_score)).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_playingCountB) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_playingCountB)).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else if (AppTheme.themeType.equals("D")) {
                    // Theme D：黑字
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_gameName) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_gameName)).setTextColor(Color.parseColor("#000000"));
                    }
                    if (itemView.findViewById(R.id.textView_gamevideolistnew_playingType) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_gamevideolistnew_playingType)).setTextColor(Color.parseColor("#000000"));
                    }
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_score) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_score)).setTextColor(Color.parseColor("#000000"));
                    }
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_playingCountB) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_playingCountB)).setTextColor(Color.parseColor("#000000"));
                    }
                } else {
                    // 其他主题：白字
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_gameName) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_gameName)).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    if (itemView.findViewById(R.id.textView_gamevideolistnew_playingType) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_gamevideolistnew_playingType)).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_score) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_score)).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    if (itemView.findViewById(R.id.textView_item_gamevideolistnew_playingCountB) != null) {
                        ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_playingCountB)).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
            }

            // 主推模式的UI切换
            public void switchToMainPushMode() {
                // Uses fixed _mp resource names rather than theme names, so main-push items look
                // the same in every skin. It does not call applySkin, so these images stay until
                // the next applySkin.
                Log.d(logTag, "switchToMainPushMode");

                itemView.findViewById(R.id.button_item_gamevideolistnew_startGame).setBackgroundResource(
                        getResources().getIdentifier("button_start_game_mp", "mipmap", itemView.getContext().getPackageName())
                );

                if (itemView.findViewById(R.id.imageViewVideoListSideFrame) != null) {
                    ((ImageView) itemView.findViewById(R.id.imageViewVideoListSideFrame))
                            .setImageResource(getResources().getIdentifier("game_info_bar_name_frame_mp", "mipmap", itemView.getContext().getPackageName()));
                }

                // Main-push items hide the playing-type and score text, and switchToNormalMode
                // shows them again. Both directions are needed because holders are recycled
                // between positions.
                if (itemView.findViewById(R.id.textView_gamevideolistnew_playingType) != null) {
                    ((TextView) itemView.findViewById(R.id.textView_gamevideolistnew_playingType)).setVisibility(View.GONE);
                }
                if (itemView.findViewById(R.id.textView_item_gamevideolistnew_score) != null) {
                    ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_score)).setVisibility(View.GONE);
                }

                Glide.with(context)
                        .load(getResources().getIdentifier("icon_k_mp", "mipmap", itemView.getContext().getPackageName()))
                        .into((ImageView) itemView.findViewById(R.id.gotogame_imageview));


                ((ImageView) itemView.findViewById(R.id.imageView_videolistItem_videoFunc))
                        .setImageResource(getResources().getIdentifier("game_info_bar_mp", "mipmap", itemView.getContext().getPackageName()));

                // 隐藏底部边框，显示左右边框
                if (itemView.findViewById(R.id.imageView_videoplayer_frame_bottom) != null) {
                    itemView.findViewById(R.id.imageView_videoplayer_frame_bottom).setVisibility(View.GONE);
                }

                if (itemView.findViewById(R.id.imageView_videoplayer_frame_left) != null) {
                    itemView.findViewById(R.id.imageView_videoplayer_frame_left).setVisibility(View.VISIBLE);
                }

                if (itemView.findViewById(R.id.imageView_videoplayer_frame_right) != null) {
                    itemView.findViewById(R.id.imageView_videoplayer_frame_right).setVisibility(View.VISIBLE);
                }
            }


            // 普通模式恢复
            public void switchToNormalMode() {
                // Sets the _mp images as well, but the applySkin call at the end loads the theme's
                // images over the side frame, start button and go-to-game icon, and over the info
                // bar outside theme C. Those theme images are what normal items end up with.
                if (itemView.findViewById(R.id.imageViewVideoListSideFrame) != null) {
                    ((ImageView) itemView.findViewById(R.id.imageViewVideoListSideFrame))
                            .setImageResource(getResources().getIdentifier("game_info_bar_name_frame_mp", "mipmap", itemView.getContext().getPackageName()));
                }
                if (itemView.findViewById(R.id.textView_gamevideolistnew_playingType) != null) {
                    ((TextView) itemView.findViewById(R.id.textView_gamevideolistnew_playingType)).setVisibility(View.VISIBLE);
                }
                if (itemView.findViewById(R.id.textView_item_gamevideolistnew_score) != null) {
                    ((TextView) itemView.findViewById(R.id.textView_item_gamevideolistnew_score)).setVisibility(View.VISIBLE);
                }
                Glide.with(context)
                        .load(getResources().getIdentifier("icon_k_mp", "mipmap", itemView.getContext().getPackageName()))
                        .into((ImageView) itemView.findViewById(R.id.gotogame_imageview));

                ((ImageView) itemView.findViewById(R.id.imageView_videolistItem_videoFunc))
                        .setImageResource(getResources().getIdentifier("game_info_bar_mp", "mipmap", itemView.getContext().getPackageName()));

                // 边框恢复
                if (itemView.findViewById(R.id.imageView_videoplayer_frame_bottom) != null) {
                    itemView.findViewById(R.id.imageView_videoplayer_frame_bottom).setVisibility(View.VISIBLE);
                }
                if (itemView.findViewById(R.id.imageView_videoplayer_frame_left) != null) {
                    itemView.findViewById(R.id.imageView_videoplayer_frame_left).setVisibility(View.GONE);
                }
                if (itemView.findViewById(R.id.imageView_videoplayer_frame_right) != null) {
                    itemView.findViewById(R.id.imageView_videoplayer_frame_right).setVisibility(View.GONE);
                }

                applySkin();
            }

        }



        //启动点赞动画
        public void playHeartAnimation(View view) {
            // The view passed in is the clicked heart itself, which findViewById returns when its
            // own id matches. The drawable set as background must be an AnimationDrawable for the
            // cast below to succeed.
            ImageView animatedImageView = view.findViewById(R.id.imageView_videofunc_heart);
            animatedImageView.setBackgroundResource(R.drawable.heart_bigger);
            AnimationDrawable animationDrawable = (AnimationDrawable) animatedImageView.getBackground();
            animationDrawable.start();
        }

        /**
         * Themes A and E do not scroll, so the item is only rebound; other themes first align
         * playingPosition to the top. The rebind starts the player, through the first branch of
         * onBindViewHolder.
         */
        public void playVideoByPosition() {
            if (!AppTheme.themeType.equals("A") && !AppTheme.themeType.equals("E"))
                smoothMoveToPosition(videoList, playingPosition);
            notifyItemChanged(playingPosition);
        }

        /**
         * Called before each change of playingPosition. Clearing it to -1 before the rebind makes
         * onBindViewHolder take the release branch for the old item. When the position is already
         * -1, it does nothing.
         */
        public void stopVideoPlay() {
            int rememberPosition = playingPosition;
            if (playingPosition != -1) {
                playingPosition = -1;
                notifyItemChanged(rememberPosition);
            }

        }
    }

    /**
     * Handler：用于处理 播放中央视频、停止播放、曝光上报、隐藏加载布局、显示引导 等
     * 使用弱引用，避免内存泄露
     */
    private static class VideoListHandler extends Handler {
        /**
         * A weak reference, so queued delayed messages, such as the two-second exposure report, do
         * not keep a detached layout reachable.
         */
        private WeakReference<GLLayout_Vertical_VideoList_InWeb> activityRef;

        public VideoListHandler(GLLayout_Vertical_VideoList_InWeb instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after the layout has been collected are dropped.
            if (activityRef == null || activityRef.get() == null) return;

            GLLayout_Vertical_VideoList_InWeb parent = activityRef.get();
            // The codes are: 1 plays the centred item, 2 stops playback, 3 hides the loading
            // footer, 4 shows the tutor hand, 5 sends the exposure report and 6 cancels a pending
            // 5. Within this class only 3, 4 and 5 are sent, and drags and flings remove a queued
            // 5.
            if (msg.what == 1) {
                // 播放中央视频
                parent.playCenteredVideo();
            } else if (msg.what == 2) {
                // 停止播放
                parent.adapter.stopVideoPlay();
            } else if (msg.what == 5) {
                // 滚动2秒后曝光上报
                parent.reportExposure();
            } else if (msg.what == 6) {
                // 取消待执行的曝光上报
                parent.handler.removeMessages(5);
            } else if (msg.what == 3) {
                // 隐藏加载更多的布局
                parent.loadingLayout.setVisibility(GONE);
            } else if (msg.what == 4) {
                // 显示引导动画
                parent.showTutorHand(true);
            }
        }
    }
}
