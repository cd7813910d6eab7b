/*
 * Shows one plate's videos as a two-column vertical grid that autoplays one muted, looping clip
 * after scrolling stops, reports exposures and clicks, pages through the server feed, and floats a
 * draggable promotion badge over the list. Scroll events post codes to mHandler: idle schedules
 * play after 1 s and an exposure upload after 2 s, while dragging or settling stops playback at
 * once and cancels both. The outer class picks an adapter position into playingPosition, and the
 * adapter's payload bind starts or releases the player at that position. refreshPlateList and
 * loadMorePlateList share paging state through the static exposureStartIndex and the MMKV keys
 * seed, pageIndex, isAddIndex, freshTime and userDiscoverMd5. getPopularize feeds setActInfo,
 * which decides whether the badge shows; the two badge animations then tuck it against an edge or
 * bring it back.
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
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.http.ServerConfig;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GLLayout_Vertical_VideoList_InExamine extends GLLayout_Baase {
    Context mContext;
    RecyclerView mRecyclerView;
    /**
     * Message code for the delayed exposure upload, kept in a field so the scroll listener can
     * cancel it with removeMessages and the refresh callback can post it.
     */
    int refreshWhat = 5;
    VideoListAdapter mAdapter;
    /**
     * Adapter position that should be playing, or -1 for none; playVideoAtPosition and
     * stopVideoPlay write it, and the payload bind compares each rebound item against it.
     */
    int playingPosition = -1;
    public long lastRefreshTime;
    SwipeRefreshLayout mRefreshLayout;
    RelativeLayout mRootLayout;
    LinearLayout mLoadingLayout;
    CollapsingToolbarLayout mToolbarLayout;
    TextView mTitleView;
    ConstraintLayout mPopularizeLayout;
    ImageView mPopularizeImage;
    /**
     * Set once a move passes 10 px, so that ACTION_UP can tell a drag of the badge from a tap on
     * it.
     */
    private boolean isDragging = false;
    /**
     * Number of items asked for per page by both refreshPlateList and loadMorePlateList.
     */
    public static int pageSize = 10;
    /**
     * Static, so every instance shares it; it is sent as the start offset, reset to 0 by
     * refreshPlateList or by a last-page response, and otherwise incremented once per response.
     */
    public static int exposureStartIndex;
    /**
     * Holds game ids, not video ids, that have already gone out in an "exr" report, so each game
     * is reported once for the lifetime of this view.
     */
    private ArrayList<Integer> exposedVideoIds = new ArrayList<>();
    /**
     * Game ids whose "exro" click report has been sent; a second click on the same game skips that
     * report.
     */
    private ArrayList<Integer> clickedGameIds = new ArrayList<>();

    // 1: 播放可见视频 2: 停止播放 refreshWhat: 曝光上报 3: 隐藏加载布局
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                playVideoAtPosition();
            } else if (msg.what == 2) {
                // Posted with no delay when a drag or settle begins, so the playing clip stops as
                // soon as the list moves.
                mAdapter.stopVideoPlay();
            } else if (msg.what == refreshWhat) {
                // Runs two seconds after scrolling stops; hidePopularizeAnimation brings a tucked
                // badge back to full view before the exposure upload.
                hidePopularizeAnimation();
                uploadExposure();
            } else if (msg.what == 3) {
                // Posted 500 ms after load-more items are inserted; hiding the loading layout also
                // lets the scroll listener start the next load-more.
                mLoadingLayout.setVisibility(GONE);
            }
        }
    };
    /**
     * Close button on the badge, made visible only when the activity's isCloseButton is true.
     */
    ImageView mPopularizeCloseButton;
    /**
     * True while the badge is fully shown; showPopularizeAnimation runs only when true and sets it
     * false, hidePopularizeAnimation the reverse, so each animation runs once per change of state.
     */
    private boolean isPopularizeShown = true;
    /**
     * Set only when setActInfo decides to show the badge; onPopularizeClick does nothing while it
     * is null.
     */
    private ActPopularize mActPopularize;

    public GLLayout_Vertical_VideoList_InExamine(Context context, PlateVideo plateVideo) {
        super(context, plateVideo);
    }

    /**
     * Reads plateVideo.getVideos() on every call instead of keeping its own list, so replacing the
     * plate through setPlateVideo changes what the next bind shows.
     */
    class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolderBase> {
        final Context context;

        public VideoListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Bound by the payload bind on the playing video; the size check keeps a position captured
         * at bind time from indexing past the current list.
         */
        private void clickVideoItem(int position) {
            if (position < plateVideo.getVideos().size()) {
                handleGameClick(plateVideo.getVideos().get(position));
            }
        }

        /**
         * Passes the item's video id and ad to handleAdClick; there is no size check here, unlike
         * the game variants.
         */
        private void clickAdVideoItem(int position) {
            handleAdClick(plateVideo.getVideos().get(position).getVideoId(), plateVideo.getVideos().get(position).getAd());
        }

        private void clickVideoItemTap(int position) {
            if (position < plateVideo.getVideos().size()) {
                handleGameClick(plateVideo.getVideos().get(position));
            }
        }

        private void clickVideoItemButton(int position, View view) {
            if (position < plateVideo.getVideos().size()) {
                handleGameClick(plateVideo.getVideos().get(position));
            }
        }


        private void clickAdVideoItemTap(int position) {
            handleAdClick(plateVideo.getVideos().get(position).getVideoId(), plateVideo.getVideos().get(position).getAd());
        }

        /**
         * Opens the red-packet room screen and sends an "expo" event with the same fixed id that
         * collectExposure reports when item 0 is on top.
         */
        private void openHongBaoRoom(View view) {
            context.startActivity(new Intent(context, HongBaoRoomActivity.class));
            reportExposureEvent(context, "expo", "1901000089000000", null);
        }


        //点击图文
        public void handleAdClick(int videoId, Ad ad) {

            // Jump type 0 opens the material URL with ACTION_VIEW, 1 downloads it as an APK, and 2
            // opens it only if some activity can handle it, else downloads startFailedUrl; any
            // other type navigates nowhere but still stops playback and reports.
            if (ad.getMaterialJumpType() == 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(ad.getMaterialJumpUrl());
                intent.setData(uri);
                context.startActivity(intent);
            } else if (ad.getMaterialJumpType() == 1) {
                downloadLatestApk(ad.getMaterialJumpUrl());
            } else if (ad.getMaterialJumpType() == 2) {
                //判断是否可以启动跳转
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(ad.getMaterialJumpUrl());
                intent.setData(uri);
                PackageManager packageManager = context.getPackageManager();
                // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which
                // is what startActivity needs for this implicit intent.
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (activities != null && activities.size() > 0) {
                    context.startActivity(intent);
                } else {
                    downloadLatestApk(ad.getStartFailedUrl());
                }
            }
            // Stops the inline player once the user leaves for the ad target.
            stopVideoPlay();

            reportExposureEvent(context, "expo", String.valueOf(plateVideo.getId()), null);
            // Ads carry no game, so "-1" goes in the game-id slot of the "exvo" event.
            reportExposureWithVid(context, "exvo", String.valueOf(plateVideo.getId()), "-1", String.valueOf(videoId));

        }

        //处理点击事件，跳转游戏详情页
        public void handleGameClick(PlateVideo.Video video) {
            // Needs the item, its inner video and its game; otherwise it only logs. A fresh Game
            // wrapper is built because CommonUtil.openGame takes a Game rather than the nested
            // DTO.
            if (video != null && video.getVideo() != null && video.getVideo().getGame() != null) {
                Game game = new Game();
                game.setGameId(video.getVideo().getGame().getId());
                game.setGame(video.getVideo().getGame());
                stopVideoPlay();
                CommonUtil.openGame(context, -1, game);
                reportExposureEvent(context, "expo", String.valueOf(plateVideo.getId()), null);
                reportExposureWithVid(context, "exvo", String.valueOf(plateVideo.getId()), String.valueOf(game.getGameId()), String.valueOf(video.getVideoId()));
                // Because clickedGameIds lives as long as the view, "exro" goes out only on the
                // first click per game, while "expo" and "exvo" go out on every click.
                if (!clickedGameIds.contains(game.getGameId())) {
                    clickedGameIds.add(game.getGameId());
                    reportExposureEvent(context, "exro", String.valueOf(plateVideo.getId()), String.valueOf(game.getGameId()));
                }
            } else {
                CommonUtil.log(this, "clickGame: null  == video, return！");
            }
        }

        @Override
        public int getItemCount() {
            return plateVideo.getVideos().size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null styleType becomes 0, which onCreateViewHolder maps to the default video
            // layout. Types 1 to 4 map to image, game, ad video and native ad holders.
            Integer styleType = plateVideo.getVideos().get(position).getStyleType();
            if (styleType == null) {
                return 0;
            } else {
                return styleType;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderBase holder, int position) {
            // Any exception while binding, for example a video item without a game, is printed and
            // the holder stays partly bound instead of crashing the list.
            try {
                if (holder instanceof ViewHolderVideo) {
                    ViewHolderVideo viewHolderVideo = (ViewHolderVideo) holder;
                    // The controller is attached before the thumbnail is loaded into it, so the
                    // cover image sits inside the player's controller.
                    viewHolderVideo.videoPlayer.setController(viewHolderVideo.videoController);
                    CommonUtil.loadImage(context, plateVideo.getVideos().get(position).getVideo().getImagePath(), viewHolderVideo.videoController.getThumb());
                    CommonUtil.loadImage(context, plateVideo.getVideos().get(position).getVideo().getGame().getRoundIcon(), viewHolderVideo.coverImage);
                    viewHolderVideo.titleText.setText(plateVideo.getVideos().get(position).getVideo().getGame().getName());
                    viewHolderVideo.titleText.setSelected(true);

                    int maxPlaying = plateVideo.getVideos().get(position).getVideo().getGame().getMaxPlaying();
                    int minPlaying = plateVideo.getVideos().get(position).getVideo().getGame().getMinPlaying();
                    int seed = ((MyApplication) (context.getApplicationContext())).getRandomNumber();
                    // nextInt(max - min + 1) + min maps a draw over max - min + 1 values onto
                    // min..max; with min 100 and max 300 the bound is 201 and the shown count lies
                    // between 100 and 300.
                    int num = CommonUtil.getRandom(seed).nextInt(maxPlaying - minPlaying + 1) + minPlaying;
                    viewHolderVideo.countText.setText(String.format(context.getString(R.string.online_player_count), num));
                    // Both the tap on the video and the zoom button open the game for the position
                    // captured at bind time.
                    viewHolderVideo.videoController.setOnSingleTapListener(() -> clickVideoItemTap(position));
                    viewHolderVideo.zoomButton.setOnClickListener(v -> clickVideoItemButton(position, v));

                } else if (holder instanceof ViewHolderAdVideo) {
                    ViewHolderAdVideo viewHolderAdVideo = (ViewHolderAdVideo) holder;
                    viewHolderAdVideo.videoPlayer.setController(viewHolderAdVideo.videoController);
                    CommonUtil.loadImage(context, plateVideo.getVideos().get(position).getAd().getMaterialPicture(), viewHolderAdVideo.videoController.getThumb());
                    viewHolderAdVideo.videoController.setOnSingleTapListener(() -> clickAdVideoItemTap(position));
                } else if (holder instanceof ViewHolderAd) {
                    ViewHolderAd viewHolderAd = (ViewHolderAd) holder;
                    // The cast needs the adapter's context to be an Activity; with any other
                    // context the cast throws and the catch below skips the ad.
                    FuseAdManager.getInstance().showNativeFindPage((Activity) context, viewHolderAd.cardView, new FuseAdManager.AdCallback() {
                        String slotId = FuseAdManager.nativeFindPageSlot;
                        String adIdText;

                        {
                            AdId adId = FuseAdManager.adId;
                            adIdText = adId == null ? "" : adId.getNativeAdFindPage();
                        }

                        @Override
                        public void onError(String errJson, String code, String errorMsg) {
                            CommonUtil.reportAdError(context, "f", "e", -1, errJson, slotId, adIdText);
                        }

                        @Override
                        public void onLoadSuccess(View view) {
                            if (null == view) {
                                return;
                            }
                            // A View may have only one parent, so the ad view is detached from any
                            // earlier container before addView, which would otherwise throw
                            // IllegalStateException.
                            ViewGroup parent = (ViewGroup) view.getParent();
                            if (parent != null) {
                                parent.removeView(view);
                            }
                            viewHolderAd.cardView.setVisibility(View.VISIBLE);
                            // Clears an ad left in a recycled holder so that only the newly loaded
                            // one is shown.
                            viewHolderAd.cardView.removeAllViews();
                            viewHolderAd.cardView.addView(view);
                            viewHolderAd.cardView.bringToFront();
                        }

                        @Override
                        public void onAdShow(String json) {
                            CommonUtil.reportAdShow(context, "f", "o", -1, json, slotId, adIdText);
                        }

                        @Override
                        public void onAdClick() {
                            CommonUtil.reportAdEvent(context, "f", "d", -1, slotId, adIdText);
                        }

                        @Override
                        public void onAdClose() {
                            // Closing the ad hides the whole card; the slot stays in the list with
                            // no content.
                            viewHolderAd.cardView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdSkip() {

                        }
                    });

                } else if (holder instanceof ViewHolderImage) {
                    ViewHolderImage viewHolderImage = (ViewHolderImage) holder;
                    viewHolderImage.itemView.setOnClickListener(view -> openHongBaoRoom(view));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderBase holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
                return;
            }
            try {
                if (holder instanceof ViewHolderVideo) {
                    ViewHolderVideo viewHolderVideo = (ViewHolderVideo) holder;
                    // Starting only when the player is idle means repeated notifies for the
                    // position already playing leave the clip running instead of restarting it.
                    if (position == playingPosition && !viewHolderVideo.videoPlayer.isPlaying()) {
                        viewHolderVideo.videoPlayer.setController(viewHolderVideo.videoController);
                        viewHolderVideo.videoController.setOnSingleTapListener(() -> clickVideoItem(position));
                        VideoProxy proxy = VideoProxy.getInstance(context);

                        // The clip URL is built from the fixed prefix plus the item's path and
                        // handed to the player through the proxy URL that VideoProxy returns.
                        String proxyUrl = proxy.getProxyUrl("http://cdn.example/" + plateVideo.getVideos().get(position).getVideo().getVideoPath());
                        viewHolderVideo.videoPlayer.setUrl(proxyUrl);
                        viewHolderVideo.videoPlayer.setScreenScaleType(5);
                        viewHolderVideo.videoPlayer.setLooping(true);
                        viewHolderVideo.videoPlayer.start();
                        // Mute is applied right after start, so autoplay is always silent.
                        viewHolderVideo.videoPlayer.setMute(true);
                        // Preloads the next three items; style 0 uses the game video path, style 3
                        // the ad's material video, and other styles are skipped. A null styleType
                        // unboxes in the comparison and throws, and the catch then ends the loop.
                        for (int i = 1; i <= 3; i++) {
                            int nextPos = position + i;
                            // With 12 items and position 8, items 9 to 11 are preloaded.
                            if (nextPos < getItemCount()) {
                                if (plateVideo.getVideos().get(nextPos).getStyleType() == 0) {
                                    proxy.preload("http://cdn.example/" + plateVideo.getVideos().get(nextPos).getVideo().getVideoPath(), nextPos);
                                } else if (plateVideo.getVideos().get(nextPos).getStyleType() == 3) {
                                    proxy.preload("http://cdn.example/" + plateVideo.getVideos().get(nextPos).getAd().getMaterialVideo(), nextPos);
                                }
                            }
                        }
                    } else if (position != playingPosition) {
                        viewHolderVideo.videoPlayer.release();
                    }
                    viewHolderVideo.titleText.setSelected(true);
                } else if (holder instanceof ViewHolderAdVideo) {
                    ViewHolderAdVideo viewHolderAdVideo = (ViewHolderAdVideo) holder;
                    // An ad whose material video is empty never starts and keeps showing its
                    // picture thumbnail.
                    if (position == playingPosition && !viewHolderAdVideo.videoPlayer.isPlaying() && !TextUtils.isEmpty(plateVideo.getVideos().get(position).getAd().getMaterialVideo())) {
                        viewHolderAdVideo.videoPlayer.setController(viewHolderAdVideo.videoController);
                        viewHolderAdVideo.videoController.setOnSingleTapListener(() -> clickAdVideoItem(position));
                        VideoProxy proxy = VideoProxy.getInstance(context);
                        String proxyUrl = proxy.getProxyUrl("http://cdn.example/" + plateVideo.getVideos().get(position).getAd().getMaterialVideo());
                        viewHolderAdVideo.videoPlayer.setUrl(proxyUrl);
                        viewHolderAdVideo.videoPlayer.setScreenScaleType(5);
                        viewHolderAdVideo.videoPlayer.setLooping(true);
                        viewHolderAdVideo.videoPlayer.start();
                        viewHolderAdVideo.videoPlayer.setMute(true);
                        for (int i = 1; i <= 3; i++) {
                            int nextPos = position + i;
                            if (nextPos < getItemCount()) {
                                if (plateVideo.getVideos().get(nextPos).getStyleType() == 0) {
                                    proxy.preload("http://cdn.example/" + plateVideo.getVideos().get(nextPos).getVideo().getVideoPath(), nextPos);
                                } else if (plateVideo.getVideos().get(nextPos).getStyleType() == 3) {
                                    proxy.preload("http://cdn.example/" + plateVideo.getVideos().get(nextPos).getAd().getMaterialVideo(), nextPos);
                                }
                            }
                        }
                    } else if (position != playingPosition) {
                        viewHolderAdVideo.videoPlayer.release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Callers must set playingPosition first; this only asks the adapter to rebind that
         * position with the payload.
         */
        public void playVideoByPosition() {
            notifyItemChanged(playingPosition, 1);
        }

        @NonNull
        @Override
        public ViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each video-type holder gets its own MyVideoController here, and both binds rely on
            // it being set before binding.
            if (viewType == 1) {
                ViewHolderImage viewHolderImage = new ViewHolderImage(LayoutInflater.from(context).inflate(R.layout.item_video_image, parent, false));
                return viewHolderImage;
            } else if (viewType == 2) {
                ViewHolderGame viewHolderGame = new ViewHolderGame(LayoutInflater.from(context).inflate(R.layout.item_video_game, parent, false));
                return viewHolderGame;
            } else if (viewType == 3) {
                ViewHolderAdVideo viewHolderAdVideo = new ViewHolderAdVideo(LayoutInflater.from(context).inflate(R.layout.item_ad_video, parent, false));
                viewHolderAdVideo.setMyVideoController(new MyVideoController(context));
                return viewHolderAdVideo;
            } else if (viewType == 4) {
                ViewHolderAd viewHolderAd = new ViewHolderAd(LayoutInflater.from(context).inflate(R.layout.item_video_ad, parent, false));
                return viewHolderAd;
            } else {
                ViewHolderVideo viewHolderVideo = new ViewHolderVideo(LayoutInflater.from(context).inflate(R.layout.item_video_common, parent, false));
                viewHolderVideo.setMyVideoController(new MyVideoController(context));
                return viewHolderVideo;
            }
        }

        /**
         * 开始下载最新的apk
         */
        public void downloadLatestApk(String apkDownLoadUrl) {


            // An empty or null URL only logs; nothing is downloaded and no toast is shown.
            if (TextUtils.isEmpty(apkDownLoadUrl)) {
                CommonUtil.log(this, "startDownloadLatestApk: apkDownLoadUrl isEmpty return!");
                return;
            }

            int indexOf = apkDownLoadUrl.lastIndexOf("/");
            String fileName = "未知应用";
            if (indexOf > -1) {
                fileName = apkDownLoadUrl.substring(indexOf);
            }

            CommonUtil.showToast("开始下载");

            // Only failures reach the user, through showDownloadError; start, progress and finish
            // are ignored here.
            HttpMethods.getInstance(3).downloadFile(apkDownLoadUrl, context.getExternalCacheDir().getAbsolutePath() + fileName, new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(String error) {
                    CommonUtil.showDownloadError(context, error);
                }

                @Override
                public void onFinish(String path) {

                }
            });

        }

        public void stopVideoPlay() {
            // playingPosition is cleared before the notify, and the old item is rebound later;
            // whatever playingPosition holds then is not its position, so its player is released.
            // playVideoAtPosition relies on this when it sets a new position right after.
            if (playingPosition != -1) {
                int oldPos = playingPosition;
                playingPosition = -1;
                notifyItemChanged(oldPos, 1);
            }
        }

        class ViewHolderBase extends RecyclerView.ViewHolder {
            public ViewHolderBase(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * Constructed without a controller; onCreateViewHolder supplies it through
         * setMyVideoController before any bind uses it.
         */
        class ViewHolderAdVideo extends ViewHolderBase {
            VideoPlayer videoPlayer;
            ImageView coverImage;
            MyVideoController videoController;
            TextView titleText;
            TextView countText;
            ProgressBar progressBar;

            public ViewHolderAdVideo(@NonNull View itemView) {
                super(itemView);
                coverImage = itemView.findViewById(R.id.iv_cover_ad);
                videoPlayer = itemView.findViewById(R.id.video_player);
                titleText = itemView.findViewById(R.id.title_ad);
                countText = itemView.findViewById(R.id.play_count_ad);
                progressBar = itemView.findViewById(R.id.progress_bar);
            }

            public void setMyVideoController(MyVideoController myVideoController) {
                this.videoController = myVideoController;
            }
        }

        class ViewHolderGame extends ViewHolderBase {

            public ViewHolderGame(@NonNull View itemView) {
                super(itemView);

            }
        }

        class ViewHolderVideo extends ViewHolderBase {
            VideoPlayer videoPlayer;
            ImageView coverImage;
            MyVideoController videoController;
            TextView titleText;
            TextView countText;
            ZoomButton zoomButton;
            ProgressBar progressBar;

            public ViewHolderVideo(@NonNull View itemView) {
                super(itemView);
                this.videoPlayer = itemView.findViewById(R.id.video_player);
                this.coverImage = itemView.findViewById(R.id.iv_cover);
                this.titleText = itemView.findViewById(R.id.title);
                this.countText = itemView.findViewById(R.id.play_count);
                this.zoomButton = itemView.findViewById(R.id.zoomBtn_play);
                this.progressBar = itemView.findViewById(R.id.progress_bar);
            }

            public void setMyVideoController(MyVideoController myVideoController) {
                this.videoController = myVideoController;
            }
        }

        class ViewHolderImage extends ViewHolderBase {
            ImageView imageView;

            public ViewHolderImage(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }

        class ViewHolderAd extends ViewHolderBase {
            CardView cardView;

            public ViewHolderAd(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardview_feed_ad);
            }
        }
    }

    @Override
    void setupPlateVideo(Context context, PlateVideo plateVideo) {
        // Builds the whole view: it inflates the layout, wires refresh, badge touch, scroll and
        // fling listeners, sets up the grid adapter, registers the stop broadcast, then asks for
        // the promotion badge.
        mContext = context;
        View layout = inflate(context, R.layout.layout_vertical_video_list_without_widget, null);
        mRootLayout = layout.findViewById(R.id.root_view);
        mLoadingLayout = layout.findViewById(R.id.layout_loading);
        mToolbarLayout = layout.findViewById(R.id.collapsing_toolbar);
        mRefreshLayout = layout.findViewById(R.id.refresh_layout);
        mRecyclerView = layout.findViewById(R.id.recyclerview);
        // Caps fling speed at 4000 so one fling cannot carry the grid far past the items that
        // would autoplay.
        CommonUtil.setMaxFlingVelocity(mRecyclerView, 4000);
        //去掉刷新闪烁
        mRecyclerView.setItemAnimator(null);

        mTitleView = layout.findViewById(R.id.title_list);
        mPopularizeLayout = layout.findViewById(R.id.layout_popularize);
        mPopularizeImage = layout.findViewById(R.id.popularize_image);
        mPopularizeCloseButton = layout.findViewById(R.id.popularize_close_btn);


        // Pull-to-refresh replaces the list from the first page through refreshPlateList.
        mRefreshLayout.setOnRefreshListener(this::refreshPlateList);
        // Returns true for every event, so the badge consumes all touches on itself. Asking the
        // RecyclerView not to intercept keeps the list from scrolling while the badge is dragged.
        // On release a drag snaps the badge to an edge, and a tap opens its target.
        mPopularizeLayout.setOnTouchListener(new OnTouchListener() {
            float downX = 0;
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mRecyclerView.requestDisallowInterceptTouchEvent(true);
                        downY = event.getRawY();
                        downX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRecyclerView.requestDisallowInterceptTouchEvent(true);
                        if (Math.abs(event.getRawY() - downY) > 10 || Math.abs(event.getRawX() - downX) > 10) {
                            isDragging = true;
                            // Centres the badge under the finger: with a 200 px tall badge and raw
                            // Y 900, its Y becomes 800.
                            mPopularizeLayout.setY(event.getRawY() - mPopularizeLayout.getHeight() / 2);
                            mPopularizeLayout.setX(event.getRawX() - mPopularizeLayout.getWidth() / 2);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mRecyclerView.requestDisallowInterceptTouchEvent(false);
                        if (isDragging) {
                            isDragging = false;
                            // Forcing the shown state lets showPopularizeAnimation run even if the
                            // badge was already tucked, so every drag ends tucked at the nearer
                            // edge.
                            isPopularizeShown = true;
                            showPopularizeAnimation();
                        } else {
                            onPopularizeClick();
                        }
                        break;
                }
                return true;
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //收集曝光
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    mHandler.sendMessageDelayed(msg, 1000);

                    Message msg2 = Message.obtain();
                    msg2.what = refreshWhat;
                    mHandler.sendMessageDelayed(msg2, 2000);

                    if (CommonUtil.isSlideToBottom(recyclerView)) {
                        // The loading layout's visibility works as the in-flight flag: while it is
                        // visible, reaching the bottom again starts no second request.
                        if ((mLoadingLayout.getVisibility() == GONE)) {
                            mLoadingLayout.setVisibility(VISIBLE);
                            loadMorePlateList();
                        }
                    }
                } else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)) {
                    // Stops playback at once and cancels the pending play and upload from the last
                    // idle state.
                    mHandler.sendEmptyMessage(2);
                    mHandler.removeMessages(1);
                    mHandler.removeMessages(refreshWhat);
                }
            }
        });
        mRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // A positive velocityY scrolls toward later items and tucks the badge; the other
                // direction brings it back. Returning false lets RecyclerView carry out the fling
                // itself.
                if (velocityY > 0) {
                    showPopularizeAnimation();
                } else {
                    hidePopularizeAnimation();
                }
                return false;
            }
        });

        // Two columns stacked vertically; items keep their own heights in a staggered layout.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new VideoListAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        addView(layout);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raldador.youzi.action.StopVerticalVideoPlay");
        // Lets any sender of this broadcast action stop the inline player without holding a
        // reference to this view.
        registerWhileAttached(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.raldador.youzi.action.StopVerticalVideoPlay")) {
                    mAdapter.stopVideoPlay();
                }
            }
        }, intentFilter);
        lastRefreshTime = System.currentTimeMillis();
        getPopularize();
    }

    @Override
    public HashMap<Long, List<Integer>> collectExposure() {
        CommonUtil.log("GLLayout_Baase", "exposureAndUpload plateVideo name: " + plateVideo.getName());
        // Every exposure collection also schedules autoplay 50 ms later, so an upload re-checks
        // which clip should play.
        mHandler.sendEmptyMessageDelayed(1, 50);
        HashMap<Long, List<Integer>> result = new HashMap<>();
        List<Integer> videoIds = new ArrayList<>();
        RecyclerView recyclerView = mRecyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Returns null when there is no layout manager or no child yet, which uploadExposure
        // treats as nothing to report.
        if (layoutManager == null) {
            return null;
        }
        View topView = layoutManager.getChildAt(0);
        if (topView == null) {
            return null;
        }
        int topPosition = layoutManager.getPosition(topView);
        // Item 0 is reported under its own fixed id and skipped from the video ids, so the scan
        // starts at 1.
        if (topPosition == 0) {
            reportExposure(mContext, "exp", "1901000089000000");
            topPosition = 1;
        }
        // Looks at no more than ten positions from the top child, e.g. a top of 4 with 30 videos
        // checks 4 to 13, and only items at least 99% visible count.
        int finalPos = Math.min(topPosition + 10, plateVideo.getVideos().size());
        for (int i = topPosition; i < finalPos; i++) {

            View view = layoutManager.findViewByPosition(i);
            if (isViewVisible(view, 0.99f)) {
                CommonUtil.log("GLLayout_Baase", "exposureAndUpload: " + i + " 可视");
                videoIds.add(plateVideo.getVideos().get(i).getVideoId());
            }
        }
        if (videoIds.size() > 0) {
            result.put((long) plateVideo.getId(), videoIds);
        }
        // The map holds at most one entry, keyed by the plate id; it is empty when no item
        // qualified.
        return result;
    }

    public void playVideoAtPosition() {
        try {

            RecyclerView recyclerView = mRecyclerView;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Scans in adapter order from 1, so item 0 never autoplays, and picks the first
            // position whose view is at least 99% visible; off-screen positions give a null view.
            // If that item is not a video type, the payload bind ignores it and nothing plays.
            for (int i = 1; i < plateVideo.getVideos().size(); i++) {
                View view = layoutManager.findViewByPosition(i);
                if (isViewVisible(view, 0.99f)) {
                    mAdapter.stopVideoPlay();
                    playingPosition = i;
                    mAdapter.playVideoByPosition();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshPlateList() {
        // A refresh always starts from offset 0, and a new seed is stored so that later load-more
        // calls ask with the same seed.
        exposureStartIndex = 0;
        int pageSize = GLLayout_Vertical_VideoList_InExamine.pageSize;
        int seed = new Random().nextInt(100000);
        MMKV.defaultMMKV().encode("seed", seed);
        long freshTime = MMKV.defaultMMKV().decodeLong("freshTime", System.currentTimeMillis());
        int pageIndex = MMKV.defaultMMKV().decodeInt("pageIndex", 0);
        boolean isAddIndex = MMKV.defaultMMKV().decodeBool("isAddIndex", true);
        // Applies a page advance left pending by the previous response: when the server gave
        // nothing new, that response set isAddIndex false, and this refresh moves pageIndex up by
        // one and clears the flag.
        if (!isAddIndex) {
            pageIndex++;
            MMKV.defaultMMKV().encode("isAddIndex", true);
            MMKV.defaultMMKV().encode("pageIndex", pageIndex);
        }
        // Final copy so the callback can store pageIndex plus one from the value this request
        // used.
        int pageIndexF = pageIndex;
        HttpMethods.getInstance(1).queryPostsWithFilter(JsonObjectLog.getSubChannel(),
                GLLayout_Vertical_VideoList_InExamine.exposureStartIndex, pageSize, pageIndexF, seed, freshTime,
                MyApplication.getFirstRunTime(), mContext.getPackageName(), false, new ApiCallback<>(mContext, new ResponseListener<List<PlateVideo>>() {
            @Override
            public void onNext(List<PlateVideo> plateVideoList) {
                mRefreshLayout.setRefreshing(false);

                // An empty response keeps the current list on screen; only the spinner stops.
                if (plateVideoList.size() <= 0) {
                    CommonUtil.log(this, "reLoadFindPlateList_发现 onNext: plate == null,return!");
                    return;
                }
                setPlateVideo(null);

                // Only the first plate of the response is used.
                PlateVideo plateVideo = plateVideoList.get(0);
                setPlateVideo(plateVideo);

                //  将用户DiscoverMd5值存到本地
                String userDiscoverMd5 = MMKV.defaultMMKV().decodeString("userDiscoverMd5", "");
                // A last page restarts the offset and moves to the next page. A newer server
                // freshTime, or a stored non-empty md5 that differs from the server's, moves to
                // the next page as well. Otherwise the offset grows and the page advance is
                // deferred to the next refresh through isAddIndex false.
                if (plateVideo.getLastPage()) {
                    // 将exposureStartIndex值重置为0
                    GLLayout_Vertical_VideoList_InExamine.exposureStartIndex = 0;
                    //将pageIndex自增1
                    MMKV.defaultMMKV().encode("pageIndex", pageIndexF + 1);
                    MMKV.defaultMMKV().encode("isAddIndex", true);
                    //本地Md5与服务器Md5不一样时 刷新列表
                } else {
                    if (freshTime < plateVideo.getFreshTime() || (!TextUtils.isEmpty(userDiscoverMd5) && !userDiscoverMd5.equals(plateVideo.getUserDiscoverMd5()))) {
                        GLLayout_Vertical_VideoList_InExamine.exposureStartIndex++;
                        //将pageIndex自增1
                        MMKV.defaultMMKV().encode("pageIndex", pageIndexF + 1);
                        MMKV.defaultMMKV().encode("isAddIndex", true);
                    } else {
                        // 将exposureStartIndex值自增1
                        GLLayout_Vertical_VideoList_InExamine.exposureStartIndex++;
                        MMKV.defaultMMKV().encode("isAddIndex", false);
                    }
                }
                // The server's md5 and freshTime are stored so the next response is compared
                // against them.
                MMKV.defaultMMKV().encode("userDiscoverMd5", plateVideo.getUserDiscoverMd5());
                MMKV.defaultMMKV().encode("freshTime", plateVideo.getFreshTime());

                // Setting the same adapter again makes RecyclerView drop its current views and
                // bind afresh from the new plate, since no notify call is made.
                mRecyclerView.setAdapter(mAdapter);

                // Gives the new items 100 ms to lay out before their exposure is collected.
                mHandler.sendEmptyMessageDelayed(refreshWhat, 100);
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.setRefreshing(false);
                CommonUtil.log(this, "reLoadFindPlateList onError: " + e);
            }
        }, false, true));
    }

    public int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 100 dp at density 3 is 300.5,
        // which becomes 300.
        return (int) (dp * scale + 0.5f);
    }


    //加载更多
    public void loadMorePlateList() {
        // Reuses the stored paging state without first applying a pending isAddIndex; only
        // refreshPlateList applies that flag. The seed falls back to the application's random
        // number when none is stored.
        long freshTime = MMKV.defaultMMKV().decodeLong("freshTime", System.currentTimeMillis());
        int pageIndex = MMKV.defaultMMKV().decodeInt("pageIndex", 0);
        int seed = MMKV.defaultMMKV().decodeInt("seed", ((MyApplication) (mContext.getApplicationContext())).getRandomNumber());
        HttpMethods.getInstance(1).queryPostsWithFilter(JsonObjectLog.getSubChannel(),
                GLLayout_Vertical_VideoList_InExamine.exposureStartIndex, pageSize, pageIndex, seed, freshTime,
                MyApplication.getFirstRunTime(), mContext.getPackageName(), false, new ApiCallback<>(mContext, new ResponseListener<List<PlateVideo>>() {
            @Override
            public void onNext(List<PlateVideo> plateVideoList) {
                if (plateVideoList.size() <= 0) {
                    CommonUtil.log(this, "requestFindPlateList_发现 onNext: plate == null,return!");
                    mLoadingLayout.setVisibility(GONE);
                    return;
                }
                // The old size must be read before addAll, because it is the insert start for the
                // notify below.
                int originNum = plateVideo.getVideos().size();
                PlateVideo firstPage = plateVideoList.get(0);
                List<PlateVideo.Video> videos = GLLayout_Vertical_VideoList_InExamine.this.plateVideo.getVideos();
                // New items are appended to the live list of the current plate, so the adapter
                // sees them before the notify.
                videos.addAll(firstPage.getVideos());
                //  将用户DiscoverMd5值存到本地
                String userDiscoverMd5 = MMKV.defaultMMKV().decodeString("userDiscoverMd5", "");
                if (firstPage.getLastPage()) {
                    // 将exposureStartIndex值重置为0
                    GLLayout_Vertical_VideoList_InExamine.exposureStartIndex = 0;
                    //将pageIndex自增1
                    MMKV.defaultMMKV().encode("pageIndex", pageIndex + 1);
                    MMKV.defaultMMKV().encode("isAddIndex", true);
                    //本地Md5与服务器Md5不一样时 刷新列表
                } else {
                    // Same page and offset rules as in refreshPlateList, compared against the
                    // freshTime this request sent.
                    if (freshTime < firstPage.getFreshTime() || (!TextUtils.isEmpty(userDiscoverMd5) && !userDiscoverMd5.equals(firstPage.getUserDiscoverMd5()))) {
                        GLLayout_Vertical_VideoList_InExamine.exposureStartIndex++;
                        //将pageIndex自增1
                        MMKV.defaultMMKV().encode("pageIndex", pageIndex + 1);
                        MMKV.defaultMMKV().encode("isAddIndex", true);
                    } else {
                        // 将exposureStartIndex值自增1
                        GLLayout_Vertical_VideoList_InExamine.exposureStartIndex++;
                        MMKV.defaultMMKV().encode("isAddIndex", false);
                    }
                }
                MMKV.defaultMMKV().encode("userDiscoverMd5", firstPage.getUserDiscoverMd5());
                MMKV.defaultMMKV().encode("freshTime", firstPage.getFreshTime());


                int itemCount = videos.size() - originNum;


                // The response plate takes over as the current plate, bringing the new lastPage,
                // freshTime and md5, while carrying the merged list of all loaded items.
                firstPage.setVideos(videos);
                setPlateVideo(firstPage);
                // Inserts only the new range, e.g. 20 old items and 10 new ones notify positions
                // 20 to 29, so existing views and the playing clip are not rebound.
                mAdapter.notifyItemRangeInserted(originNum, itemCount);
                mHandler.sendEmptyMessageDelayed(3, 500);
            }

            @Override

            public void onError(Throwable e) {
                mLoadingLayout.setVisibility(GONE);
                CommonUtil.log(this, "requestFindPlateList onError: " + e);
            }
        }, false, true));
    }

    /**
     * 小手上报，上报有曝光的游戏id
     */
    public void uploadExposure() {
        try {
            StringBuilder plateIdBuilder = new StringBuilder();
            StringBuilder videoIdsAllBuilder = new StringBuilder();
            StringBuilder gameIdsBuilder = new StringBuilder();
            HashMap<Long, List<Integer>> videoExposures = collectExposure();
            if (videoExposures != null && videoExposures.size() > 0) {
                Iterator<Map.Entry<Long, List<Integer>>> iterator = videoExposures.entrySet().iterator();

                if (iterator.hasNext()) {
                    Map.Entry<Long, List<Integer>> next = iterator.next();
                    Long key = next.getKey();
                    List<Integer> value = next.getValue();
                    CommonUtil.log("exposureReport", "onScrollStop2Sec: plateId= " + key + ", exposure num = " + value.size());
                    plateIdBuilder.append(key).append(",");
                    for (Integer videoId : value) {
                        CommonUtil.log("exposureReport", "onScrollStop2Sec: video id: " + videoId);
                        videoIdsAllBuilder.append(videoId).append(",");
                    }
                }
            }
            List<Integer> gameIds = collectVisibleGameIds();
            for (Integer gameId : gameIds) {
                if (!exposedVideoIds.contains(gameId)) {
                    exposedVideoIds.add(gameId);
                    gameIdsBuilder.append(gameId).append(",");
                }
            }
            //曝光板块id
            reportExposure(mContext, "exp", plateIdBuilder.toString());
            //曝光视频id
            reportExposure(mContext, "exv", videoIdsAllBuilder.toString());
            //曝光视频游戏id
            reportExposure(mContext, "exr", gameIdsBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same ten-position window and 99% rule as collectExposure, but sends no report for
     * item 0. It keeps only items with a game whose id is positive and can repeat a game shown by
     * two videos; uploadExposure removes repeats.
     */
    public List<Integer> collectVisibleGameIds() {
        List<Integer> videoIds = new ArrayList<>();
        RecyclerView recyclerView = mRecyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View topView = layoutManager.getChildAt(0);
        if (topView == null) {
            return null;
        }
        int topPosition = layoutManager.getPosition(topView);
        if (topPosition == 0) {
            topPosition = 1;
        }
        int finalPos = Math.min(topPosition + 10, plateVideo.getVideos().size());
        for (int i = topPosition; i < finalPos; i++) {

            View view = layoutManager.findViewByPosition(i);
            if (isViewVisible(view, 0.99f)) {
                CommonUtil.log("GLLayout_Baase", "exposureAndUpload: " + i + " 可视");
                if (plateVideo.getVideos().get(i).getVideo() != null && plateVideo.getVideos().get(i).getVideo().getGame() != null
                        && plateVideo.getVideos().get(i).getVideo().getGame().getId() > 0)
                    videoIds.add(plateVideo.getVideos().get(i).getVideo().getGame().getId());
            }
        }
        return videoIds;
    }

    public void clickGameById(int gameID) {
        // Fetches the game's detail by id and opens it; a failed request does nothing.
        HttpMethods.getInstance(1)
                .getDetailByIndex(gameID, new ApiCallback<>(mContext, new ResponseListener<Game.GameDTO>() {
                    @Override
                    public void onNext(Game.GameDTO gameDTO) {
                        Game game = new Game();
                        game.setGame(gameDTO);
                        game.setGameId(gameDTO.getId());
                        CommonUtil.openGame(mContext, -1, game);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, false, false));

    }


    /**
     * 显示热心活动 Popularize
     */
    private void getPopularize() {
        // Only the first activity in the list is used; a null first entry, an empty or null list,
        // or an error hides the badge.
        HttpMethods.getInstance(1).reportOperation(3, MyApplication.getFirstRunTime(),
                new ApiCallback<>(mContext, new ResponseListener<List<ActPopularize>>() {
                    @Override
                    public void onNext(List<ActPopularize> actPopularizes) {
                        if (actPopularizes != null && actPopularizes.size() > 0) {
                            ActPopularize actPopularize = actPopularizes.get(0);
                            if (actPopularize == null) {
                                mPopularizeLayout.setVisibility(View.GONE);
                                return;
                            }
                            setActInfo(actPopularize);
                        } else {
                            mPopularizeLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPopularizeLayout.setVisibility(View.GONE);
                    }
                }, false, false));
    }

    /**
     * 设置热心活动信息
     */
    private void setActInfo(ActPopularize actPopularize) {

        // Per activity id, MMKV keeps the last time the badge was shown and how many times it was
        // shown that day.
        long lastShowTime = MMKV.defaultMMKV().getLong("actPopularize_3_" + actPopularize.getId(), 0);
        //当天不再弹
        if (actPopularize.getRule() == 1 && CommonUtil.isSameDay(lastShowTime)) {
            mPopularizeLayout.setVisibility(View.GONE);
            return;
        }
        //永不再弹
        if (actPopularize.getRule() == 2) {
            if (lastShowTime > 0) {
                mPopularizeLayout.setVisibility(View.GONE);
                return;
            }
        }
        //第二天弹一次
        long firstRunTime = MMKV.defaultMMKV().decodeLong("firstRunTime", 0);
        // Rule 3 waits until a later day than the first run; returning here leaves the badge's
        // visibility unchanged rather than hiding it.
        if (actPopularize.getRule() == 3 && (firstRunTime <= 0 || CommonUtil.isSameDay(firstRunTime))) {
            return;
        }

        // The count is read only when the last show was today, so a new day starts again from 0.
        int accountALLNum = 0;
        //是否是当天
        if (CommonUtil.isSameDay(lastShowTime))
            accountALLNum = MMKV.defaultMMKV().getInt("actPopularize_account_3_" + actPopularize.getId(), 0);

        // A positive limit caps shows per day: with limit 3 and two shows today, the count 2
        // passes, the badge shows and 3 is stored; the next call hides it.
        if (actPopularize.getDialogLimit() > 0 && accountALLNum >= actPopularize.getDialogLimit()) {
            mPopularizeLayout.setVisibility(View.GONE);
            return;
        }

        reportExposureWithGid(mContext, "exp", "3100000084000000", String.valueOf(actPopularize.getId()));
        mPopularizeLayout.setVisibility(View.VISIBLE);
        mActPopularize = actPopularize;
        //更新弹窗时间
        MMKV.defaultMMKV().encode("actPopularize_3_" + actPopularize.getId(), System.currentTimeMillis());
        MMKV.defaultMMKV().encode("actPopularize_account_3_" + actPopularize.getId(), accountALLNum + 1);
        Glide.with(this).load(ServerConfig.url("http://cdn.example/") + actPopularize.getPicture()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                             Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                             Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                int imageWidth = resource.getIntrinsicWidth();
                int imageHeight = resource.getIntrinsicHeight();

                int maxWidth = dp2px(100f); // 最大宽度
                int maxHeight = dp2px(100f); // 最大高度

                // Fits the picture inside a 100 dp square, keeping its aspect ratio and only ever
                // shrinking. At density 3 the box is 300 px, so 600 by 400 becomes 300 by 200
                // through integer division.
                if (imageWidth > imageHeight) {
                    if (imageWidth > maxWidth) {
                        imageHeight = imageHeight * maxWidth / imageWidth;
                        imageWidth = maxWidth;
                    }
                } else {
                    if (imageHeight > maxHeight) {
                        imageWidth = imageWidth * maxHeight / imageHeight;
                        imageHeight = maxHeight;
                    }
                }
                // 设置 ImageView 的尺寸
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.
                        LayoutParams(imageWidth, imageHeight);
                mPopularizeImage.setLayoutParams(layoutParams);
                mPopularizeImage.setImageDrawable(resource);
                // Returning false lets Glide still put the drawable into the target after the size
                // is set.
                return false;
            }
        }).into(mPopularizeImage);


        if (actPopularize.isCloseButton()) {
            mPopularizeCloseButton.setOnClickListener((v) -> onPopularizeCloseClick(actPopularize, v));
            mPopularizeCloseButton.setVisibility(View.VISIBLE);
        } else {
            mPopularizeCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * 热心点击关闭热心活动
     */
    private void onPopularizeCloseClick(ActPopularize actPopularize, View v) {
        // Closing hides the badge for this view only; the stored show time and count are not
        // changed.
        reportExposureEvent(mContext, "expo", "3100000085000000", String.valueOf(actPopularize.getId()));
        mPopularizeLayout.setVisibility(View.GONE);

    }

    /**
     * 热心活动点击
     */
    private void onPopularizeClick() {
        if (mActPopularize == null) return;
        //是跳转
        if (mActPopularize.getJumpType() == 1) {
            //热心活动点击上报
            reportExposureEvent(mContext, "expo", "3100000084000000", String.valueOf(mActPopularize.getId()));
            Intent intent = new Intent(mContext, WebComActivity.class);
            if (!TextUtils.isEmpty(mActPopularize.getJumpSuccessUrl())) {
                intent.putExtra("PageUrl", mActPopularize.getJumpSuccessUrl());
            } else if (!TextUtils.isEmpty(mActPopularize.getJumpFailUrl())) {
                intent.putExtra("PageUrl", mActPopularize.getJumpFailUrl());
            }
            mContext.startActivity(intent);
            if (mActPopularize.isClickClose())
                mPopularizeLayout.setVisibility(View.GONE);

        } else if (mActPopularize.getJumpType() == 0) {
            reportExposureEvent(mContext, "expo", "3100000084000000", String.valueOf(mActPopularize.getId()));
            clickGameById(mActPopularize.getGameId());
            if (mActPopularize.isClickClose())
                mPopularizeLayout.setVisibility(View.GONE);
        } else if (mActPopularize.getJumpType() == 2) {

            boolean isXW = MMKV.defaultMMKV().decodeBool("isXW", false);
            if (isXW) {
                reportExposureEvent(mContext, "expo", "3100000084000000", String.valueOf(mActPopularize.getId()));
                XWADPage.jumpToAD(new XWADPageConfig.Builder(JsonObjectLog.getUMID(mContext))
                        .pageType(0)
                        .msaOAID(JsonObjectLog.getOaid(mContext))
                        .build());
            }
            if (mActPopularize.isClickClose())
                mPopularizeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 热心活动 靠边半透明收起动画
     */
    private void showPopularizeAnimation() {
        if (!isPopularizeShown) return;
        ObjectAnimator translationAnim, alphaAnim;
        // The side is chosen by comparing the badge's left edge with half the screen width in
        // pixels.
        if (mPopularizeLayout.getX() < getResources().getDisplayMetrics().widthPixels / 2) {
            //是左边
            alphaAnim = ObjectAnimator.ofFloat(mPopularizeLayout, "alpha", 0.7f);
            // Both animations begin from a fixed translationX rather than the current one, so a
            // badge dragged anywhere first jumps to that side's edge position. It then slides a
            // third of its width outward and fades to 0.7 alpha over 700 ms: with a 1080 px screen
            // and a 300 px badge, the left case moves from -780 to -880.
            translationAnim = ObjectAnimator.ofFloat(mPopularizeLayout, "translationX", mPopularizeLayout.getWidth() - getResources().getDisplayMetrics().widthPixels, mPopularizeLayout.getWidth() * 2 / 3 - getResources().getDisplayMetrics().widthPixels);

        } else {
            //是右边
            alphaAnim = ObjectAnimator.ofFloat(mPopularizeLayout, "alpha", 0.7f);
            // On the right the badge slides from 0 to a third of its width, e.g. 0 to 100 for a
            // 300 px badge.
            translationAnim = ObjectAnimator.ofFloat(mPopularizeLayout, "translationX", 0, mPopularizeLayout.getWidth() / 3);
        }

        translationAnim.setDuration(700);
        alphaAnim.setDuration(700);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnim, alphaAnim);
        animatorSet.start();


        isPopularizeShown = false;
    }

    /**
     * 热心活动 恢复完整显示动画
     */
    private void hidePopularizeAnimation() {
        // Runs only while tucked and replays the tuck in reverse on the same side, back to full
        // alpha over 700 ms.
        if (isPopularizeShown) return;
        ObjectAnimator translationAnim, alphaAnim;
        if (mPopularizeLayout.getX() < getResources().getDisplayMetrics().widthPixels / 2) {
            //是左边
            alphaAnim = ObjectAnimator.ofFloat(mPopularizeLayout, "alpha", 1f);
            translationAnim = ObjectAnimator.ofFloat(mPopularizeLayout, "translationX", mPopularizeLayout.getWidth() * 2 / 3 - getResources().getDisplayMetrics().widthPixels, mPopularizeLayout.getWidth() - getResources().getDisplayMetrics().widthPixels);
        } else {
            //是右边
            alphaAnim = ObjectAnimator.ofFloat(mPopularizeLayout, "alpha", 1f);
            // Reverses the right-side tuck, e.g. 100 back to 0 for a 300 px badge.
            translationAnim = ObjectAnimator.ofFloat(mPopularizeLayout, "translationX", mPopularizeLayout.getWidth() / 3, 0);
        }
        translationAnim.setDuration(700);
        alphaAnim.setDuration(700);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnim, alphaAnim);
        animatorSet.start();

        isPopularizeShown = true;
    }

}
