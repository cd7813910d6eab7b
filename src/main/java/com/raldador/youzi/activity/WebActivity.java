/*
 * Runs one HTML5 game full screen in a WebView and surrounds it with a loading screen, menus,
 * recommendations, screen capture and ads. onCreate parses the game JSON from the intent and
 * builds the game URL. downloadGame then loads the game online, loads a copy unzipped earlier, or
 * downloads and unzips the zip and lets WebActivityHandler load it. Page script reaches native
 * code through JsBridge (ads, vibration, payment, end of loading) and GameStorageBridge
 * (localStorage kept per game in MMKV). onStart and onStop bracket each play session for reporting
 * and for the forced-ad countdown, and mainType from MMKV picks the exit target.
 */
package com.raldador.youzi.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import rx.Subscription;
import com.seldenix.union.ad.fuse.FuseAdManager;
import com.seldenix.union.ad.api2.DownloadListener;
import com.seldenix.union.ad.callback.ApiCallback;
import com.seldenix.union.ad.callback.ResponseListener;
import com.seldenix.union.ad.http.HttpMethods;
import com.seldenix.union.ad.http.ServerConfig;
import com.bumptech.glide.Glide;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.bean.AdBannerInnerGameRule;
import com.raldador.youzi.bean.AdId;
import com.raldador.youzi.bean.EventMediaRecord;
import com.raldador.youzi.bean.Game;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.bean.OfferPrizeIDList;
import com.raldador.youzi.bean.Plate;
import com.raldador.youzi.bean.PlateVideo;
import com.raldador.youzi.bean.ShortcutAddInfo;
import com.raldador.youzi.bean.SkipAdCards;
import com.raldador.youzi.bean.TaskInfo;
import com.raldador.youzi.service.MediaRecordService;
import com.raldador.youzi.util.AppTheme;
import com.raldador.youzi.util.CommonUtil;
import com.raldador.youzi.util.PermissionUtil;
import com.raldador.youzi.util.RxBus;
import com.raldador.youzi.util.TaskUtil;
import com.raldador.youzi.util.ZipUtil;
import com.raldador.youzi.view.GLLayout_Baase;
import com.raldador.youzi.view.GLLayout_RecMatrix_Left;
import com.raldador.youzi.widget.AdsorptionView;
import com.raldador.youzi.widget.CountDownProgressbar;
import com.raldador.youzi.widget.CountDownTimerButton;
import com.raldador.youzi.widget.DialogHelper;
import com.raldador.youzi.widget.FrameLayoutTouchable;
import com.raldador.youzi.widget.MyAlertDialog;
import com.raldador.youzi.widget.RecommendDialog;
import com.raldador.youzi.widget.RoundImageView;
import com.raldador.youzi.widget.ZoomButton;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏WebView界面
 */
public class WebActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions in saveAlbumRequest and matched again in
     * onRequestPermissionsResult, where a grant saves the pending screenshot.
     */
    private static final int WRITE_STORAGE_REQUEST_CODE = 1;
    /**
     * Static flag set by the page's h5Pay call just before the payment screen opens; onResume
     * consumes it once to call the page's onResume('') script and then clears it. Because it is
     * static, it is shared by every instance of this activity.
     */
    public static Boolean isPay = false;
    /**
     * 游戏相关变量。
     * onCreate时获取传递过来的游戏相关信息，如果get不到的话就直接return or finish
     */
    public static final String DATA_GAME_JSON = "gameJson";
    public static final String DATA_GAME_FromShortcut = "gameFromShortcut";
    /**
     * Game being played. initSettingAndData fills it and onNewIntent replaces it. Almost every
     * method dereferences it, and only some of them guard against null.
     */
    Game game;
    /**
     * Launch source id from the "frid" extra, -1 when absent. loginGameReport stores it for a game
     * that has none recorded yet, and menu option 5 treats -2 as a reason to exit without the
     * shortcut prompt.
     */
    int frid = -1;

    /**
     * 浮标相关变量
     */
    private AdsorptionView adsorptionView;
    /**
     * Builds the popup menu shown by dialogBottom().
     */
    private DialogHelper dialog = new DialogHelper();

    /**
     * True when the game's landScape value is 1. It decides the orientation set after loading, the
     * orientation flag passed to the recording service, and the portrait switch made while the
     * recommend dialog is open.
     */
    boolean isHorizontal = false; //是否为横屏游戏
    /**
     * 权限判定相关
     */
    boolean toOpenPermission = false;

    TextView tvGameName;//游戏标题
    ImageView ivLogo;
    /**
     * Compressed copy of the round game icon delivered by target. addShortcutForHighOS refuses to
     * create a shortcut while this is null, for example when the icon has not finished loading.
     */
    Bitmap gameIconBitmap;


    /*loadingLayout的相关变量*/
    public FrameLayout loadingLayout;//动画父布局
    public ImageView loadingImage;//动画
    public TextView adLoadingText;//提示文字
    public ImageView loadingCloseBt;//关闭按钮

    /**
     * Created in code with the application context rather than inflated from the layout.
     * destroyWebView sets it to null, and WebActivityHandler calls initWebView again if a download
     * result arrives after that.
     */
    public WebView webView;
    RelativeLayout webViewContainer;
    /**
     * Page to load. For gameType 0 it is built from the server layout; for gameType 1 it is the
     * game's own URL.
     */
    String requestUrl; //请求游戏的地址
    /**
     * Zip address, set only for gameType 0 by replacing index.html in requestUrl with the package
     * name plus ".zip".
     */
    String downloadUrl; //要下载游戏的地址
    RelativeLayout loadingUI;
    TextView gameProgressText;
    ProgressBar progressbar;
    /**
     * Loading progress in units of one ten-thousandth. Both progress runnables advance it, and the
     * text shows loadingprogress * 100 / 10000 percent, so 4500 displays as 45%.
     */
    int loadingprogress = 0;
    TextView slogan;//游戏加载时的广告语
    TextView tip;

    View recMatrixBgView;//点击黑色背景使得矩阵隐藏的效果
    View recMatrixContainer;//左侧矩阵的容器view，使用这个view是为了方便属性动画执行效果
    GLLayout_RecMatrix_Left glLayout_recMatrix_left;//左侧矩阵GLLayout,只有微游戏才有
    LinearLayout lyContentLeftMatrix;//左侧矩阵内容父布局，用于addView
    FrameLayoutTouchable recMatrixSwitchLayout;//左侧矩阵显示隐藏开关的父布局
    CheckBox recMatrixSwitch;//用于显示或隐藏左侧矩阵的按钮，判断是否checked来显示或隐藏

    FrameLayout leftMatrixAdContainer;// 用于左侧矩阵下面显示信息流广告的容器
    private ImageView park_anim;

    /*退出时的变量*/
    Group exitMenu; //进入页面时操作按钮
    Group privacyMenu; //隐私政策菜单

    TextView tvRecordTime;//录屏时显示时间
    Group recordTimeGroup;//录屏时的Group
    RoundImageView userIcon;//个人信息的用户头像
    private FrameLayout moreGameLayout; //更多游戏
    TextView closeBtn; //点击退出游戏主页面

    /**
     * Shared by the two drag listeners. ACTION_MOVE sets it once the finger has moved past the
     * threshold, and the following ACTION_UP clears it instead of treating the gesture as a tap.
     */
    boolean gamemenu_moved = false;


    /*Service类的意图*/
    Intent intentRecordService;

    /**
     * First video plate fetched by requestFindPlateList. It feeds the recommend dialog and is
     * passed to the video main screen on exit when mainType is 1.
     */
    private PlateVideo plateVideo;//纯视频板块数据，退出游戏时推荐用

    MediaProjectionManager mProjectionManager; //录屏的管理类
    /**
     * Request code for the screen-recording consent; startRecordService maps it to mediaType 0.
     */
    int REQUEST_CODE_SCREEN_Record = 1586;//传递开启录屏的请求码，便于startActivityForResult的回调处理
    /**
     * Request code for the screenshot consent; startRecordService maps it to mediaType 1.
     */
    int REQUEST_CODE_SCREEN_Capture = 1587;//传递开启截屏的请求码，便于startActivityForResult的回调处理

    /**
     * Message what values used between DownloadCallback, showLoadingAnimLayout and
     * WebActivityHandler; they are non-final statics, so their values must stay distinct.
     */
    public static int handlerWhat_GameUnzipped = 169;
    public static int handlerWhat_DownloadFailed = 170;
    public static int handlerWhat_LoadingTimeOut = 174;
    /**
     * Static page index for requestFindPlateList, incremented after each successful response, so
     * later requests, even from a new instance, ask for the next page.
     */
    public static int webPageIndex = 0;
    /**
     * WebActivityHandler created in the constructor; it carries the download results, the loading
     * timeout, the progress runnables, the anti-addiction checks and the banner refreshes.
     */
    Handler handler;

    private TaskUtil mTaskUtil;

    /**
     * Listens for TaskInfo events on RxBus to count ad fragments; unsubscribed in onDestroy.
     */
    private Subscription mSubscription; //订阅，获取任务完成信息
    Subscription subscribeMediaRecord; // 订阅 录屏或截屏状态信息
    /**
     * Listens for ShortcutAddInfo events and copies the result into isAddShortcut.
     */
    private Subscription mShortcutSubscription;//订阅，获取是否添加桌面快捷方式成功

    /**
     * Timer and task that count down forceAdLastSec once per second; startForceAdTimer replaces
     * both, and stopForceAdTimer cancels both.
     */
    private Timer forceAdTimer; // 强制广告计时器，时间到就播放广告
    private TimerTask forceAdTask;
    /**
     * Set once startForceAdTimerIfEligible has started the forced-ad timer. After that, onStop
     * saves the remaining seconds and later checks restart the timer directly.
     */
    private boolean isStartForceAd = false;
    private CountDownTimerButton btCountDown;
    /**
     * Day stamp of the forced-ad count read from MMKV "forceAdTime". It is part of the key under
     * which remaining seconds are saved, and CommonUtil.isSameDay checks it to decide whether
     * forceAdNum is still valid.
     */
    private long forceAdTime;
    private int forceAdInterval;
    /**
     * Seconds left before the forced ad. It is saved under "completeTime" + forceAdTime +
     * forceAdNum, so a countdown paused by onStop resumes from the same value in the same day and
     * round.
     */
    private int forceAdLastSec = 0;
    private int forceAdNum;
    /**
     * Fragments counted from one TaskInfo event; showAdDebrisFloatDialog displays the count and
     * then resets it to 0.
     */
    int tempAdDebrisNum = 0; //临时广告碎片数量
    /**
     * In-game banner rule parsed from MMKV in hideLoadingProgressUI; showNativeAdGameBottom's
     * refresh logic reads it after each banner load.
     */
    public AdBannerInnerGameRule adBannerInnerGameRule;//游戏内Banner广告规则
    /**
     * True while an interstitial or forced ad is requested or showing. onStart and the countdown
     * check it so the forced-ad timer does not run over another ad.
     */
    private boolean isShowAd = false;

    /**
     * Time of the last back press in modes 1 and 2; a second press within 2000 ms exits.
     */
    private long firstTime = 0;
    /**
     * Read from MMKV "mainType". Besides 0 and 1, the code also handles 2, a mode that keeps only
     * the floating icon and runs the anti-addiction checks.
     */
    private int mainType; //1为纯视频游戏界面跳转过来的，0是首页跳转的
    /**
     * Left null when mainType is 2, so every use is inside a mode check for 0 or 1.
     */
    private Intent intentToMain;//跳转到主界面的意图，根据类型选择不同意图


    /**
     * 强制广告倒计时
     */
    private ConstraintLayout countDownLayout;
    private CountDownProgressbar countDownProgress;
    private ConstraintLayout progressbarLayout;
    /**
     * Forced-ad rule loaded from MMKV by startForceAdTimerIfEligible; startForceAdTimer returns at
     * once while it is null.
     */
    private AdId.AdPop adPop;


    /**
     * 其他变量
     */

    private Bitmap x5bitmap; //用来截屏的bitmap
    Context context_;
    /**
     * Start of the current session, set in loginGameReport on each onStart; logoutGameReport
     * measures online seconds from it.
     */
    long loginTimeMillis; //记录登录时的时间戳，用于计算在线时长的判定及上传
    /**
     * Online seconds summed over the start/stop pairs of the current game; reset when a different
     * game arrives in onNewIntent.
     */
    private long totalTime;//总时间,点击跳转不同游戏时，清零
    /**
     * Set from ShortcutAddInfo events; when true, exiting from the menu skips the add-shortcut
     * prompt.
     */
    boolean isAddShortcut = false; //是否加了快捷，如果加了就不再显示桌面添加快捷方式提示弹窗
    /**
     * True between onResume and onStop; the load-success interstitial is requested only while it
     * is true.
     */
    boolean isResume = false; //可用于判定界面是否在前台，进入能播放广告的界面进行播放
    /**
     * Creation time. Menu option 5 exits without the shortcut prompt during the first 300000 ms,
     * which is five minutes.
     */
    private long onCreateTime;
    /**
     * Built in the constructor around handler, so download results always come back as handler
     * messages.
     */
    DownloadCallback myDownloadListener;//游戏压缩包下载回调
    private RecommendDialog mRecommendGameDialog;

    /**
     * Shared ad manager singleton that loads every ad type this screen shows.
     */
    private FuseAdManager mADAllianceSDK = FuseAdManager.getInstance();

    /**
     * Bottom banner container, filled by showNativeAdGameBottom and hidden by hide_banner_ad1.
     */
    public CardView bannerAdContainer; //Banner广告容器  融合播放广告
    /**
     * Container for the native ad shown on the loading screen by downloadGame.
     */
    public FrameLayout patchAdContainer; //补丁广告容器，在游戏加载界面显示
    private int webPageNum = 0; //发现板块请求参数
    /**
     * Games from the exit-menu plate, passed to the popup menu in dialogBottom();
     * checkPlateStyleAndAddPlateView replaces the list.
     */
    private List<Game> gamesPopu = new ArrayList<>();

    /**
     * Time of the last allowed queryAdCard call, used for its 3000 ms debounce.
     */
    private long lastAdTime = 0;

    /**
     * Local broadcast receiver for the skin refresh action; registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver skinReceiver; //换肤广播接收器
    /**
     * Timer that replays the more-games hint animation every minute; cancelled before replacement
     * and in onDestroy.
     */
    private Timer switchTipsTimer; //开关提示动画定时器

    //加载游戏图标，过大时压缩
    SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
        // Receives the loaded icon, shrinks it with compress, and keeps the result in
        // gameIconBitmap so the same bitmap can later become the shortcut icon.
        @Override
        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            if (bitmap != null) {
                gameIconBitmap = compress(bitmap);
                ivLogo.setImageBitmap(gameIconBitmap);
            }
        }
    };


    /**
     * The handler and download callback are made in the constructor, before onCreate, so
     * downloadGame can use them at once. The handler holds the activity only through a weak
     * reference.
     */
    public WebActivity() {
        handler = new WebActivityHandler(this);
        myDownloadListener = new DownloadCallback(handler);
    }

    /**
     * Reads mainType first because intentToMain is needed even when initialization fails and the
     * method returns early.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainType = MMKV.defaultMMKV().decodeInt("mainType", 0);
        if (mainType == 0) { //如果是0则首页跳转的，回去得去首页
            intentToMain = new Intent(this, MainActivity.class);
        } else if (mainType == 1) {//如果是1则纯视频游戏界面跳转过来的，回去得去纯视频游戏界面
            intentToMain = new Intent(this, VideoMainActivity.class);
        }

        // On API 28 and later this lets the layout extend into a display cutout on the short
        // edges, so the game fills the full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        context_ = this;
        setContentView(R.layout.activity_web);

        // initSettingAndData creates the WebView before checking the intent and calls finish()
        // itself on a missing or bad game. Here the user is also sent back to the home or video
        // screen, except in mode 2, where intentToMain is null.
        if (!initSettingAndData()) { //初始化：获取意图和游戏url,initWebView(),result记录是否成功
            if (mainType != 2) {
                startActivity(intentToMain);
            }
            return;
        }
        adsorptionView = findViewById(R.id.adsorption_view); //游戏界面浮动窗
        // The floating icon shows the app icon; a click opens dialogBottom(), which is the popup
        // menu or, in mode 2, the about screen.
        adsorptionView.setImageViewIcon(getApplication().getApplicationInfo().icon);
        adsorptionView.setViewOnClick(this::dialogBottom);

        ivLogo = findViewById(R.id.iv_logo);
        tvGameName = findViewById(R.id.tv_game_name);
        closeBtn = findViewById(R.id.close_btn);
        tvGameName.setText(game.getGame().getName());
        // The icon URL is the base returned by ServerConfig.url followed by the game's round-icon
        // path; Glide delivers the bitmap to target.
        Glide.with(this).asBitmap().load(ServerConfig.url("http://cdn.games.example/") + game.getGame().getRoundIcon()).into(target);
        recMatrixBgView = findViewById(R.id.recMatrixBgView);
        recMatrixContainer = findViewById(R.id.left_matrix);
        leftMatrixAdContainer = findViewById(R.id.leftMatrixAdContainer);
        lyContentLeftMatrix = findViewById(R.id.lyContentLeftMatrix);
        tvRecordTime = findViewById(R.id.tv_recordtime);
        recordTimeGroup = findViewById(R.id.recordtime);
        privacyMenu = findViewById(R.id.privacymenu);
        userIcon = findViewById(R.id.user_icon);
        exitMenu = findViewById(R.id.exitmenu);
        recMatrixSwitchLayout = findViewById(R.id.recMatrixSwitchLayout);
        recMatrixSwitch = findViewById(R.id.recMatrixSwitch);
        loadingUI = findViewById(R.id.loadingUI);
        gameProgressText = findViewById(R.id.loadingText);
        progressbar = findViewById(R.id.loading_progress);
        slogan = findViewById(R.id.slogan);
        tip = findViewById(R.id.tip);
        // Fills the app label into the R.string.xx_play format string for the loading slogan.
        slogan.setText(String.format(getString(R.string.xx_play), getString(getApplicationInfo().labelRes)));

        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        patchAdContainer = findViewById(R.id.patchAdContainer);
        moreGameLayout = findViewById(R.id.moregame_layout);
        park_anim = findViewById(R.id.park_anim);

        loadingLayout = findViewById(R.id.loadingAnimLayout);
        loadingImage = findViewById(R.id.loading_anim);
        adLoadingText = findViewById(R.id.loading_text);
        loadingCloseBt = findViewById(R.id.loading_close);
        // The close button only hides the reward loading overlay; it becomes visible after a
        // timeout or an ad error.
        loadingCloseBt.setOnClickListener(v -> loadingLayout.setVisibility(View.GONE));

        countDownProgress = findViewById(R.id.countDownProgress);
        countDownLayout = findViewById(R.id.countDownLayout);
        progressbarLayout = findViewById(R.id.progressbarLayout);
        btCountDown = findViewById(R.id.countDownButton);

        // Mode 2 keeps only the floating icon and the slogan on the loading screen; further down,
        // onCreate hides the slogan again for this mode.
        if (mainType == 2) {
            ivLogo.setVisibility(View.INVISIBLE); //只保留浮标
            tvGameName.setVisibility(View.INVISIBLE);
            closeBtn.setVisibility(View.INVISIBLE);
            tip.setVisibility(View.INVISIBLE);
            slogan.setVisibility(View.VISIBLE);
        }

        // When "isAppPass" is false (the default is true), the close button is replaced by the
        // privacy menu. The same flag gates the matrix requests here and the menus shown after
        // loading.
        if (!MMKV.defaultMMKV().decodeBool("isAppPass", true)) {
            closeBtn.setVisibility(View.GONE);
            privacyMenu.setVisibility(View.VISIBLE);
        }

        isHorizontal = game.getGame().getLandScape() == 1;

        //更多游戏图标：上下拖动调整位置，点击打开推荐游戏
        park_anim.setOnTouchListener(new View.OnTouchListener() {
            // Finger Y at ACTION_DOWN, kept per listener to measure drag distance.
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downY = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (gamemenu_moved) {
                            gamemenu_moved = false;
                        } else {
                            // A release without a drag counts as a tap and opens the
                            // recommended-game dialog.
                            recommendGame(null);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float offsetY = Math.abs(event.getRawY() - downY);
                        // Movement over 30 px marks a drag. The layout's Y is clamped between
                        // moregame_height and the screen height minus gamemenudp; with a 2000 px
                        // screen and a 150 px gamemenudp, a finger at 1900 puts the layout at
                        // 1850.
                        if (offsetY > 30) {
                            gamemenu_moved = true;
                            if (event.getRawY() < getResources().getDimension(R.dimen.moregame_height)) {
                                moreGameLayout.setY(getResources().getDimension(R.dimen.moregame_height));
                            } else if (event.getRawY() > getScreenHeight() - getResources().getDimension(R.dimen.gamemenudp)) {
                                moreGameLayout.setY(getScreenHeight() - getResources().getDimension(R.dimen.gamemenudp));
                            } else {
                                moreGameLayout.setY(event.getRawY());
                            }
                        }
                        break;
                    }
                }
                // Returning true consumes every event, so the icon does not also receive an
                // ordinary click.
                return true;
            }
        });


        // The checkbox state is the single source for the left matrix: checked shows it, unchecked
        // hides it.
        recMatrixSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> { //切换左侧栏矩阵是否显示
            showHideRecMatrix_Left(isChecked);
        });

        recMatrixSwitchLayout.setOnTouchListener(new View.OnTouchListener() {
            //滑动
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downY = event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (gamemenu_moved) {
                            gamemenu_moved = false;
                        } else {
                            //点一下触发
                            recMatrixSwitch.toggle();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float offsetY = Math.abs(event.getRawY() - downY);
                        // The switch uses a 10 px drag threshold. It moves only while the finger
                        // stays inside a band bounded by half its height plus pad62 and half its
                        // height plus pad60 plus pad76, and it is centred on the finger by
                        // subtracting half its height.
                        if (offsetY > 10) {
                            gamemenu_moved = true;
                            if (event.getRawY() > recMatrixSwitchLayout.getHeight() / 2 + getResources().getDimension(R.dimen.pad62)
                                    && event.getRawY() < recMatrixSwitchLayout.getHeight() / 2 + getResources().getDimension(R.dimen.pad60) + getResources().getDimension(R.dimen.pad76)) {
                                recMatrixSwitchLayout.setY(event.getRawY() - recMatrixSwitchLayout.getHeight() / 2);
                            }
                        }
                        break;
                    }
                }
                return true;
            }
        });


        // TaskUtil reports task progress: entering the game, online time and watched ads.
        mTaskUtil = new TaskUtil(this);
        //订阅：接收任务完成结果
        mSubscription = RxBus.getDefault().toObservable(TaskInfo.class).subscribe(taskInfo -> {
            if (taskInfo.getOfferPrizes() != null && taskInfo.getOfferPrizes().size() > 0) { //更新临时广告碎片数量，之后展示碎片数量
                for (TaskInfo.OfferPrizeBean offerPrize : taskInfo.getOfferPrizes()) {
                    if (offerPrize != null && offerPrize.getActivityType() == 1) {
                        CommonUtil.log(this, "onNext: ----获取到一个碎片");
                        ++tempAdDebrisNum;
                        OfferPrizeIDList offerPrizeIDList = MMKV.defaultMMKV().decodeParcelable("offerPrizeIDList", OfferPrizeIDList.class);
                        if (offerPrizeIDList == null) {
                            offerPrizeIDList = new OfferPrizeIDList();
                            offerPrizeIDList.setRecentDebrisIdMap(new HashMap<>());
                        }
                        // Records one new fragment for this prize id before the list is written
                        // back to MMKV.
                        offerPrizeIDList.setNewDebrisNumById(offerPrize.getId(), 1);
                        MMKV.defaultMMKV().encode("offerPrizeIDList", offerPrizeIDList);
                        CommonUtil.log(this, "onNext: -----offerPrizeIDList.size = " + offerPrizeIDList.getRecentDebrisIdMap().size());
                    }
                }
            }
            // Runs after every event; when no fragment was counted, showAdDebrisFloatDialog does
            // nothing.
            showAdDebrisFloatDialog(); //批量
        });
        // Recording state events: mediaType 0 with state 2 is a recording tick, and state 0 ends a
        // recording (mediaType 0) or a screenshot (mediaType 1). An end hides the timer and opens
        // PostActivity with the media event and the game's name and id.
        subscribeMediaRecord = RxBus.getDefault().toObservable(EventMediaRecord.class).subscribe(eventMediaRecord -> {
            if (eventMediaRecord.getMediaType() == 0 && eventMediaRecord.getRecordState() == 2) {
                //mediaType==0是视频  ===2 是开始(持续的过程)
                int time = eventMediaRecord.getRecordSecond();
                recordTimeGroup.setVisibility(View.VISIBLE);
                // The "00" pattern pads the seconds to two digits, so a tick of 5 shows 00:05; the
                // minutes part is the fixed text "00:".
                DecimalFormat df = new DecimalFormat("00");
                tvRecordTime.setText("00:" + df.format(time));
            } else if (eventMediaRecord.getMediaType() == 0 && eventMediaRecord.getRecordState() == 0) { //视频   结束
                recordTimeGroup.setVisibility(View.GONE);
                tvRecordTime.setText("");
                Intent intentRecordPost = new Intent(this, PostActivity.class);
                intentRecordPost.putExtra("eventMediaRecord", eventMediaRecord);
                intentRecordPost.putExtra("relatedGameName", game.getGame().getName());
                intentRecordPost.putExtra("relatedGameId", game.getGameId());
                startActivity(intentRecordPost);
            } else if (eventMediaRecord.getMediaType() == 1 && eventMediaRecord.getRecordState() == 0) { //截图   结束
                recordTimeGroup.setVisibility(View.GONE);
                tvRecordTime.setText("");
                Intent intentRecordPost = new Intent(this, PostActivity.class);
                intentRecordPost.putExtra("eventMediaRecord", eventMediaRecord);
                intentRecordPost.putExtra("relatedGameName", game.getGame().getName());
                intentRecordPost.putExtra("relatedGameId", game.getGameId());
                startActivity(intentRecordPost);
            }
        });

        //订阅：是否成功添加桌面快捷方式
        mShortcutSubscription = RxBus.getDefault().toObservable(ShortcutAddInfo.class).subscribe(showAddShortcut -> {
            isAddShortcut = showAddShortcut.isAddSuccess();
        });


        //上报进入游戏任务
        mTaskUtil.updateTask(0, game.getGameId(), 0L);

        // Must run after initSettingAndData, because it reads requestUrl and the game's zip
        // settings and needs the WebView already created.
        downloadGame(downloadUrl);

        // Only one request runs per mode: the matching matrix plates for mode 0 and the video
        // plate used on exit for mode 1.
        if (MMKV.defaultMMKV().decodeBool("isAppPass", true)) { //微游戏版本再请求
            if (mainType == 0) requestGameMatchPlateList();//微游戏矩阵数据，微游戏矩阵只在首页版本显示，因此此接口只在首页请求
            if (mainType == 1) requestFindPlateList();//纯视频游戏界面需要请求plate  用户退出游戏时推荐用
        }

        onCreateTime = System.currentTimeMillis();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raldador.youzi.action.RefreshSkin");
        // The receiver swaps the more-games icon for the current skin's "park_01" mipmap, looked
        // up by resource name.
        LocalBroadcastManager.getInstance(this).registerReceiver(skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.raldador.youzi.action.RefreshSkin")) {
                    ImageView parker = findViewById(R.id.park_anim);
                    String skinNamePark = AppTheme.getThemeResName("park_01");
                    parker.setImageResource(getResources().getIdentifier(skinNamePark, "mipmap", getPackageName()));
                }
            }
        }, intentFilter);

        // Mode 2 runs the anti-addiction check: the first run is after 25 s, then every 60 s. An
        // unknown age (-1) requests the ID info and retries. A minor outside allowed play time
        // gets the warning dialog, which finishes the activity, and no further check is scheduled.
        if (mainType == 2) {
            closeBtn.setVisibility(View.INVISIBLE);
            slogan.setVisibility(View.INVISIBLE);
            tip.setVisibility(View.INVISIBLE);
            Runnable runnable = new Runnable() {
                private void showWarning() {
                    showWarningDialog(WebActivity.this);
                }

                @Override
                public void run() {
                    int age = MMKV.defaultMMKV().decodeInt("idCardAge", -1);
                    if (age == -1) {
                        //没有拿到信息，请求信息
                        CommonUtil.requestIdCardInfo(WebActivity.this);
                        handler.postDelayed(this, 60 * 1000);
                    } else if (age < 18 && !CommonUtil.isPlayTimeAllowed()) {
                        //未成年且当前时间不允许游戏，提示退出
                        runOnUiThread(() -> showWarning());
                    } else {
                        handler.postDelayed(this, 60 * 1000);
                    }
                }
            };
            handler.postDelayed(runnable, 25 * 1000);
            // The anti-addiction detail dialog is shown once at start in mode 2, independently of
            // the timed checks.
            showAntiAddictionDetailDialog();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any recording or capture service whenever the screen leaves the foreground.
        stopRecordRecordService();
    }

    /**
     * 初始化设置和数据，如果没有正常跳转到本界面，直接在进入本界面的地点结束
     *
     * @return 是否初始化成功
     */
    @SuppressLint("SetJavaScriptEnabled")
    public boolean initSettingAndData() {
        // The WebView is created first, so it exists even when this method returns false.
        initWebView();
        try {
            Intent intent = getIntent();
            if (intent == null) {
                //不是正常跳转
                CommonUtil.log(this, "initSettingAndData: intent = null");
                finish();//直接回到进入WebActivity的地方
                return false;
            }
            // A missing or empty game JSON means the screen was not opened normally; the activity
            // finishes before any game state is set.
            String gameJsonStr = intent.getStringExtra(DATA_GAME_JSON);
            if (gameJsonStr == null || gameJsonStr.equals("")) {
                //不是正常跳转
                CommonUtil.log(this, "initSettingAndData: DATA_GAME_JSON = null");
                finish();//直接回到进入WebActivity的地方
                return false;
            }
            game = new Gson().fromJson(gameJsonStr, Game.class);
            if (game == null) {
                //game数据错误
                CommonUtil.log(this, "initSettingAndData: game = null");
                CommonUtil.showToast("游戏暂时加载失败，请稍后再试");
                finish();
                return false;
            }
            // The launch source id is read only after the game parsed; -1 when the extra is
            // absent.
            frid = intent.getIntExtra("frid", -1);
            totalTime = 0;

            // For gameType 0 the path is the base plus games/{id %
            // 100}/{id}/{versionId}/index.html; game 12345 at version 7 gives
            // games/45/12345/7/index.html, and its zip becomes games/45/12345/7/{pkg}.zip.
            if (game.getGame().getGameType() == 0) {
                requestUrl = ServerConfig.url("http://cdn.games.example/games/")
                        + game.getGameId() % 100 + "/" + game.getGameId() + "/" +
                        +game.getGame().getGameVersionId() + "/index.html";
                downloadUrl = requestUrl.replace("index.html", game.getGame().getPkg() + ".zip");
            } else if (game.getGame().getGameType() == 1) {
                requestUrl = game.getGame().getGameUrl();
            }
        } catch (Exception e) {
            // Any exception while reading the intent or parsing makes initialization report
            // failure.
            e.printStackTrace();
            return false;
        }


        return true;
    }

    /**
     * Builds the game WebView in code and attaches it to web_parent. One JsBridge instance is
     * exposed as "admanager" and another as "hxapp", and a GameStorageBridge as "gameStorage".
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webViewContainer = findViewById(R.id.web_parent);
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams webViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);
        webView.addJavascriptInterface(new JsBridge(), "admanager");
        webView.addJavascriptInterface(new GameStorageBridge(), "gameStorage");
        webView.addJavascriptInterface(new JsBridge(), "hxapp");
        webViewContainer.addView(webView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // Sets the application cache limit to 8 MB (1024 * 1024 * 8 bytes).
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        // Page-finished hook. For gameType 0 the injected script points localStorage's key,
        // getItem, setItem, removeItem and clear at the gameStorage bridge, and getItem turns any
        // falsy result into null. For gameType 1 the loading screen ends here, while gameType 0
        // waits for the page to call hideloading.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (game.getGame().getGameType() == 0) {
                    //把localStorage重定向到原生的gameStorage
                    webView.loadUrl("javascript:(function(){window.localStorage.key=function(n){return window.gameStorage.key(n)};window.localStorage.getItem=function(keyname){var ad = window.gameStorage.getItem(keyname); return !ad ? null : ad};window.localStorage.setItem=function(keyname,value){window.gameStorage.setItem(keyname,value)};window.localStorage.removeItem=function(keyname){window.gameStorage.removeItem(keyname)};window.localStorage.clear=function(keyname){window.gameStorage.clear()};})()");
                } else if (game.getGame().getGameType() == 1) {
                    hideGameLoadingUI();
                }
            }
        });

        // Supplies the video poster fallback and routes page console output to the app log.
        webView.setWebChromeClient(new WebChromeClientImpl(this));

        try {
            // The two file-URL settings are set by reflection; getMethod throws when a method is
            // missing, which the catch below absorbs. Universal access is turned off, and
            // file-from-file access is turned on so an unzipped game's index.html can load the
            // files next to it.
            Method universalMethod = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (universalMethod != null) {
                universalMethod.invoke(webView.getSettings(), false);
            }
            Method method = webView.getSettings().getClass().getMethod("setAllowFileAccessFromFileURLs", boolean.class);
            if (method != null) {
                method.invoke(webView.getSettings(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //针对腾讯x5内核的扩展功能类
    public class WebChromeClientImpl extends WebChromeClient {
        private Context context;

        public WebChromeClientImpl(Context context) {
            this.context = context;
        }


        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Uses the launcher icon when the engine has no default poster for video elements.
            if (super.getDefaultVideoPoster() == null) {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            } else {
                return super.getDefaultVideoPoster();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Writes each page console message as "[level] message(source:line)" to the app log.
            CommonUtil.log("onConsoleMessage",
                    "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message()
                            + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * 显示游戏获取进度条，显示或隐藏clicklayout和adlayout不在此执行
     * 进度条和获取数据不同步，但是问题不大
     */
    public void showGameLoadingUI() {
        // Starts the fake progress loop; the runnable re-posts itself every 20 ms until
        // hideloading removes it or onDestroy clears the handler.
        handler.post(runnableGameLoad);
    }

    /**
     * The step shrinks as progress grows. +8 below 4000 takes 500 ticks (10 s), +6 up to 7000
     * takes 500 ticks (10 s), +2 up to 9000 takes 1000 ticks (20 s), and +1 up to 10000 takes 1000
     * ticks (20 s). The bar reaches 100% after about 60 s and then holds there while the loop
     * keeps running.
     */
    Runnable runnableGameLoad = new Runnable() {
        @Override
        public void run() {
            if (loadingprogress >= 0 && loadingprogress < 4000) {
                loadingprogress += 8;
            } else if (loadingprogress >= 4000 && loadingprogress < 7000) {
                loadingprogress += 6;
            } else if (loadingprogress >= 7000 && loadingprogress < 9000) {
                loadingprogress += 2;
            } else if (loadingprogress >= 9000 && loadingprogress < 10000) {
                loadingprogress += 1;
            }
            progressbar.setProgress(loadingprogress);
            gameProgressText.setText("加载中...（" + loadingprogress * 100 / 10000 + "%）");
            handler.postDelayed(this, 20);//每20ms刷新一次进度
        }
    };

    /**
     * 隐藏游戏加载动画及显示关闭游戏和更多游戏按钮
     */
    public void hideGameLoadingUI() {
        // Called from JavaScript as well as from the page-finished callback, so the animation is
        // moved to the UI thread; the success report is sent immediately.
        runOnUiThread(this::hideLoadingProgressUI);
        //通知后台游戏加载成功
        gameLoadSuccessReport();
    }

    /**
     * Click handler for the loading screen's close control. Modes 0 and 1 open the matching main
     * screen, mode 1 with the plate for recommendations, and every mode then finishes.
     */
    public void closeLoading(View view) {
        if (mainType == 0) {
            startActivity(intentToMain);
        } else if (mainType == 1) {
            intentToMain.putExtra("plateVideo", plateVideo); //传递plate，首页用不到,纯视频游戏界面退出游戏弹出Video推荐数据
            startActivity(intentToMain);
        }
        finish();
    }

    /**
     * 游戏加载成功时让进度条渐变消失
     */
    public void hideLoadingProgressUI() {
        // The final step is fixed once from the remaining distance, at least 1, so the bar fills
        // in about 25 ticks of 20 ms. With a max of 10000 and progress at 4000, the step is 20 *
        // 6000 / 500 = 240.
        int stepAdd = Math.max(1, 20 * (progressbar.getMax() - progressbar.getProgress()) / 500); //加载成功后，缓慢加载到100%，根据完成度定步
        final Runnable runnableLoadFinish = new Runnable() {
            @Override
            public void run() {
                if (loadingprogress < progressbar.getMax()) {
                    // The last step can pass the max by less than one step, so the shown
                    // percentage is capped at 100.
                    progressbar.setProgress(loadingprogress += stepAdd);
                    int progress = loadingprogress * 100 / progressbar.getMax();
                    gameProgressText.setText("加载中...（" + Math.min(progress, 100) + "%）");
                    handler.postDelayed(this, 20);
                } else {
                    // After the bar is full, the loading screen is removed and, only when
                    // "isAppPass" is true, mode 1 gets the exit menu, more-games icon and hint
                    // animation, while other modes get the pulsing floating icon.
                    loadingUI.setVisibility(View.GONE);
                    if (MMKV.defaultMMKV().decodeBool("isAppPass", true)) {
                        if (mainType == 1) {
                            exitMenu.setVisibility(View.VISIBLE);
                            moreGameLayout.setVisibility(View.VISIBLE);
                            initShowSwitchLayoutTips();
                        } else {
                            adsorptionView.setVisibility(View.VISIBLE);
                            adsorptionView.playPulseAnimation();
                        }
                    }

                    // The forced-ad countdown is considered only after the game is visible.
                    startForceAdTimerIfEligible();

                    if (game.getGame().getLandScape() == 0) {//竖屏游戏
                        //矩阵开关包含两种情况
                        //1.加载矩阵前就显示了，需要在此显示开关
                        //2.根本没加载矩阵        不需要显示开关
                        //因此  根据 glLayout_recMatrix_left != null 判断矩阵是否加载，如果加载了就显示开关
                        if (glLayout_recMatrix_left != null && glLayout_recMatrix_left.getDataSize() > 0) {
                            recMatrixSwitchLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Orientation changes only after the game has loaded; a portrait game that was
                    // left in landscape is set back to portrait.
                    if (isHorizontal) { //游戏加载成功后再根据比例设置方向，否则会出现游戏大小错误的情况
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    //竖屏游戏加载融合广告位
                    String adBannerInnerGameRuleJson = MMKV.defaultMMKV().decodeString("adBannerInnerGameRule", "");
                    // The bottom banner runs only for portrait games whose stored rule parsed and
                    // has activeState 1.
                    adBannerInnerGameRule = new Gson().fromJson(adBannerInnerGameRuleJson, AdBannerInnerGameRule.class);
                    if (!isHorizontal && adBannerInnerGameRule != null && adBannerInnerGameRule.getActiveState() == 1) {
                        showNativeAdGameBottom();
                    }

                    // The load-success interstitial needs at least one recent game, the
                    // "insertAdOpen" flag and the screen in the foreground.
                    if (((MyApplication) getApplicationContext()).getRecentPlayGames().size() > 0
                            && MMKV.defaultMMKV().decodeBool("insertAdOpen")
                            && isResume) {
                        showInsertADGamaLoadSuccess();//游戏启动时
                    }
                }
            }
        };
        handler.post(runnableLoadFinish);
    }

    /**
     * Sends a "gls" log event with the game id, its first-run value and its stored source id.
     */
    public void gameLoadSuccessReport() {
        JSONObject logData = JsonObjectLog.getInstance(this);
        try {
            logData.put("ev", "gls");
            logData.put("gid", String.valueOf(game.getGameId()));
            logData.put("fl", MyApplication.getFirstRunTimeByType(game.getGameId()));
            logData.put("frid", String.valueOf(MyApplication.getFridByType(game.getGameId())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(logData);
    }


    /**
     * Teardown order: stop loading, detach from the container, turn off JavaScript, drop child
     * views, destroy the engine, then null the field so later callers can see it is gone.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * The payment flag is handled before super.onResume so the page is told about the return from
     * payment as soon as possible; the flag is cleared so this happens once per payment.
     */
    @Override
    protected void onResume() {
        if (isPay) {
            webView.loadUrl("javascript:onResume('')");
            isPay = false;
        }

        super.onResume();

        isResume = true;
        // Stores 1 under "lastPageMode" while this screen is in front.
        MMKV.defaultMMKV().encode("lastPageMode", 1);
        mTaskUtil.loadTasks();

        //从权限设置页返回后重新添加快捷方式
        if (toOpenPermission) {
            toOpenPermission = false;
            addShortcutForHighOS(0);
        }


    }


    /**
     * Each start resumes the forced-ad countdown unless another ad is in progress, and opens a new
     * reporting session.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!isShowAd) {
            startForceAdTimer();
        }

        loginGameReport();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
        // Pauses the forced-ad countdown and saves the seconds left under the current day and
        // round key, so the next startForceAdTimer resumes from there.
        if (isStartForceAd) {
            stopForceAdTimer();
            MMKV.defaultMMKV().encode("completeTime" + forceAdTime + forceAdNum, forceAdLastSec);
        }

        // Closes the reporting session opened in onStart.
        logoutGameReport();
    }

    /**
     * 登录游戏时调用此方法，记录登录时间戳并上报
     */
    public void loginGameReport() {
        // Stamps the session start and sends an "in" event. A stored source id of -10 means this
        // game has none yet, so this launch's frid is stored and reported; otherwise the first
        // stored one is reused.
        loginTimeMillis = System.currentTimeMillis();
        JSONObject logData = JsonObjectLog.getInstance(this);
        try {
            logData.put("ev", "in");
            logData.put("gid", String.valueOf(game.getGameId()));
            logData.put("fl", MyApplication.getFirstRunTimeByType(game.getGameId()));
            int frId = MyApplication.getFridByType(game.getGameId());
            if (frId != -10) {
                //二次进入或多次登录同一个游戏
                logData.put("frid", String.valueOf(frId));
            } else {
                //第一次启动此游戏
                MyApplication.setFridByType(game.getGameId(), frid);
                logData.put("frid", String.valueOf(frid));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(logData);
    }
    //退出游戏时调用此方法上报在线时长等信息
    public void logoutGameReport() {
        // Online seconds since onStart, by integer division. A session under one second gives 0,
        // and the report, task update and recent-game update are skipped.
        long onlineTime = (System.currentTimeMillis() - loginTimeMillis) / 1000;
        if (onlineTime <= 0) {
            CommonUtil.log(this, "logoutReport: gameOnlineTime<=0,return logoutGameReport!");
            return;
        }
        mTaskUtil.updateTask(0, game.getGameId(), onlineTime);
        JSONObject logData = JsonObjectLog.getInstance(this);
        try {
            logData.put("ev", "out");
            logData.put("gid", String.valueOf(game.getGameId()));
            logData.put("dr", onlineTime);
            logData.put("fl", MyApplication.getFirstRunTimeByType(game.getGameId()));
            logData.put("frid", String.valueOf(MyApplication.getFridByType(game.getGameId())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpMethods.getInstance(2).uploadLog(logData);

        //onlineTime为单次登录时长  totalTime为两次start之间的在线总时长
        totalTime += onlineTime;
        game.setRecentPlayTime(totalTime);
        //这里不在子线程，可能导致卡顿，若有影响可在子线程中更新数据
        ((MyApplication) getApplicationContext()).addRecentPlayGame(game);
    }


    /**
     * Handles a new launch while this instance is alive. frid is updated even when the JSON is
     * missing or names the same game, and a game with the same id changes nothing else. A
     * different game rebuilds the URLs, resets progress and runs the whole loading path again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent == null) {
            return;
        }
        CommonUtil.log(this, "onNewIntent: ----- intent != null");
        String gameJsonStr = intent.getStringExtra(DATA_GAME_JSON);
        int frid = intent.getIntExtra("frid", -1);
        this.frid = frid;
        if (gameJsonStr == null || gameJsonStr.equals("")) {
            return;
        }
        CommonUtil.log(this, "onNewIntent: gameJsonStr != null");
        Game game = new Gson().fromJson(gameJsonStr, Game.class);
        // Compares against the current game before the field is replaced.
        if (game == null || game.getGameId() == this.game.getGameId()) {
            CommonUtil.log(this, "onNewIntent:  game = null or the same game =" + this.game.getGame().getName());
            return;
        }
        this.game = game;

        // Online time starts over for the new game.
        totalTime = 0;

        CommonUtil.log(this, "onNewIntent:  start new game =" + this.game.getGame().getName());
        Glide.with(this).asBitmap().load(ServerConfig.url("http://cdn.games.example/") + this.game.getGame().getRoundIcon()).into(target);//加载游戏图标
        tvGameName.setText(this.game.getGame().getName());//改变标题
        if (this.game.getGame().getLandScape() == 1) {
            isHorizontal = true;
        } else {
            isHorizontal = false;
        }

        if (this.game.getGame().getGameType() == 0) {
            requestUrl = ServerConfig.url("http://cdn.games.example/games/")
                    + this.game.getGameId() % 100 + "/" + this.game.getGameId() + "/" +
                    +this.game.getGame().getGameVersionId() + "/index.html";
            downloadUrl = requestUrl.replace("index.html", this.game.getGame().getPkg() + ".zip");
        } else if (this.game.getGame().getGameType() == 1) {
            requestUrl = this.game.getGame().getGameUrl();
        }
        // Stops the old page before downloadGame loads the new one into the same WebView.
        if (webView != null) {
            webView.stopLoading();
        }
        loadingprogress = 0;
        loadingUI.setVisibility(View.VISIBLE);
        downloadGame(downloadUrl);//去检查游戏压缩包
        if (MMKV.defaultMMKV().decodeBool("isAppPass", true)) {
            // The recommendation data belongs to the old game, so it is requested again for the
            // new one.
            if (mainType == 0) requestGameMatchPlateList();//新游戏启动时重新请求微游戏矩阵
            if (mainType == 1) requestFindPlateList();//新游戏开始时，需要更新plate  用户退出游戏时推荐用
        }
    }


    /**
     * Opens the privacy policy page in WebComActivity with its title.
     */
    public void privacyPolicy(View view) {
        Intent intentPrivacy = new Intent(this, WebComActivity.class);
        intentPrivacy.putExtra("PageUrl", CommonUtil.getPrivacyPolicyUrl(this));
        intentPrivacy.putExtra("PageTitle", getString(R.string.privacy_policy));
        startActivity(intentPrivacy);

    }


    /**
     * Opens the user agreement page in WebComActivity with its title.
     */
    public void userPolicy(View view) {
        Intent intentPolicy = new Intent(this, WebComActivity.class);
        intentPolicy.putExtra("PageUrl", CommonUtil.getUserAgreementUrl(this));
        intentPolicy.putExtra("PageTitle", getString(R.string.game_protocol));
        startActivity(intentPolicy);
    }


    /**
     * Opens the main screen with the video plate but leaves this activity running.
     */
    public void exitMatrix(View view) {
        intentToMain.putExtra("plateVideo", plateVideo); //传递plate，首页用不到,纯视频游戏界面退出游戏弹出Video推荐数据
        startActivity(intentToMain);
    }



    /**
     * Leaves the game: modes 0 and 1 open their main screen, mode 1 with the video plate, and
     * every mode finishes this activity.
     */
    public void exitToMain() {
        if (mainType == 0) {
            startActivity(intentToMain);
        } else if (mainType == 1) {
            intentToMain.putExtra("plateVideo", plateVideo); //传递plate，首页用不到,纯视频游戏界面退出游戏弹出Video推荐数据
            startActivity(intentToMain);
        }
        finish();
    }

    /**
     * Mode 2's floating icon opens the about screen instead of the game menu.
     */
    public void dialogBottom(View view) {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    /**
     * Opens the popup menu. Options: 0 adds a shortcut and stays in the game, 1 takes a
     * screenshot, 2 records the screen, 3 opens the forum, 4 opens feedback for this game, and 5
     * exits.
     */
    public void dialogBottom() {
        if (mainType == 2) {
            dialogBottom(adsorptionView);
            return;
        }
        WeakReference<Activity> reference = new WeakReference<>(this);
        dialog.showPopupMenu(adsorptionView, reference.get(), game, gamesPopu, new DialogHelper.OnOptionClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    case 0:
                        // Choosing the shortcut option also marks the menu tip as done in MMKV.
                        MMKV.defaultMMKV().encode("tip_menu_done", true);
                        GLLayout_Baase.reportExposureEvent(WebActivity.this, "expo", "2300000053000000", String.valueOf(game != null ? game.getGameId() : -1));//菜单页 【添加桌面快捷方式】按钮的点击
                        addShortcutForHighOS(0);
                        break;
                    case 1:
                        GLLayout_Baase.reportExposureEvent(WebActivity.this, "expo", "2300000054000000", String.valueOf(game != null ? game.getGameId() : -1));//菜单页 【截屏】按钮的点击
                        startCapture();
                        break;
                    case 2:
                        GLLayout_Baase.reportExposureEvent(WebActivity.this, "expo", "2300000055000000", String.valueOf(game != null ? game.getGameId() : -1));//菜单页 【录屏】按钮的点击
                        startRecord();
                        break;
                    case 3:
                        GLLayout_Baase.reportExposureEvent(WebActivity.this, "expo", "2300000057000000", String.valueOf(game != null ? game.getGameId() : -1));//菜单页 【游戏论坛】按钮的点击
                        gameForum();
                        break;
                    case 4:
                        GLLayout_Baase.reportExposureEvent(WebActivity.this, "expo", "2300000058000000", String.valueOf(game != null ? game.getGameId() : -1));//菜单页 【反馈】按钮的点击
                        FeedbackActivity.Companion.startActivity(WebActivity.this, 2, game.getGameId());
                        break;
                    case 5:
                        long currentTime = System.currentTimeMillis();
                        // Exit skips the shortcut prompt when frid is -2, within five minutes
                        // (300000 ms) of creation, or when a shortcut was already added; otherwise
                        // the prompt decides.
                        if (frid == -2 || currentTime - onCreateTime < 300000 || isAddShortcut) {
                            exitToMain();
                        } else {
                            showAddShortcutTipDialog();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Opens MainActivity with type 7, the forum target.
     */
    public void gameForum() {
        startActivity(new Intent(this, MainActivity.class).putExtra("type", 7));
    }

    /**
     * Starts MediaProjectionService-style recording through MediaRecordService with the consent
     * result, the real screen size, the orientation flag and mediaType 0 for video or 1 for a
     * screenshot.
     */
    private void startRecordService(int code, Intent i) {
        intentRecordService = new Intent(this, MediaRecordService.class);
        intentRecordService.putExtra("data", i);
        //取得屏幕宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int widthPixel = displayMetrics.widthPixels;
        int heightPixel = displayMetrics.heightPixels;

        intentRecordService.putExtra("widthPixel", widthPixel);
        intentRecordService.putExtra("heightPixel", heightPixel);
        intentRecordService.putExtra("isHorizontal", isHorizontal);
        if (code == REQUEST_CODE_SCREEN_Record) {
            //录制
            intentRecordService.putExtra("mediaType", 0);
        } else if (code == REQUEST_CODE_SCREEN_Capture) {
            //截屏
            intentRecordService.putExtra("mediaType", 1);
        }
        //生成前台服务只适合Android 26+以上的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentRecordService);
        } else {
            startService(intentRecordService);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonUtil.log(this, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Forwards every activity result to the share SDK before this screen handles its own
        // codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Recording starts only when the user accepted the system consent dialog; a refusal is
        // ignored.
        if (requestCode == REQUEST_CODE_SCREEN_Record || requestCode == REQUEST_CODE_SCREEN_Capture) {
            if (resultCode == Activity.RESULT_OK) {
                startRecordService(requestCode, data);
            }
        }
    }

    /**
     * 返回键回退方法，总共三种类型
     * 0    首页跳转过来的游戏，弹出菜单
     * 1    纯视频游戏界面跳转过来的游戏，需要点击第二次才返回到纯视频游戏界面
     * 2    需要点击第二次才退出
     */

    @Override
    public void onBackPressed() {
        // Mode 0 opens the menu. Modes 1 and 2 need two presses within 2000 ms: a press at t shows
        // a toast, a press at t + 1500 exits, and a press at t + 2500 shows the toast again and
        // restarts the window.
        if (mainType == 0) {
            dialogBottom();
        } else if (mainType == 1 && System.currentTimeMillis() - firstTime > 2000L) {
            CommonUtil.showToast("再按一次退出");
            firstTime = System.currentTimeMillis();
        } else if (mainType == 1 && System.currentTimeMillis() - firstTime <= 2000L) {
            intentToMain.putExtra("plateVideo", plateVideo); //传递plate，首页用不到,纯视频游戏界面退出游戏弹出Video推荐数据
            startActivity(intentToMain);
            finish();
        } else if (mainType == 2 && System.currentTimeMillis() - firstTime > 2000L) {
            CommonUtil.showToast("再按一次退出");
            firstTime = System.currentTimeMillis();
        } else if (mainType == 2 && System.currentTimeMillis() - firstTime <= 2000L) {
            finish();
        }
    }


    //设置添加快捷方式，type为0时弹窗关闭后留在游戏，为1时返回主界面
    private void addShortcutForHighOS(int type) {
        // Needs the compressed icon and API 23 or later; on older systems nothing happens.
        // Launchers that support pinning get a pinned shortcut whose id is the game id and that
        // opens SplashActivity with the game JSON. Other launchers get the legacy install-shortcut
        // broadcast with the app icon.
        if (gameIconBitmap == null) {
            CommonUtil.showToast("游戏图标丢失，请下次游戏时再试吧！");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Gson gson = new Gson();
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                Intent shortcutIntent = new Intent(this, SplashActivity.class);
                shortcutIntent.putExtra(DATA_GAME_JSON, gson.toJson(game));
                shortcutIntent.putExtra("ShortcutName", game.getGame().getName());
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CommonUtil.log(this, "addShortcutForHighOS: " + game.getGame().getName());
                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(this, String.valueOf(game.getGameId()))
                        .setIcon(IconCompat.createWithBitmap(gameIconBitmap))
                        .setShortLabel(game.getGame().getName())
                        .setIntent(shortcutIntent)
                        .build();
                try {
                    // A failed pin request is ignored; the tip dialog follows either way, since
                    // the launcher's own confirmation cannot be observed here.
                    ShortcutManagerCompat.requestPinShortcut(context_, shortcutInfo, null);
                } catch (Exception e) {
                }
                showShortcutSuccessDialog(type);
            } else {
                //不支持固定快捷方式时，通过广播添加
                Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                installIntent.putExtra("android.intent.extra.shortcut.NAME", game.getGame().getName());
                Intent launchIntent = new Intent("android.intent.action.MAIN");
                launchIntent.setClassName(this, "com.raldador.youzi.activity.SplashActivity");
                launchIntent.putExtra(DATA_GAME_JSON, gson.toJson(game));
                installIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
                installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                        Intent.ShortcutIconResource.fromContext(this, getApplication().getApplicationInfo().icon));
                sendBroadcast(installIntent);
            }
        }
    }

    //添加快捷方式后的提示弹窗
    public void showShortcutSuccessDialog(int type) {
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_shortcut_tip, null);
        SpannableString tipText = new SpannableString("若桌面无该游戏，请前往系统设置为本应用打开创建桌面快捷方式权限，如有疑问，了解更多详情");
        // The clickable span covers offsets 37 to 43, the closing six-character "learn more"
        // phrase of the text above; changing the text means changing these offsets.
        tipText.setSpan(new SplashActivity.ColorClickableSpan(Color.parseColor("#0000FF"), false) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                Game currentGame = WebActivity.this.game;
                GLLayout_Baase.reportExposureEvent(WebActivity.this, "expo", "2200000066000000",
                        String.valueOf(currentGame != null ? currentGame.getGameId() : -1));
                Intent intent = new Intent(WebActivity.this, WebComActivity.class);
                intent.putExtra("PageUrl", CommonUtil.getShortcutHelpUrl(WebActivity.this));
                WebActivity.this.startActivity(intent);
            }
        }, 37, 43, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView messageView = customView.findViewById(R.id.message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Clears the highlight color a clicked link would otherwise leave behind.
        messageView.setHintTextColor(Color.TRANSPARENT);
        messageView.setText(tipText);
        MyAlertDialog shortcutDialog = new MyAlertDialog.Builder(this).setCancelable(false).setGravity(Gravity.CENTER).setView(customView).create();
        customView.findViewById(R.id.btn_know).setOnClickListener(v -> {
            if (type == 0) {
                shortcutDialog.dismiss();
            } else if (type == 1) {
                shortcutDialog.dismiss();
                if (mainType == 1) {
                    intentToMain.putExtra("plateVideo", plateVideo);
                }
                startActivity(intentToMain);
                finish();
            }
            GLLayout_Baase.reportExposureEvent(this, "expo", "2200000064000000", String.valueOf(game != null ? game.getGameId() : -1));
        });
        customView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            shortcutDialog.dismiss();
            GLLayout_Baase.reportExposureEvent(this, "expo", "2200000065000000", String.valueOf(game != null ? game.getGameId() : -1));
            // Set before opening settings so onResume knows the user is coming back from there.
            toOpenPermission = true;
            PermissionUtil.openAppSettings(this);
        });
        shortcutDialog.show();
        GLLayout_Baase.reportExposure(this, "exp", "2200000063000000");
    }

    //退出游戏时提示添加桌面快捷方式
    public void showAddShortcutTipDialog() {
        // Exit prompt. "Don't add" leaves through exitToMain, and "Add" requests a shortcut with
        // type 1, whose tip dialog then leaves for the main screen.
        new MyAlertDialog.Builder(this).setCancelable(false).setGravity(Gravity.CENTER)
                .setMessage("\n\n添加桌面下次玩游戏更方便哦！")
                .setNegativeButton("不添加", v -> {
                    GLLayout_Baase.reportExposureEvent(this, "expo", "2200000061000000", String.valueOf(game != null ? game.getGameId() : -1));
                    exitToMain();
                })
                .setPositiveButton("添加桌面", v -> {
                    GLLayout_Baase.reportExposureEvent(this, "expo", "2200000062000000", String.valueOf(game != null ? game.getGameId() : -1));
                    addShortcutForHighOS(1);
                }).create().show();
        GLLayout_Baase.reportExposure(this, "exp", "2200000060000000");
    }


    @Override
    protected void onDestroy() {
        // Every subscription, receiver and timer registered by this screen is released here,
        // before the handler is cleared and the WebView destroyed.
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        if (subscribeMediaRecord != null && !subscribeMediaRecord.isUnsubscribed()) {
            subscribeMediaRecord.unsubscribe();
        }

        if (mShortcutSubscription != null && !mShortcutSubscription.isUnsubscribed()) {
            mShortcutSubscription.unsubscribe();
        }
        if (skinReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(skinReceiver);
            skinReceiver = null;
        }
        if (switchTipsTimer != null) {
            switchTipsTimer.cancel();
            switchTipsTimer = null;
        }
        // An unzip that has finished is still recorded, as handleMessage does for a finishing page.
        if (handler.hasMessages(handlerWhat_GameUnzipped) && game != null && game.getGame() != null) {
            recordGameUnzipped();
        }
        // Drops the progress loops, anti-addiction checks, banner retries, loading timeout and
        // pending download messages, so none of them touch views after teardown.
        handler.removeCallbacksAndMessages(null);
        destroyWebView();
        // Also removes the task from the recent apps list.
        finishAndRemoveTask();
    }

    @Override
    public void onClick(View view) {
    }


    /*----------------------------------------------------------- 以下为Javascript交互方法 -----------------------------------------------------------*/
    class JsBridge {
        @JavascriptInterface
        public void hello(String msg) {
            System.out.println(msg);
            System.out.println("JS调用了Android的hello方法");
        }

        @JavascriptInterface
        public void vibrate(int ms) {
            System.out.println("JS调用了Android的vibrate方法");
            // The page passes the vibration length in milliseconds.
            vibrateDevice(ms);
        }

        @JavascriptInterface
        public void hideloading() {
            System.out.println("JS调用了Android的hideloading方法");
            // The fake progress loop is removed first so it does not keep advancing the shared
            // counter during the final fill.
            handler.removeCallbacks(runnableGameLoad);
            hideGameLoadingUI();
        }

        @JavascriptInterface
        public void h5Pay(String payInfo) {
            // Sets the payment flag before launching so onResume can notify the page when the user
            // returns.
            isPay = true;
            PayActivity.launch(WebActivity.this, payInfo);
            String payAction = MMKV.defaultMMKV().decodeString("payAction", "");
            if (!TextUtils.isEmpty(payAction) && payAction.equals("open")) {
                // When "payAction" is "open", payments within 86400000 ms (24 h) of the stored
                // first-launch time "appsepfl" are reported to the analytics library.
                if (System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong("appsepfl", System.currentTimeMillis()) <= 86400000) {
                    CommonUtil.log(this, "payAction: 统计注册时间24h内的新用户");
                    com.bytedance.applog.a.d("payAction");
                }
            }
        }


        @JavascriptInterface
        public String getSystemDeviceInfo() {
            System.out.println("JS调用了Android的getSystemDeviceInfo方法");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("screenWidth", getScreenWidth());
                jsonObject.put("screenHeight", getScreenHeight());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void show_banner_ad() {
            System.out.println("JS调用了Android的show_banner_ad方法");
        }

        @JavascriptInterface
        public void show_Hide_Rec_Matrix(int whichRecMatrix, boolean showOrHide, int RecX, int RecY) {
            System.out.println("JS调用了Android的shwoHideRecMatrix方法, whichMatrix= " + whichRecMatrix + " showOrHide= " + showOrHide + " x= " + RecX + " y= " + RecY);
        }

        @JavascriptInterface
        public void show_InScreen_AD() {
            System.out.println("JS调用了Android的showInScreenAD方法");
            // Both page calls lead to the same checkpoint interstitial.
            showInsetADGameCheckPoint();
        }

        @JavascriptInterface
        public void show_Interstitial_AD() {
            System.out.println("JS调用了Android的showInScreenAD方法");
            showInsetADGameCheckPoint();
        }

        @JavascriptInterface
        public void hide_InScreen_AD() {
            System.out.println("JS调用了Android的hideInScreenAD方法");
        }


        @JavascriptInterface
        public void saveScreenToPhotosAlbum() {
            System.out.println("JS调用了Android的saveScreenToPhotosAlbum方法");
            // Saves a picture of the whole page to the album.
            saveScreen();
        }

        @JavascriptInterface
        public void reward_ad() {
            System.out.println("JS调用了Android的reward_ad方法");
            // A rewarded request first checks for a skip-ad card; the page receives qg.callJS() on
            // reward and qg.callJSfailed() on an ad error.
            queryAdCard();
        }


        @JavascriptInterface
        public void insert_ad() {
            System.out.println("JS调用了Android的insert_ad方法");
        }

        @JavascriptInterface
        public void all_screen_ad() {
            System.out.println("JS调用了Android的all_screen_ad方法");
        }

        @JavascriptInterface
        public void hide_banner_ad() {
            System.out.println("JS调用了Android的hide_banner_ad方法");
            // Hides the native bottom banner container on the UI thread.
            hide_banner_ad1();
        }


    }


    //显示或隐藏左侧矩阵
    public void showHideRecMatrix_Left(boolean showOrHide) {
        // Showing requires a loaded matrix with data, otherwise nothing happens. Hiding always
        // removes the dark background and animates only when a matrix exists.
        if (showOrHide == true && glLayout_recMatrix_left != null
                && glLayout_recMatrix_left.getDataSize() > 0) {
            recMatrixBgView.setVisibility(View.VISIBLE);
            startAnimatorLeftMatrix(View.VISIBLE);
            // Reports exposure of the matrix's items when it opens.
            GLLayout_Baase.reportExposure(context_, "exp", "200000010000000,200000005000000,200000004000000");
        } else if (showOrHide == false) {
            recMatrixBgView.setVisibility(View.GONE);
            if (glLayout_recMatrix_left != null && glLayout_recMatrix_left.getDataSize() > 0) {
                startAnimatorLeftMatrix(View.GONE);
            }
        }
    }


    //弹窗显示获得的广告碎片数量
    private void showAdDebrisFloatDialog() {
        // Shows "+N" for the fragments counted from the last event, closes itself after 2 s, and
        // resets the count. The dialog is shown and dismissed only while the activity is alive.
        if (tempAdDebrisNum>0){
            View adDebrisLayout = LayoutInflater.from(this).inflate(R.layout.view_ad_fragment, null);
            TextView adDebrisText = adDebrisLayout.findViewById(R.id.ad_debris_text);
            adDebrisText.setText("+"+String.valueOf(tempAdDebrisNum));
            MyAlertDialog showAdDebrisFloatDialog = new MyAlertDialog.Builder(this, R.style.whiteDialog).setView(adDebrisLayout).setCancelable(false).create();
            if (!isFinishing() && !isDestroyed()) {
                showAdDebrisFloatDialog.show();
            }
            handler.postDelayed(() -> {
                if (showAdDebrisFloatDialog != null && !isFinishing() && !isDestroyed()) {
                    showAdDebrisFloatDialog.dismiss();
                }
            },2*1000);
            tempAdDebrisNum = 0; //清零
        }
    }

    //未成年人在不允许游戏的时间段内弹出提示，关闭后退出游戏
    private static void showWarningDialog(Activity activity) {
        // Non-cancelable warning for minors outside allowed play time; both the close icon and the
        // confirm button finish the activity.
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_anti_addiction_warning, null);
        MyAlertDialog warningDialog = new MyAlertDialog.Builder(activity).setCancelable(false).setView(customView).create();
        ImageView closeView = customView.findViewById(R.id.iv_close);
        ZoomButton confirmButton = customView.findViewById(R.id.btn_confirm);
        TextView warningText = customView.findViewById(R.id.tv_warning);
        SpannableString warningSpan = new SpannableString(activity.getString(R.string.anti_addiction_warning));
        // The clickable span covers offsets 27 to 46 of the anti_addiction_warning string and
        // opens the anti-addiction page; the offsets must follow any change to that string.
        warningSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebComActivity.class);
                intent.putExtra("PageUrl", CommonUtil.getAntiAddictionUrl());
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setColor(activity.getResources().getColor(R.color.link_color));
                paint.setUnderlineText(true);
            }
        }, 27, 46, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        warningText.setMovementMethod(LinkMovementMethod.getInstance());
        warningText.setHintTextColor(Color.TRANSPARENT);
        warningText.setText(warningSpan);
        closeView.setOnClickListener(v -> {
            warningDialog.dismiss();
            activity.finish();
        });
        confirmButton.setOnClickListener(v -> {
            warningDialog.dismiss();
            activity.finish();
        });
        warningDialog.show();
    }

    //防沉迷详情弹窗
    public void showAntiAddictionDetailDialog() {
        // Shows the anti-addiction rules page in its own WebView, which is stopped and destroyed
        // when the dialog is dismissed so it is not left running.
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        View customView = View.inflate(this, R.layout.dialog_anti_addiction_detail, null);
        RelativeLayout webLayout = customView.findViewById(R.id.rl_web);
        WebView detailWebView = new WebView(getApplicationContext());
        detailWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        detailWebView.setBackgroundColor(Color.TRANSPARENT);
        detailWebView.loadUrl(CommonUtil.getAntiAddictionDetailUrl());
        webLayout.addView(detailWebView);
        MyAlertDialog detailDialog = builder.setView(customView).create();
        customView.findViewById(R.id.btn_close).setOnClickListener(v -> detailDialog.dismiss());
        detailDialog.setOnDismissListener(dialogInterface -> {
            detailWebView.stopLoading();
            detailWebView.removeAllViews();
            detailWebView.destroy();
        });
        detailDialog.show();
    }


    //截取整个网页并保存到相册，由H5调用
    public void saveScreen() {
        // Draws the whole page into a bitmap sized to the scroll ranges, scaling the canvas from
        // content size to that range. The bitmap is kept in a field so the permission callback can
        // still save it. API 29 and later save directly, and older versions first need the storage
        // permission.
        runOnUiThread(() -> {
            // Without the engine extension the whole-page snapshot is unavailable, so nothing is
            // captured.
            if (webView.getX5WebViewExtension() == null) {
                System.out.println("getX5WebViewExtension is NULL!!!!");
                return;
            }
            int realWidth = webView.computeHorizontalScrollRange();
            int realHeight = webView.computeVerticalScrollRange();
            x5bitmap = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(x5bitmap);
            canvas.scale((float) realWidth / webView.getContentWidth(), (float) realHeight / webView.getContentHeight());
            webView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveAlbum();
            } else {
                saveAlbumRequest();
            }

        });
    }

    public void saveAlbumRequest() {
        // Asks for WRITE_EXTERNAL_STORAGE; onRequestPermissionsResult saves the image once it is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //检查是否有读写内存的权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_REQUEST_CODE);
        } else {
            saveAlbum();
        }
    }

    //向相册存储图片方法
    public void saveAlbum() {
        try {
            // Writes the last snapshot as a PNG at quality 100; a failure is only logged.
            CommonUtil.saveBitmapToAlbum(context_, x5bitmap, Bitmap.CompressFormat.PNG, 100, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override //向相册存储图片方法
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_STORAGE_REQUEST_CODE) {
            // Saves only when the first result is a grant; a denial leaves the snapshot unsaved.
            if (grantResults.length >= 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //判断权限是否注册成功
                saveAlbum();
            }
        }
    }


    //隐藏Banner广告容器
    public void hide_banner_ad1() {
        runOnUiThread(() -> {
            bannerAdContainer.setVisibility(View.GONE);
        });

    }

    //提供给H5页面获取屏幕分辨率

    public int getScreenWidth() {
        // Width in pixels of the current display metrics, reported to the page.
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height in pixels of the current display metrics; also used to clamp the more-games drag.
     */
    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public void vibrateDevice(int time) {
        // Vibrates for the requested milliseconds; a missing service or other error is only
        // logged.
        runOnUiThread(() -> {
            try {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public Game getGame() {
        return game;
    }

    //图标过大时反复压缩，直到小于700KB
    public Bitmap compress(Bitmap bitmap) {
        // Halves both sides per round with inSampleSize 2 until the bitmap is at most 716800 bytes
        // (700 KB). A 1024x1024 ARGB_8888 icon is 4194304 bytes; after one round 512x512 is
        // 1048576, still too big, and after a second round 256x256 is 262144, which ends the loop.
        while (bitmap.getByteCount() > 716800) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, options);
            CommonUtil.log(this, "compress --- one time");
        }
        return bitmap;
    }


    /**
     * Needs a video plate with at least one video. The dialog is created once and reused. A
     * landscape game is turned to portrait while it is open and back to landscape when it closes.
     */
    public void recommendGame(View v) {
        if (plateVideo == null || plateVideo.getVideos() == null || plateVideo.getVideos().size() <= 0) {
            CommonUtil.showToast("暂无推荐数据，请稍后再试");
            return;
        }
        if (mRecommendGameDialog == null) {
            mRecommendGameDialog = new RecommendDialog(this, () -> {
                //推荐弹窗关闭后恢复横屏
                if (isHorizontal) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
        }
        if (isHorizontal) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mRecommendGameDialog.setVideos(plateVideo);
        mRecommendGameDialog.show();
    }


    /** Records that this game version's files are unzipped, so its next start loads them without a download. */
    void recordGameUnzipped() {
        // The flag key is "{gameId}_v{versionId}_unzipSuccess", the same key downloadGame reads,
        // so game 12345 at version 7 uses "12345_v7_unzipSuccess" and a new version downloads
        // again.
        MMKV.defaultMMKV().encode(game.getGameId() + "_v" + game.getGame().getGameVersionId() + "_unzipSuccess", true);
    }

    //静态内部类持有弱引用，避免Handler导致的内存泄漏
    private static class WebActivityHandler extends Handler {
        /**
         * Weak reference so a queued message does not keep a finished activity in memory.
         */
        private WeakReference<WebActivity> activityRef;

        public WebActivityHandler(WebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            super.handleMessage(msg);
            if (activityRef == null || activityRef.get() == null) return;
            WebActivity activity = activityRef.get();
            if (msg.what == handlerWhat_GameUnzipped && activity.game != null && activity.game.getGame() != null) {
                activity.recordGameUnzipped();
                if (activity.isFinishing()) {
                    CommonUtil.log(this, "handleMessage: 下载并解压完成 --> WebActivity.isFinishing()，return!");
                    return;
                }
                String url = (String) msg.obj;
                // destroyWebView may have run before the message arrived, so the WebView is
                // rebuilt when missing.
                if (activity.webView == null) activity.initWebView();
                activity.webView.loadUrl(url);
            } else if (msg.what == handlerWhat_DownloadFailed) {
                CommonUtil.log(this, "handleMessage:download fail errorInfo: " + msg.obj);
                CommonUtil.showToast("网络异常，请检查网络");
                if (activity.isFinishing()) {
                    CommonUtil.log(this, "handleMessage: 下载失败 --> WebActivity.isFinishing()，return!");
                    return;
                }
                if (activity.webView == null) activity.initWebView();
                if (activity.requestUrl != null) {
                    activity.webView.loadUrl(activity.requestUrl);
                }
            } else if (msg.what == handlerWhat_LoadingTimeOut && activity.loadingLayout.getVisibility() == View.VISIBLE) {
                activity.adLoadingText.setText("广告加载失败，请稍后重试");
                activity.loadingCloseBt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Calls within 3000 ms of the last accepted one are refused: accepted at 0 ms, refused at 2000
     * ms, accepted again at 3500 ms. Then the server is asked for the user's skip-ad cards; with
     * cards the user chooses between watching and using a card, and with none or on error the ad
     * plays.
     */
    public void queryAdCard() {
        if (System.currentTimeMillis() - lastAdTime > 3000) {
            lastAdTime = System.currentTimeMillis();
        }else {
            CommonUtil.showToast("已点过广告啦，请稍后再试~");
            return;
        }
        HttpMethods.getInstance(4).getSettings(new ApiCallback<>(this, new ResponseListener<SkipAdCards>() {
            @Override
            public void onNext(SkipAdCards skipAdCards) {
                CommonUtil.log(this, "queryAdCard, count: " + skipAdCards.getCount());
                if (skipAdCards.getCount() > 0) {
                    View customView = LayoutInflater.from(WebActivity.this).inflate(R.layout.cdreward_tip, null);
                    MyAlertDialog cardRewardDialog = new MyAlertDialog.Builder(WebActivity.this, R.style.cardRewardDialog).setView(customView).create();
                    customView.findViewById(R.id.btn_tip).setOnClickListener(v -> {
                        cardRewardDialog.dismiss();
                        GLLayout_Baase.reportExposureEvent(context_, "expo", "1000000020000000", null);
                        playAd();
                    });
                    customView.findViewById(R.id.use_card).setOnClickListener(v -> {
                        cardRewardDialog.dismiss();
                        GLLayout_Baase.reportExposureEvent(context_, "expo", "1000000019000000", null);
                        useSkipAdCard();
                    });
                    cardRewardDialog.show();
                    GLLayout_Baase.reportExposure(context_, "exp", "1000000020000000,1000000019000000");
                }else {
                    playAd();
                }
            }

            @Override
            public void onError(Throwable e) {
                playAd();
            }
        },false,false));
    }

    //使用免广告卡直接发放奖励
    public void useSkipAdCard() {
        // Sends a serial read from MMKV, defaulting to the current time. After a success a new
        // timestamp is stored so the next card use sends a new serial. The reward is granted
        // through qg.callJS(), and an error falls back to the rewarded ad.
        String sn = MMKV.defaultMMKV().decodeString("snUseSkipAdCard", String.valueOf(System.currentTimeMillis()));
        HttpMethods.getInstance(4).queryBySerial(sn, new ApiCallback<>(this, new ResponseListener<SkipAdCards>() {
            @Override
            public void onNext(SkipAdCards skipAdCards) {
                CommonUtil.log(this, "useSkipAdCard, SUCCESS");
                webView.loadUrl("javascript:qg.callJS()");
                MMKV.defaultMMKV().encode("snUseSkipAdCard", String.valueOf(System.currentTimeMillis()));
            }

            @Override
            public void onError(Throwable e) {
                playAd();
            }
        }, false, false));
    }

    public void playAd() {
        // Orientation picks both the reward slot and its placement id; the id is empty when the ad
        // id config has not been loaded.
        String adChannel = game.getGame().getLandScape() != 1 ? FuseAdManager.rewardSlot : FuseAdManager.landscapeRewardSlot; // 横竖屏视频加载
        String adPlaceID = FuseAdManager.adId != null ? (game.getGame().getLandScape() != 1 ? FuseAdManager.adId.getRewardAd() : FuseAdManager.adId.getRewardAdHor()) : "";
        FuseAdManager.AdCallback adCallback = new FuseAdManager.AdCallback() {

            @Override
            public void onAdClick() {
                videoClickReport("v", adChannel, adPlaceID);
            }

            @Override
            public void onAdClose() {
                try {
                    // Closing the finished video grants the reward and counts a watched ad; when
                    // "insertAdAfterReward" is "open", an interstitial follows.
                    webView.loadUrl("javascript:qg.callJS()");//发放视频奖励
                    videoFinishReport("v", true, adChannel, adPlaceID);
                    // 视频完整播放后生成中间页插屏
                    if ("open".equals(MMKV.defaultMMKV().decodeString("insertAdAfterReward", "close"))) {
                        showInsetADAfterGameReward();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(String posId) {
                // The loading overlay is removed as soon as the ad appears, and the running count
                // "allScreenAdNum" in MMKV goes up by one.
                loadingLayout.setVisibility(View.GONE);
                videoStartReport("v", posId, adChannel, adPlaceID);
                int allScreenAdNum = MMKV.defaultMMKV().decodeInt("allScreenAdNum", 0);
                MMKV.defaultMMKV().encode("allScreenAdNum", allScreenAdNum + 1);
            }

            @Override
            public void onAdSkip() {
                try {
                    // A skipped video still grants the reward and the task update.
                    webView.loadUrl("javascript:qg.callJS()");//视频跳过也发放视频奖励
                    videoCancelReport("v", true, adChannel, adPlaceID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadSuccess(View view) {

            }

            @Override
            public void onError(String errCode, String errStr, String adSource) {
                // Shows a failure message with a close button and tells the page through
                // qg.callJSfailed().
                adLoadingText.setText("广告加载失败，请稍后重试");
                loadingCloseBt.setVisibility(View.VISIBLE);
                try {
                    webView.loadUrl("javascript:qg.callJSfailed()");
                    videoRequestErrorReport("v", errCode, adChannel, adPlaceID);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The request starts before the loading overlay appears; the overlay's 20 s timeout
        // message matters only if no ad has hidden it by then.
        mADAllianceSDK.loadRewardAd(this, adCallback);
        //打点
        CommonUtil.reportAdEvent(this, "v", "r", game != null ? game.getGameId() : -1, adChannel, adPlaceID);
        showLoadingAnimLayout();
    }

    //显示奖励领取中的加载动画，超时后提示失败
    public void showLoadingAnimLayout() {
        // Shows the reward overlay with its close button hidden. WebActivityHandler reveals the
        // button and a failure text after 20000 ms if the overlay is still up.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingCloseBt.setVisibility(View.INVISIBLE);
        adLoadingText.setText("奖励领取中，请稍后...");
        CommonUtil.loadGifImage(this, R.mipmap.loading_reward, loadingImage);
        handler.sendEmptyMessageDelayed(handlerWhat_LoadingTimeOut, 20000);
    }

    /**
     * 停止录屏的Service
     */
    private void stopRecordRecordService() {
        // Stops the service started by startRecordService; nothing happens if none was started.
        if (intentRecordService != null) {
            stopService(intentRecordService);
        }
    }

    public void startRecord() {
        requestScreenRecord(REQUEST_CODE_SCREEN_Record);
    }

    public void startCapture() {
        requestScreenRecord(REQUEST_CODE_SCREEN_Capture);
    }

    public void startRecordInSlide(View view) {
        // Closes the left matrix before asking to record.
        if (recMatrixSwitch.isChecked()) {//有矩阵的页面显示的时候
            recMatrixSwitch.setChecked(false);//取消显示矩阵

        }
        requestScreenRecord(REQUEST_CODE_SCREEN_Record);
        GLLayout_Baase.reportExposureEvent(this, "expo", "1800000043000000", null);
    }
    /**
     * Same as startRecordInSlide, for a screenshot.
     */
    public void startCaptureInSlide(View view) {
        if (recMatrixSwitch.isChecked()) {//有矩阵的页面显示的时候
            recMatrixSwitch.setChecked(false);//取消显示矩阵

        }
        requestScreenRecord(REQUEST_CODE_SCREEN_Capture);
        GLLayout_Baase.reportExposureEvent(this, "expo", "1800000044000000", null);

    }

    /**
     * Opens the system screen-capture consent dialog; onActivityResult receives the answer under
     * the given code.
     */
    private void requestScreenRecord(int code) {
        //向系统申请录制屏幕
        mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        Intent permissionIntent = mProjectionManager.createScreenCaptureIntent();
        startActivityForResult(permissionIntent, code);
    }

    public void stopRecord(View view) {
        stopRecordRecordService();
    }

    /**
     * Opens the forum in MainActivity with type 7 and reports the click.
     */
    public void gameForumInSlide(View view) {
        startActivity(new Intent(this, MainActivity.class).putExtra("type", 7));
        GLLayout_Baase.reportExposureEvent(this, "expo", "1800000045000000", null);
    }

    /**
     * Unchecking the matrix switch first hides the matrix before the main screen opens and this
     * screen finishes.
     */
    public void lookOther(View view) {
        recMatrixSwitch.toggle();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    //根据板块样式区分退出矩阵和左侧栏矩阵
    public void checkPlateStyleAndAddPlateView(List<Plate> plates) {
        for (Plate plate : plates) {
            int plateStyle = plate.getPlateStyle();
            if (plateStyle == 12 || plateStyle == 1002 || plateStyle == 1003) {
                gamesPopu = plate.getGames();
                CommonUtil.log(this, "添加退出矩阵");
            } else if (plateStyle == 15 || plateStyle == 2002 || plateStyle == 2003) {
                addLeftMatrixPlateViews(plate);
                CommonUtil.log(this, "添加侧边栏矩阵");
            }
        }
    }

    //添加左侧矩阵的一个Plate，方法一定要在UI线程运行
   public void   addLeftMatrixPlateViews(Plate plate) {
        // A plate without games adds nothing and leaves the previous matrix reference unchanged.
        if (plate == null || plate.getGames() == null || plate.getGames().size() <= 0) {
            CommonUtil.log(this, "addLeftMatrixPlateViews:plate or games == null,return!");
            return;
        }
       // Each added plate gets a new layout, and the field then points at the newest one, whose
       // data size decides whether the switch may be shown.
       glLayout_recMatrix_left = new GLLayout_RecMatrix_Left(this, null);
       glLayout_recMatrix_left.setPlateData(plate, game);
       lyContentLeftMatrix.addView(glLayout_recMatrix_left);

        //横屏游戏不显示左侧矩阵  点击的按钮
        if (game.getGame().getLandScape() == 0 && loadingUI.getVisibility() == View.GONE) {
            //这里说明矩阵加载成功，需要显示开关
            if (glLayout_recMatrix_left != null && glLayout_recMatrix_left.getDataSize() > 0) {
                recMatrixSwitchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //请求发现页的视频板块，用于退出游戏时推荐
    public void requestFindPlateList() {
        // The seed comes from MMKV, with a random number from the application as fallback. Only
        // the first returned plate is used; videos with styleType 4 and videos of the current game
        // are removed from it before it is stored.
        int seed = MMKV.defaultMMKV().decodeInt("seed", ((MyApplication) getApplicationContext()).getRandomNumber());
        HttpMethods.getInstance(1).queryPostsWithFilter(JsonObjectLog.getSubChannel(), webPageNum, 100, webPageIndex, seed, System.currentTimeMillis(),
                MyApplication.getFirstRunTime(), getPackageName(), true,
                new ApiCallback<>(this, new ResponseListener<List<PlateVideo>>() {
                    @Override
                    public void onNext(List<PlateVideo> list) {
                        if (list.size() <= 0) {
                            CommonUtil.log(this, "requestFindPlateList_发现 onNext: plate == null,return!");
                            return;
                        }
                        PlateVideo video = list.get(0);
                        Iterator<PlateVideo.Video> iterator = video.getVideos().iterator();
                        while (iterator.hasNext()) {
                            PlateVideo.Video item = iterator.next();
                            //去掉styleType为4的条目和当前正在玩的游戏
                            if (item.getStyleType().intValue() == 4
                                    || item.getVideo().getGame().getId() == WebActivity.this.game.getGameId()) {
                                iterator.remove();
                            }
                        }
                        WebActivity.this.plateVideo = video;
                        webPageIndex++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.log(this, "requestFindPlateList onError: " + e);
                    }
                }, true, true));
    }

    //请求与当前游戏匹配的矩阵板块
    public void requestGameMatchPlateList() {
        // Requests the plates matching this game's id and sub-category. Old matrix views and the
        // layout reference are cleared before the new ones are added, so a new game does not stack
        // matrices.
        HttpMethods.getInstance(1).getRecords(game.getGameId(), game.getGame().getSubCategoryId(), JsonObjectLog.getSubChannel(), MyApplication.getFirstRunTime(),
                new ApiCallback<>(context_, new ResponseListener<List<Plate>>() {
                    @Override
                    public void onNext(List<Plate> list) {
                        if (list != null && list.size() > 0) {
                            lyContentLeftMatrix.removeAllViews();
                            glLayout_recMatrix_left = null;
                            checkPlateStyleAndAddPlateView(list);
                            return;
                        }
                        CommonUtil.log(this, "requestGameMatchPlateList onNext: plate == null,return!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtil.log(this, "requestLeftRecMatrixData onError " + e.getMessage());
                    }
                }, false, false));
    }


    /**
     * 广告播放过程中没看完点击X
     */
    public void videoCancelReport(String showType, boolean isReward,String pid, String adPlaceID) {
        if (isReward == true) {
            mTaskUtil.updateTask(1, game.getGameId(), 0L);
        }
        CommonUtil.reportAdEvent(this, showType, "c", game != null ? game.getGameId() : -1, pid, adPlaceID);
    }

    /**
     * 广告完整播放完成
     */
    public void videoFinishReport(String showType, boolean isReward, String pid, String adPlaceID) {
        // Reports a completed ad; rewarded videos also count the ad as task type 1.
        if (isReward == true) {
            mTaskUtil.updateTask(1, game.getGameId(), 0L);
        }
        CommonUtil.reportAdEvent(this, showType, "f", game != null ? game.getGameId() : -1, pid, adPlaceID);
    }

    /**
     * 广告开始展示
     */
    public void videoStartReport(String showType, String pid, String sourceId, String adPlaceID) {
        // When the SDK supplied the shown ad's id, the show is reported together with it;
        // otherwise a plain event is sent.
        if (!TextUtils.isEmpty(pid)) {//有展示的pid时一并上报
            CommonUtil.reportAdShow(this, showType, "o", game != null ? game.getGameId() : -1, pid, sourceId, adPlaceID);
        } else {
            CommonUtil.reportAdEvent(this, showType, "o", game != null ? game.getGameId() : -1, sourceId, adPlaceID);
        }
    }

    /**
     * 广告请求失败
     */
    public void videoRequestErrorReport(String showType, String errCode, String sourceId, String adPlaceID) {
        // An error code, when present, is reported with the failure; otherwise a plain error event
        // is sent.
        if (!TextUtils.isEmpty(errCode)) {//有错误码时一并上报
            CommonUtil.reportAdError(this, showType, "e", game != null ? game.getGameId() : -1, errCode, sourceId, adPlaceID);
        } else {
            CommonUtil.reportAdEvent(this, showType, "e", game != null ? game.getGameId() : -1, sourceId, adPlaceID);
        }
    }

    /**
     * 广告被点击
     */
    public void videoClickReport(String showType, String pid, String adPlaceID) {
        // Reports an ad click under the ad's slot and placement.
        CommonUtil.reportAdEvent(this, showType, "d", game != null ? game.getGameId() : -1, pid, adPlaceID);
    }


    /**
     * Every 60 s, starting immediately, the more-games icon slides in by pad18, a finger animation
     * plays over it, and the icon then slides back. Any earlier timer is cancelled so only one
     * repeats. The timer thread posts the animation to the UI thread.
     */
    public void  initShowSwitchLayoutTips(){
    try {
        // 定义动画效果
        float dp6 = getResources().getDimension(R.dimen.pad18);
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(park_anim, "translationX", -dp6,0f);
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(park_anim, "translationX", 0f,-dp6);
        slideOut.setDuration(200);
        slideOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}
            @Override
            public void onAnimationEnd(Animator animator) {
                LottieAnimationView tipAnim = findViewById(R.id.finger_slide_tips_anim);
                tipAnim.setVisibility(View.VISIBLE);
                tipAnim.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {}
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        tipAnim.setVisibility(View.INVISIBLE);
                        //播放完动画再滑回来
                        slideIn.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {}
                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                });
                //调整位置，使小手动画的中心对准图标的中心
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipAnim.getLayoutParams(); // 获取布局参数
                // Offset that centres the finger animation on the icon: with an animation 120 px
                // wide and an icon 60 px wide, it is moved 30 px left of the icon.
                float adjust = (layoutParams.width-park_anim.getWidth())/2;
                tipAnim.setLayoutParams(layoutParams); // 设置调整后的布局参数
                tipAnim.setX(park_anim.getX()-adjust);
                tipAnim.playAnimation();
            }
            @Override
            public void onAnimationCancel(Animator animator) {}
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

        // 创建定时任务，每分钟提示一次
        if (switchTipsTimer != null) {
            switchTipsTimer.cancel();
        }
        Timer timer = new Timer();
        switchTipsTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 在主线程中执行动画
                runOnUiThread(() -> {
                    slideOut.start(); // 开始动画
                });
            }
        }, 0, 60 * 1000);
    }catch (StackOverflowError e){
        e.printStackTrace();
    }
}



    /**
     * 获取或刷新游戏底部Banner广告
     */
    public void showNativeAdGameBottom() {
        // Stops when the activity is going away, which also ends the retry and refresh chains
        // below.
        if (isFinishing() || isRestricted() || isDestroyed()) return;
        String bannerUnitId = FuseAdManager.bannerGameRunningSlot;
        String positionId = FuseAdManager.adId == null ? "" : FuseAdManager.adId.getBannerAdGameRunning();
        mADAllianceSDK.showBannerGameRunning(this, bannerAdContainer, new FuseAdManager.AdCallback() {
            private void retryAfterError() { showNativeAdGameBottom(); }

            @Override
            public void onAdShow(String pid) {
                CommonUtil.reportAdShow(WebActivity.this, "f", "o", game != null ? game.getGameId() : -1, pid, bannerUnitId, positionId);
            }
            @Override
            public void onAdClick() {
                CommonUtil.reportAdEvent(WebActivity.this, "f", "d", game != null ? game.getGameId() : -1, bannerUnitId, positionId);
            }
            @Override
            public void onAdSkip() {
                if (bannerAdContainer != null) {
                    bannerAdContainer.removeAllViews();
                }
            }
            @Override
            public void onAdClose() {
                if (bannerAdContainer != null) {
                    bannerAdContainer.removeAllViews();
                }
            }
            @Override
            public void onError(String errCode, String errMsg, String platform) {
                CommonUtil.reportAdError(WebActivity.this, "f", "e", game != null ? game.getGameId() : -1, errCode, bannerUnitId, positionId);
                // A failed banner is retried after 5 s, again through the guard above.
                handler.postDelayed(this::retryAfterError, 5 * 1000);
                CommonUtil.log(this, "onError: 5s后 再试showNativeAdGameBottom");
            }
            @Override
            public void onLoadSuccess(View view) {
                if (view == null) return;
                ViewGroup vp = (ViewGroup) view.getParent();
                if (vp != null) {
                    vp.removeView(view);
                }
                bannerAdContainer.removeAllViews();
                bannerAdContainer.addView(view);
                bannerAdContainer.bringToFront();

                // Refresh count starts from -1 in MMKV, so the first load counts 0. With a limit
                // of 3 on one day, loads count 0, 1 and 2 and each schedules a refresh after
                // popInterval seconds; the fourth load counts 3 and stops. A limit of 0 always
                // refreshes, and a new day resets the stored count to 0.
                int freshCount = MMKV.defaultMMKV().decodeInt("freshCountBannerAdIGame", -1) + 1;
                CommonUtil.log(this, "onLoadSuccess getRefreshLimitCount: " + adBannerInnerGameRule.getRefreshLimitCount());
                CommonUtil.log(this, "onLoadSuccess freshCount: " + freshCount);
                if (adBannerInnerGameRule.getRefreshLimitCount() == 0){ //无限刷新
                    CommonUtil.log(this, "onLoadSuccess 无限刷新: "+adBannerInnerGameRule.getPopInterval()+"s后 刷新");
                    handler.postDelayed((this::retryUnlimited),adBannerInnerGameRule.getPopInterval()*1000L);
                    MMKV.defaultMMKV().encode("freshCountBannerAdIGame", freshCount);
                }else if (CommonUtil.isSameDay(MMKV.defaultMMKV().decodeLong("lastFreshTimeBannerAdIGame", System.currentTimeMillis()))
                        && freshCount < adBannerInnerGameRule.getRefreshLimitCount()){//当日内，有限次数刷新
                    CommonUtil.log(this, "onLoadSuccess 当日内，有限次数刷新: "+adBannerInnerGameRule.getPopInterval()+"s后 刷新");
                    handler.postDelayed((this::retryLimited),adBannerInnerGameRule.getPopInterval()*1000L);
                    MMKV.defaultMMKV().encode("freshCountBannerAdIGame", freshCount);
                }else if (!CommonUtil.isSameDay(MMKV.defaultMMKV().decodeLong("lastFreshTimeBannerAdIGame", System.currentTimeMillis()))){//已非当日
                    CommonUtil.log(this, "onLoadSuccess: 已非当日：刷新次数归零，重新开始刷新："+adBannerInnerGameRule.getPopInterval()+"s后 刷新");
                    handler.postDelayed((this::retryNextDay),adBannerInnerGameRule.getPopInterval() * 1000L);
                    MMKV.defaultMMKV().encode("freshCountBannerAdIGame", 0);//不能为1，下次加载后+1刚好是1
                }else {
                    CommonUtil.log(this, "onLoadSuccess: 当日刷新已达上限，当日不再刷新");
                }
                // The last load time is written after every load, so the next load compares its
                // day with this one.
                MMKV.defaultMMKV().encode("lastFreshTimeBannerAdIGame", System.currentTimeMillis());//任何情况都记录最后刷新时间
            }

            private void retryUnlimited() { showNativeAdGameBottom(); }

            private void retryLimited() { showNativeAdGameBottom(); }
            private void retryNextDay() { showNativeAdGameBottom(); }
        });

    }


    /**
     * 游戏加载成功后的插屏广告
     */
    public void showInsertADGamaLoadSuccess() {
        isShowAd = true;
        //广告请求前暂停计时器
        stopForceAdTimer();

        String mChannel = FuseAdManager.insertLoadSuccessSlot;
        // Portrait and landscape games use different placement ids; the id is empty without the ad
        // id config.
        String positionId = FuseAdManager.adId == null ? "" :  game.getGame().getLandScape() != 1 ? FuseAdManager.adId.getInsertAdGamaLoadSuccess() : FuseAdManager.adId.getInsertAdGamaLoadSuccessHor();

        FuseAdManager.AdCallback adCallback = new FuseAdManager.AdCallback() {
            @Override
            public void onAdShow(String pid) {
                videoStartReport("i", pid ,mChannel, positionId);
            }


            @Override
            public void onAdClick() {
                videoClickReport("i", mChannel, positionId);
            }

            @Override
            public void onAdSkip() {
                isShowAd = false;
                startForceAdTimerIfEligible();//重新判断是否开启强制广告计时
                videoCancelReport("i",false, mChannel, positionId);
            }

            @Override
            public void onError(String errCode, String errMsg, String platform) {
                isShowAd = false;
                startForceAdTimerIfEligible();//重新判断是否开启强制广告计时
                videoRequestErrorReport("i", errCode, mChannel, positionId);
            }

            @Override
            public void onAdClose() {
                isShowAd = false;
                startForceAdTimerIfEligible();//重新判断是否开启强制广告计时
                videoFinishReport("i",false, mChannel, positionId);
            }
            @Override
            public void onLoadSuccess(View view) { }
        };
        // The last argument tells the ad manager whether the game is portrait.
        mADAllianceSDK.loadInsertLoadSuccess(this, adCallback, game.getGame().getLandScape() != 1);

        //打点
        CommonUtil.reportAdEvent(this, "i", "r", game != null ? game.getGameId() : -1, mChannel, positionId);
    }

    /**
     * 游戏关卡插屏广告，由H5调用
     */
    public void showInsetADGameCheckPoint() {
        isShowAd = true;
        //广告请求前暂停计时器
        stopForceAdTimer();
        String mChannel = FuseAdManager.insetCheckPointSlot;
        String positionId = FuseAdManager.adId == null ? "" :  game.getGame().getLandScape() != 1 ? FuseAdManager.adId.getInsertAdGameCheckPoint() : FuseAdManager.adId.getInsertAdGameCheckPointHor();
        FuseAdManager.AdCallback adCallback = new FuseAdManager.AdCallback() {
            @Override
            public void onAdShow(String pid) {
                videoStartReport("i",pid, mChannel, positionId);
            }


            @Override
            public void onAdClick() {
                videoClickReport("i", mChannel, positionId);
            }

            @Override
            public void onAdSkip() {
                isShowAd = false;
                startForceAdTimerIfEligible();//重新判断是否开启强制广告计时
                videoCancelReport("i",false, mChannel, positionId);
            }

            @Override
            public void onError(String errCode, String errMsg, String platform) {
                isShowAd = false;
                startForceAdTimerIfEligible();//重新判断是否开启强制广告计时
                videoRequestErrorReport("i",errCode, mChannel, positionId);
            }

            @Override
            public void onAdClose() {
                isShowAd = false;
                startForceAdTimerIfEligible();//重新判断是否开启强制广告计时
                videoFinishReport("i",false, mChannel, positionId);
            }
            @Override
            public void onLoadSuccess(View view) { }
        };
        runOnUiThread(() -> {
            mADAllianceSDK.loadInsertCheckPoint(this, adCallback);
        });

        //打点
        CommonUtil.reportAdEvent(this, "i", "r", game != null ? game.getGameId() : -1, mChannel, positionId);
    }

    /**
     * 激励视频结束后的插屏广告
     */
    public void showInsetADAfterGameReward() {
        isShowAd = true;
        //广告请求前暂停计时器
        stopForceAdTimer();
        String mChannel = FuseAdManager.insetAfterGameRewardSlot;
        String positionId = FuseAdManager.adId == null ? "" :  game.getGame().getLandScape() != 1 ? FuseAdManager.adId.getInsertAdAfterGameReward() : FuseAdManager.adId.getInsertAdAfterGameRewardHor();
        FuseAdManager.AdCallback adCallback = new FuseAdManager.AdCallback() {
            @Override
            public void onAdShow(String pid) {
                videoStartReport("i",pid, mChannel, positionId);
            }


            @Override
            public void onAdClick() {
                videoClickReport("i", mChannel, positionId);
            }

            @Override
            public void onAdSkip() {
                isShowAd = false;
                startForceAdTimerIfEligible();//重新判断是否开启强制广告计时
                videoCancelReport("i",false, mChannel, positionId);
            }

            @Override
            public void onError(String errCode, String errMsg, String platform) {
                isShowAd = false;
                startForceAdTimerIfEligible();//重新判断是否开启强制广告计时
                videoRequestErrorReport("i",errCode, mChannel, positionId);
            }

            @Override
            public void onAdClose() {
                isShowAd = false;
                startForceAdTimerIfEligible();//重新判断是否开启强制广告计时
                videoFinishReport("i",false, mChannel, positionId);
            }
            @Override
            public void onLoadSuccess(View view) { }
        };
        mADAllianceSDK.loadInsertAfterGameReward(this, adCallback);
        //打点
        CommonUtil.reportAdEvent(this, "i", "r", game != null ? game.getGameId() : -1, mChannel, positionId);
    }




    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen immersive flags are set again each time focus returns, because dialogs and
        // system bars can clear them.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    //H5游戏的localStorage存储，按游戏id区分
    class GameStorageBridge {
        @JavascriptInterface
        public String key(int index) {
            List<String> keys = gameKeys();
            // Returns null for an index out of range, as localStorage.key does.
            return index >= 0 && index < keys.size() ? keys.get(index) : null;
        }

        @JavascriptInterface
        public String getItem(String key) {
            // Returns null when the key is absent; the injected script also turns an empty value
            // into null.
            return MMKV.mmkvWithID("gameStorage", MMKV.MULTI_PROCESS_MODE).decodeString(game.getGameId() + "_" + key, null);
        }


        @JavascriptInterface
        public void setItem(String key, String value) {
            MMKV.mmkvWithID("gameStorage", MMKV.MULTI_PROCESS_MODE).encode(game.getGameId() + "_" + key, value);
        }


        @JavascriptInterface
        public void removeItem(String key) {
            MMKV.mmkvWithID("gameStorage", MMKV.MULTI_PROCESS_MODE).remove(game.getGameId() + "_" + key);
        }

        @JavascriptInterface
        public void clear() {
            // Removes only this game's keys; other games' entries in the shared instance stay.
            for (String key : gameKeys()) {
                removeItem(key);
            }
        }

        /** This game's keys, as the game named them (the stored keys carry the game id in front). */
        private List<String> gameKeys() {
            // The trailing underscore keeps game 12 from matching the keys of game 123, since
            // "123_x" does not start with "12_". Indices follow the order allKeys returns.
            String prefix = game.getGameId() + "_";
            List<String> keys = new ArrayList<>();
            for (String key : MMKV.mmkvWithID("gameStorage", MMKV.MULTI_PROCESS_MODE).allKeys()) {
                if (key.startsWith(prefix)) {
                    keys.add(key.substring(prefix.length()));
                }
            }
            return keys;
        }
    }

    //启动广告显示计时器
    private void startForceAdTimer() {
        // A saved day stamp from another day resets the count to 0. Once the day's count reaches
        // maxPop, any timer is cancelled and nothing is scheduled.
        if (adPop == null) return;
        forceAdTime = MMKV.defaultMMKV().decodeLong("forceAdTime", 0);
        forceAdNum = CommonUtil.isSameDay(forceAdTime)?MMKV.defaultMMKV().decodeInt("forceAdNum", 0):0;
        if (forceAdNum >= adPop.getMaxPop()) {
            if (forceAdTimer!=null){
                forceAdTimer.cancel();
                forceAdTimer = null;
            }
            if (forceAdTask!=null)
                forceAdTask.cancel();
            return;
        }
        forceAdInterval = adPop.getIntervalSeconds();
        // Remaining seconds resume from the saved value for this day and round, or start at the
        // full interval; with an interval of 120 and 45 saved, the wait is 45 s.
        forceAdLastSec = MMKV.defaultMMKV().decodeInt("completeTime" + forceAdTime + forceAdNum, forceAdInterval);
        if (forceAdTimer!=null){
            forceAdTimer.cancel();
            forceAdTimer = null;
        }
        forceAdTimer = new Timer();
        if (forceAdTask!=null)
            forceAdTask.cancel();
        forceAdTask = new TimerTask() {
            // Runs on the UI thread when the wait ends. Unless another ad is showing, the progress
            // countdown runs for countdownSeconds. Above 3 seconds it is followed by the fly-away
            // animation and a button countdown; otherwise the ad plays directly.
            private void showCountDown() {
                if (!isShowAd) {
                    countDownLayout.setVisibility(View.VISIBLE);
                    progressbarLayout.setVisibility(View.VISIBLE);
                    btCountDown.setVisibility(View.GONE);
                    countDownProgress.startCountDown(adPop.getCountdownSeconds(), () -> {
                        if (adPop.getCountdownSeconds() > 3) {
                            startAnimation(adPop.getCountdownSeconds());
                        } else
                            playForceAd();
                    });
                }
            }

            @Override
            public void run() {
                // Decremented on the timer thread and checked on the UI thread; at 0 the task
                // cancels itself so it fires once.
                --forceAdLastSec;
                runOnUiThread(() -> {
                    if (forceAdLastSec <= 0) { //广告随时间播放
                        if (forceAdTask!=null){
                            forceAdTask.cancel();
                        }
                        showCountDown();
                    }
                });
            }
        };



        // First tick after 1000 ms, then every 1000 ms.
        forceAdTimer.schedule(forceAdTask, 1000, 1000);
    }

    /**
     * Over 1000 ms the progress ring shrinks to nothing while moving toward the upper right and
     * its layout fades. Properties are then reset for the next round, and the button counts down
     * second - 3 seconds before the ad, so 5 gives a 2 s button countdown.
     */
    private void startAnimation(int second) {

        // 获取屏幕宽度和高度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // 创建缩放的动画效果
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(countDownProgress, "scaleX", 1.0f, 0.5f, 0.2f, 0.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(countDownProgress, "scaleY", 1.0f, 0.5f, 0.2f, 0.0f);
        // 创建平移动画效果
        ObjectAnimator translateX = ObjectAnimator.ofFloat(countDownProgress, "translationX", 0f, screenWidth/4, screenWidth/2, screenWidth);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(countDownProgress, "translationY", 0f, -screenHeight/4, -screenHeight/2, -screenHeight);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(progressbarLayout, "alpha", 1.0f, 0.5f, 0.2f, 0.0f);

        // 设置动画时长
        scaleX.setDuration(1000);
        scaleY.setDuration(1000);
        translateX.setDuration(1000);
        translateY.setDuration(1000);
        fadeOut.setDuration(1000);
        // 创建动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX,scaleY,translateX,translateY,fadeOut);
        // 开始动画
        animatorSet.start();

        //结束后重置

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                countDownProgress.setScaleX(1.0f);
                countDownProgress.setScaleY(1.0f);
                countDownProgress.setTranslationX(0.0f);
                countDownProgress.setTranslationY(0.0f);
                progressbarLayout.setAlpha(1.0f);
                progressbarLayout.setVisibility(View.GONE);
                btCountDown.setVisibility(View.VISIBLE);

                btCountDown.startCountDownTime(second - 3, null, new CountDownTimerButton.TimeCountFinishedListener() {
                    @Override
                    public void onTick(int currentCountTime, int countDownNum) {
                        btCountDown.setText("剩余" + countDownNum + "秒");
                    }

                    @Override
                    public void onFinish() {
                        btCountDown.setVisibility(View.GONE);
                        playForceAd();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });

    }

    /**
     * Hides the countdown; only an adt value of 0 plays the full-screen insertion ad.
     */
    private void playForceAd() {
        countDownLayout.setVisibility(View.GONE);
        if (adPop.getAdt()==0){
            forceInsertAd();
        }
    }

    /**
     * 停止计时器
     */
    private void stopForceAdTimer() {
        // Cancels both timer objects, stops both visual countdowns and hides their layout.
        if (forceAdTask!=null)
            forceAdTask.cancel();
        if (forceAdTimer!=null){
            forceAdTimer.cancel();
            forceAdTimer = null;
        }
        countDownProgress.stopTimer();
        btCountDown.stopTimer();
        countDownLayout.setVisibility(View.GONE);
    }

    /**
     * 通过高价值用户标识、广告开启状态、服务器规则等判断是否开启强迫广告，
     */
    private void startForceAdTimerIfEligible() {
        // Needs "highEcpmAdSwitch" set to "open". Once started, later checks only restart the
        // timer. Otherwise the user must be flagged "isRightEcpmUser" and the stored rule must
        // have popType 0. userType 1 runs only within 24 h (86400000 ms) of first launch, userType
        // 2 only after that, and any other type always runs.
        String highEcpmAdSwitch = MMKV.defaultMMKV().decodeString("highEcpmAdSwitch");
        if (!TextUtils.isEmpty(highEcpmAdSwitch) && highEcpmAdSwitch.equals("open")) {
            if (isStartForceAd){
                startForceAdTimer();
            }else if (MMKV.defaultMMKV().decodeBool("isRightEcpmUser", false)) {
                adPop = MMKV.defaultMMKV().decodeParcelable("adPop", AdId.AdPop.class);
                if (adPop!=null && adPop.getPopType() == 0){
                   //弹出逻辑
                    if (adPop.getUserType() == 1 && System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong("appsepfl",System.currentTimeMillis()) > 86400000L) {
                        CommonUtil.log(this,"该类型下，只有新用户显示强制广告");
                    }else if (adPop.getUserType() == 2 && System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong("appsepfl",System.currentTimeMillis()) <= 86400000L) {
                        CommonUtil.log(this,"该类型下，只有老用户显示强制广告");
                    }else {
                        startForceAdTimer();
                        isStartForceAd = true;
                    }
                }
            }
        }
    }

    /**
     * 全面屏插屏播放
     */
    public void forceInsertAd() {
        isShowAd = true;
        String mChannel = FuseAdManager.insetHighEcpmUserSlot;
        // Portrait and landscape games use different placement ids for the full-screen ad.
        String positionId = FuseAdManager.adId == null ? "" : game.getGame().getLandScape() != 1 ?  FuseAdManager.adId.getFullScreenVideoInsertion() : FuseAdManager.adId.getFullScreenVideoInsertionHor();
        mADAllianceSDK.loadFullScreenInsertion(this, new FuseAdManager.AdCallback() {
            @Override
            public void onAdShow(String pid) {
                videoStartReport("i", pid,mChannel, positionId);
            }

            @Override
            public void onAdClick() {
                videoClickReport("i", mChannel, positionId);
            }

            @Override
            public void onAdSkip() {
                isShowAd = false;
                // Closing or skipping counts one forced ad for today. A stale day stamp is
                // replaced by now, forceAdNum + 1 is stored, and the timer restarts. With maxPop
                // 3, closing the third ad stores 3 and the restarted timer stops.
                if (!CommonUtil.isSameDay(forceAdTime)) {
                    MMKV.defaultMMKV().encode("forceAdTime", System.currentTimeMillis());
                }
                MMKV.defaultMMKV().encode("forceAdNum", forceAdNum + 1);
                startForceAdTimer();
                videoCancelReport("i",false, mChannel, positionId);
            }

            @Override
            public void onError(String errCode, String errMsg, String platform) {
                isShowAd = false;
                // A failed load does not count; the saved seconds for this round go back to the
                // full interval, so the wait starts over.
                MMKV.defaultMMKV().encode("completeTime" + forceAdTime + forceAdNum, forceAdInterval);
                startForceAdTimer();
                videoRequestErrorReport("i", errCode, mChannel, positionId);
            }

            @Override
            public void onAdClose() {
                isShowAd = false;
                if (!CommonUtil.isSameDay(forceAdTime)) {
                    MMKV.defaultMMKV().encode("forceAdTime", System.currentTimeMillis());
                }
                MMKV.defaultMMKV().encode("forceAdNum", forceAdNum + 1);
                startForceAdTimer();
                videoFinishReport("i",false, mChannel, positionId);
            }

            @Override
            public void onLoadSuccess(View view) {
            }
        },game.getGame().getLandScape() != 1);
        //打点
        CommonUtil.reportAdEvent(this, "i", "r", game != null ? game.getGameId() : -1, mChannel, positionId);
    }

    //加载游戏：展示加载页补丁广告，并根据是否需要下载压缩包选择加载方式
    public void downloadGame(String downloadUrl) {
        // The ad slots are preloaded once per process; the static flag is cleared after the first
        // call.
        if (MyApplication.adEnabled) {
            FuseAdManager.getInstance().preloadAdSlots(this);
            MyApplication.adEnabled = false;
        }
        mADAllianceSDK.showNativeGameLoading(this, patchAdContainer, new FuseAdManager.AdCallback() {
            String slot = FuseAdManager.nativeGameLoadingSlot;
            String positionId = FuseAdManager.adId == null
                    ? ""
                    : FuseAdManager.adId.getNativeAdGameLoading();

            @Override
            public void onAdShow(String pid) {
                // Loading-page ads are reported with game id -1.
                CommonUtil.reportAdShow(WebActivity.this, "f", "o", -1, pid, slot, positionId);
            }

            @Override
            public void onAdClick() {
                CommonUtil.reportAdEvent(WebActivity.this, "f", "d", -1, slot, positionId);
            }

            @Override
            public void onAdSkip() {
                if (patchAdContainer != null) {
                    runOnUiThread(() -> clearPatchOnSkip());
                }
            }

            @Override
            public void onAdClose() {
                if (patchAdContainer != null) {
                    runOnUiThread(() -> clearPatchOnClose());
                }
            }

            private void clearPatchOnSkip() {
                patchAdContainer.removeAllViews();
            }
            private void clearPatchOnClose() { patchAdContainer.removeAllViews();  }

            @Override
            public void onError(String errCode, String errMsg, String platform) {
                runOnUiThread(() -> clearPatchOnError());
                CommonUtil.reportAdError(WebActivity.this, "f", "e", -1, errCode, slot, positionId);
            }
            private void clearPatchOnError() { patchAdContainer.removeAllViews();  }

            @Override
            public void onLoadSuccess(View view) {
                // The ad is attached only while the loading screen is up; one that arrives after
                // the game appears is dropped.
                if (loadingUI.getVisibility() != View.GONE && view!=null)
                    runOnUiThread(() -> showPatchView(view));
            }

            private void showPatchView(View view) {
                try {
                    // A view can have only one parent, so the ad is detached from any previous
                    // parent before it is added here.
                    ViewGroup vp = (ViewGroup) view.getParent();
                    if (vp != null) {
                        vp.removeView(view);
                    }
                    patchAdContainer.removeAllViews();
                    patchAdContainer.addView(view);
                    patchAdContainer.bringToFront();
                } catch (Exception e) { }
            }
        });
        // Local folder and zip names are "{gameId}_v{versionId}" in the app files directory, the
        // same prefix as the unzip flag key.
        String gameLocalPath = game.getGameId() + "_v" + game.getGame().getGameVersionId();
        String gameUnzipFilePath = getFilesDir().getAbsolutePath() + "/" + gameLocalPath;
        boolean gameHasDownLoaded = MMKV.defaultMMKV().decodeBool(gameLocalPath + "_unzipSuccess", false);
        // downloadZip 0 loads requestUrl online. 1 with the unzip flag set loads the local
        // index.html. 1 without it downloads the zip and continues in DownloadCallback. Any other
        // value loads nothing, but the progress loop still runs only in these three cases.
        if (this.game.getGame().getDownloadZip() == 0) {//0为不下载游戏文件
            showGameLoadingUI();
            webView.loadUrl(requestUrl);
        } else if (this.game.getGame().getDownloadZip() == 1 && gameHasDownLoaded) { //1为下载游戏文件，且游戏文件已经下载过了，直接加载
            showGameLoadingUI();
            String fileUrl = "file://" + gameUnzipFilePath + "/index.html";
            webView.loadUrl(fileUrl);
        } else if (this.game.getGame().getDownloadZip() == 1) { //1为下载游戏文件，游戏文件没有下载
            showGameLoadingUI();
            String zipFilePath = getFilesDir().getAbsolutePath() + "/" + gameLocalPath + ".zip";
            HttpMethods.getInstance(3).downloadFile(downloadUrl, zipFilePath, myDownloadListener);
        }
    }


    //游戏压缩包下载回调：失败时通知加载在线地址，成功时解压并通知加载本地文件
    static class DownloadCallback implements DownloadListener {
        Handler handler;

        public DownloadCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onError(String errorInfo) {
            Message message = Message.obtain();
            message.what = handlerWhat_DownloadFailed;
            message.obj = errorInfo;
            handler.sendMessage(message);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onFinish(String localPath) {
            String unzipFileStr = localPath.replace(".zip", "");
            ZipUtil.unzip(unzipFileStr, localPath);
            String fileUrl = "file://" + unzipFileStr + "/index.html";
            new File(localPath).delete();
            Message message = Message.obtain();
            message.what = handlerWhat_GameUnzipped;
            message.obj = fileUrl;
            handler.sendMessage(message);
        }
    }



    /**
     * Over 700 ms, showing slides the matrix in from -pad76 to 0 while the switch moves right by
     * pad76; hiding reverses both. The matrix becomes visible when the animation starts and gone
     * when it ends. Other visibility values keep the empty placeholder animators.
     */
    public void  startAnimatorLeftMatrix(int visibility){
        float  offset = getResources().getDimension(R.dimen.pad76);
        //先定义两个空的
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator container = new ObjectAnimator();
        ObjectAnimator switchLayout = new ObjectAnimator();
        if (visibility == View.VISIBLE){
          container = ObjectAnimator.ofFloat(recMatrixContainer, "translationX", -offset, 0f);
                 switchLayout = ObjectAnimator.ofFloat(recMatrixSwitchLayout, "translationX", 0f, offset);
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
           container = ObjectAnimator.ofFloat(recMatrixContainer, "translationX", 0f, -offset);
           switchLayout = ObjectAnimator.ofFloat(recMatrixSwitchLayout, "translationX", offset, 0f);
        }
        container.setDuration(700);
        switchLayout.setDuration(700);
        container.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (visibility == View.VISIBLE){
                    recMatrixContainer.setVisibility(View.VISIBLE);
                    // When "nativeAdGameExitDialog" is "open", each time the matrix opens a native
                    // ad is loaded into the container below it, shown when it arrives and hidden
                    // when closed.
                    boolean leftMatrixNative = "open".equals(MMKV.defaultMMKV().decodeString("nativeAdGameExitDialog"));
                    if (leftMatrixNative){
                        mADAllianceSDK.showNativeExitDialogAlt(WebActivity.this, leftMatrixAdContainer, new FuseAdManager.AdCallback() {
                            String adSource = FuseAdManager.nativeLeftMatrixSlot;
                            String positionId = FuseAdManager.adId == null? "" : FuseAdManager.adId.getNativeAdGameExitDialog();
                            @Override
                            public void onAdShow(String pid) {
                                CommonUtil.reportAdShow(WebActivity.this, "f", "o", game != null ? game.getGameId() : -1,pid,adSource, positionId);
                            }

                            @Override
                            public void onAdClick() {
                                CommonUtil.reportAdEvent(WebActivity.this, "f", "d", game != null ? game.getGameId() : -1,adSource, positionId);
                            }

                            @Override
                            public void onAdSkip() {
                            }
                            @Override
                            public void onError(String errCode, String errMsg, String platform) {
                                CommonUtil.reportAdError(WebActivity.this, "f", "e", game != null ? game.getGameId() : -1,errCode,adSource, positionId);
                            }

                            @Override
                            public void onAdClose() {
                                leftMatrixAdContainer.setVisibility(View.GONE);
                            }
                            @Override
                            public void onLoadSuccess(View view) {
                                if (view == null) return;
                                ViewGroup vp = (ViewGroup) view.getParent();
                                if (vp != null){
                                    vp.removeView(view);
                                }
                                leftMatrixAdContainer.setVisibility(View.VISIBLE);
                                leftMatrixAdContainer.removeAllViews();
                                leftMatrixAdContainer.addView(view);
                            }
                        });
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (visibility == View.GONE || visibility == View.INVISIBLE){
                    recMatrixContainer.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAnimationCancel(Animator animator) {}
            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        animatorSet.playTogether(container, switchLayout);
        // 开始动画
        animatorSet.start();
    }

}
