/*
 * Per-request ad parameters plus a large set of process-wide static fields. Instance fields carry
 * the position id, ad count, accepted image and express view sizes, the mute flag, play policies,
 * cache duration and live setting, each with a default. The public booleans track preload, mixed
 * deployment, fallback request and 410-report state. Most static fields come in pairs: a name
 * constant whose value equals its own name, and a matching _VALUE holder that starts empty. None
 * of the statics is final, so any code can overwrite them and every instance sees the same values.
 */
package com.seldenix.union.ad.api;

/**
 * 广告业务参数
 */
public class SAAllianceAdParams {

    /**
     * Auto-play policy codes run from 0 to 2; autoPlayPolicy defaults to AUTO_PLAY_POLICY_ALWAYS
     * (1), and setAutoPlayPolicy stores any int without checking this range.
     */
    public static final int AUTO_PLAY_POLICY_WIFI = 0;//WIFI自动播放
    public static final int AUTO_PLAY_POLICY_ALWAYS = 1;//任意网络自动播放
    public static final int AUTO_PLAY_POLICY_NEVER = 2;//任意网络都不自动播放

    /**
     * Video play policy codes run from 0 to 2; videoPlayPolicy defaults to VIDEO_PLAY_POLICY_AUTO
     * (1), and its setter does not check the range either.
     */
    public static final int VIDEO_PLAY_POLICY_UNKNOWN = 0;//播放方式未知
    public static final int VIDEO_PLAY_POLICY_AUTO = 1;//自动播放
    public static final int VIDEO_PLAY_POLICY_MANUAL = 2;//手动播放

    /**
     * Like the pairs below, the name field holds its own text and the _VALUE field starts empty;
     * both are static and non-final, so a write here is seen everywhere in the process.
     */
    public static String __LEMON__CLICK_ID__ = "__LEMON__CLICK_ID__";//点击id
    public static String __LEMON__CLICK_ID__VALUE = "";//点击id

    /**
     * Screen size starts at 0 on both axes; these ints are shared statically, apart from the
     * string width and height pairs that follow.
     */
    public static int Screen_Width = 0;//屏幕宽度
    public static int Screen_Height = 0;//屏幕高度
    /**
     * The width and height names pair with empty string values, kept separately from the int
     * Screen_Width and Screen_Height above.
     */
    public static String __LEMON__WIDTH__ = "__LEMON__WIDTH__";
    public static String __LEMON__WIDTH__VALUE = "";

    public static String __LEMON__HEIGHT__ = "__LEMON__HEIGHT__";
    public static String __LEMON__HEIGHT__VALUE = "";

    public static String __LEMON__IMEI__ = "__LEMON__IMEI__";//手机设备IMEI
    public static String __LEMON__IMEI__VALUE = "";//手机设备IMEI

    public static String __LEMON__IMEIMD5__ = "__LEMON__IMEIMD5__";//手机设备IMEI的MD5
    public static String __LEMON__IMEIMD5__VALUE = "";//手机设备IMEI的MD5

    //Android 广告标识符
    public static String __LEMON__OAID__ = "__LEMON__OAID__";
    public static String __LEMON__OAID__VALUE = "";

    public static String __LEMON__GPS_LON__ = "__LEMON__GPS_LON__"; //经度
    public static String __LEMON__GPS_LON__VALUE = "";

    public static String __LEMON__GPS_LAT__ = "__LEMON__GPS_LAT__";//纬度
    public static String __LEMON__GPS_LAT__VALUE = "";

    public static String __LEMON__ANDROIDID__ = "__LEMON__ANDROIDID__";//Android ID
    public static String __LEMON__ANDROIDID__VALUE = "";

    public static String __LEMON__IDFAMD5__ = "__LEMON__IDFAMD5__";//iOS
    public static String __LEMON__IDFAMD5__VALUE = "";

    public static String __LEMON__IDFA__ = "__LEMON__IDFA__";//iOS
    public static String __LEMON__IDFA__VALUE = "";

    public static String __LEMON__CAID__ = "__LEMON__CAID__";
    public static String __LEMON__CAID__VALUE = "";
    public static String __LEMON__VD__ = "__LEMON__VD__";
    public static String __LEMON__VD__VALUE = "";
    public static String __LEMON__TIMESTAMP__ = "__LEMON__TIMESTAMP__";//时间戳【通用】
    public static String __LEMON__TIMESTAMP__VALUE = "";//时间戳【通用】
    /**
     * Unlike the string timestamp value, the start time of the request is a long that starts at 0,
     * so arithmetic on it needs no parsing.
     */
    public static long __LEMON__Start_TIMESTAMP__VALUE = 0L;//时间戳【开始请求广告】
    /**
     * These down and up coordinate names have no _VALUE partner, unlike the absolute and click
     * coordinate names further down.
     */
    public static String __LEMON__DOWN_X__ = "__LEMON__DOWN_X__";
    public static String __LEMON__DOWN_Y__ = "__LEMON__DOWN_Y__";
    public static String __LEMON__UP_X__ = "__LEMON__UP_X__";
    public static String __LEMON__UP_Y__ = "__LEMON__UP_Y__";
    public static String __LEMON__CLICKAREA__ = "__LEMON__CLICKAREA__";
    /**
     * The click area value starts at "0" rather than empty; it is the only string _VALUE here with
     * a non-empty default.
     */
    public static String __LEMON__CLICKAREA__VALUE = "0";
    /**
     * The MAC, UA and IP values all start as empty strings until some code assigns them.
     */
    public static String __LEMON__MAC__ = "__LEMON__MAC__";//mac 明文
    public static String __LEMON__MAC__VALUE = "";//mac 明文
    public static String __LEMON__UA__ = "__LEMON__UA__";//设备浏览器UA
    public static String __LEMON__UA__VALUE = "";//设备浏览器UA
    public static String __LEMON__IP__ = "__LEMON__IP__";//手机设备IP
    public static String __LEMON__IP__VALUE = "";//手机设备IP
    /**
     * Android ID MD5, all-AAID and TSS follow the same name/value pairing, each value starting
     * empty.
     */
    public static String __LEMON__ANDROIDIDMD5__ = "__LEMON__ANDROIDIDMD5__";
    public static String __LEMON__ANDROIDIDMD5__VALUE = "";
    public static String __LEMON__ALL_AAID__ = "__LEMON__ALL_AAID__";
    public static String __LEMON__ALL_AAID__VALUE = "";
    public static String __LEMON__TSS__ = "__LEMON__TSS__";
    public static String __LEMON__TSS__VALUE = "";
    public static String __LEMON__EVENT_TIME_START__ = "__LEMON__EVENT_TIME_START__";//开始事件毫秒数，激励视频必填
    public static String __LEMON__EVENT_TIME_START__VALUE = "";//开始事件毫秒数，激励视频必填
    public static String __LEMON__EVENT_TIME_END__ = "__LEMON__EVENT_TIME_END__";//结束事件毫秒数，激励视频必填
    public static String __LEMON__EVENT_TIME_END__VALUE = "";//结束事件毫秒数，激励视频必填

    public static String __LEMON__VIDEO_TIME__ = "__LEMON__VIDEO_TIME__";// 视频当前播放的时长，打点时刻的视频播放时间戳，单位毫秒
    public static String __LEMON__VIDEO_TIME__VALUE = "";// 视频当前播放的时长，打点时刻的视频播放时间戳，单位毫秒
    public static String __LEMON__VIDEO_DURATION__ = "__LEMON__VIDEO_DURATION__";// 视频总时长，单位毫秒
    public static String __LEMON__VIDEO_DURATION__VALUE = "";// 视频总时长，单位毫秒
    public static String __LEMON__PROGRESS__ = "__LEMON__PROGRESS__";//视频播放进度
    public static String __LEMON__PROGRESS__VALUE = "";//视频播放进度

    /**
     * 广告位置坐标
     */
    public static String __LEMON__AD__X__VALUE = "";
    /**
     * Like X above, the Y position value has no name constant; both start empty.
     */
    public static String __LEMON__AD__Y__VALUE = "";


    /**
     * Absolute down and up coordinates, each kept as a name/value pair whose value starts empty.
     */
    public static String __LEMON__DOWN_X_ABS__ = "__LEMON__DOWN_X_ABS__";
    public static String __LEMON__DOWN_X_ABS__VALUE = "";
    public static String __LEMON__DOWN_Y_ABS__ = "__LEMON__DOWN_Y_ABS__";
    public static String __LEMON__DOWN_Y_ABS__VALUE = "";
    public static String __LEMON__UP_X_ABS__ = "__LEMON__UP_X_ABS__";
    public static String __LEMON__UP_X_ABS__VALUE = "";
    public static String __LEMON__UP_Y_ABS__ = "__LEMON__UP_Y_ABS__";
    public static String __LEMON__UP_Y_ABS__VALUE = "";

    public static String __LEMON__EVENT_TIME_SECOND__ = "__LEMON__EVENT_TIME_SECOND__";//一秒内事件次数
    public static String __LEMON__EVENT_TIME_SECOND__VALUE = "";//一秒内事件次数
    /**
     * The click-time video timestamp and the down/up touch coordinates each pair a name with an
     * empty value; unlike the plain DOWN_X and UP_X names above, these have _VALUE holders.
     */
    public static String __LEMON__C_UP_TIME__ = "__LEMON__C_UP_TIME__";// 点击时刻的视频播放时间戳，单位毫秒
    public static String __LEMON__C_UP_TIME__VALUE = "";// 点击时刻的视频播放时间戳，单位毫秒
    public static String __LEMON__C_DOWN_X__ = "__LEMON__C_DOWN_X__";// Touch Down 点击事件的 X 坐标
    public static String __LEMON__C_DOWN_X__VALUE = "";// Touch Down 点击事件的 X 坐标
    public static String __LEMON__C_DOWN_Y__ = "__LEMON__C_DOWN_Y__";// Touch Down 点击事件的 Y 坐标
    public static String __LEMON__C_DOWN_Y__VALUE = "";// Touch Down 点击事件的 Y 坐标
    public static String __LEMON__C_UP_X__ = "__LEMON__C_UP_X__";//Touch Up 点击事件的 X 坐标
    public static String __LEMON__C_UP_X__VALUE = "";//Touch Up 点击事件的 X 坐标
    public static String __LEMON__C_UP_Y__ = "__LEMON__C_UP_Y__";//Touch Up 点击事件的 Y 坐标
    public static String __LEMON__C_UP_Y__VALUE = "";//Touch Up 点击事件的 Y 坐标
    public static String __LEMON__C_DOWN_OFFSET_X__ = "__LEMON__C_DOWN_OFFSET_X__";// 按下位置 X 坐标的偏移量
    public static String __LEMON__C_DOWN_OFFSET_X__VALUE = "";// 按下位置 X 坐标的偏移量
    public static String __LEMON__C_DOWN_OFFSET_Y__ = "__LEMON__C_DOWN_OFFSET_Y__";// 按下位置 Y 坐标的偏移量
    public static String __LEMON__C_DOWN_OFFSET_Y__VALUE = "";// 按下位置 Y 坐标的偏移量
    public static String __LEMON__C_UP_OFFSET_X__ = "__LEMON__C_UP_OFFSET_X__";// 抬起位置 X 坐标的偏移量
    public static String __LEMON__C_UP_OFFSET_X__VALUE = "";// 抬起位置 X 坐标的偏移量
    public static String __LEMON__C_UP_OFFSET_Y__ = "__LEMON__C_UP_OFFSET_Y__";// 抬起位置 Y 坐标的偏移量
    public static String __LEMON__C_UP_OFFSET_Y__VALUE = "";// 抬起位置 Y 坐标的偏移量


    /**
     * sid and sectionid start null and are read back only through their getters.
     */
    private String sid;
    private String sectionid;

    /**
     * Public mutable state flags with no setters; all start false, and callers write them
     * directly.
     */
    public boolean isParallelInSerial = false;//是否是混合部署的广告
    public boolean isPreLoadAd = false;//是否是预取广告
    public boolean isSplashPreLoadAd = false; //是否是开屏预取广告
    /**
     * The 410 report flags are kept apart for interstitial and rewarded ads, so reporting one type
     * does not mark the other.
     */
    public boolean interIs410Reported = false;//插屏是否上报过410
    public boolean rewardIs410Reported = false;//激励广告是否上报过410
    public boolean AdFixedComplement = false;//广告是否保底请求
    /**
     * Starts at -1, while the fallback flags next to it start false.
     */
    public int AdComplementFail = -1;
    public boolean AdComplementRequestSuccess = false;//广告是否保底请求成功


    /**
     * posId starts null, so a caller reading it before setPosId gets null.
     */
    private String posId = null;
    /**
     * One ad per request by default; setAdCount stores any int unchanged, zero and negative values
     * included.
     */
    private int adCount = 1;
    /**
     * Accepted image and express view sizes default to 0 on both axes until set.
     */
    private int imageAcceptedWidth = 0;
    private int imageAcceptedHeight = 0;
    private int expressViewAcceptedWidth = 0;
    private int expressViewAcceptedHeight = 0;
    /**
     * Muted by default; setVideoMuted(false) turns sound on.
     */
    private boolean isVideoMuted = true;
    private int autoPlayPolicy = AUTO_PLAY_POLICY_ALWAYS;
    private int videoPlayPolicy = VIDEO_PLAY_POLICY_AUTO;
    /**
     * The default is 15, and setMaxDuration stores any value without bounds.
     */
    private int maxDuration = 15;  //视频最大缓存时长
    private int live = -1;      //是否展示直播广告类型 -1(默认)：忽略该参数，0未处理，1处理
    /**
     * isTempPosId starts false and has no setter, so callers write it directly.
     */
    public boolean isTempPosId = false;

    public int getAdCount() {
        return adCount;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public int getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public int getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getLive() {
        return live;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public String getPosId() {
        return posId;
    }

    public String getSectionid() {
        return sectionid;
    }

    public String getSid() {
        return sid;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public boolean isVideoMuted() {
        return isVideoMuted;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAutoPlayPolicy(int autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
    }

    public void setExpressViewAcceptedHeight(int expressViewAcceptedHeight) {
        this.expressViewAcceptedHeight = expressViewAcceptedHeight;
    }

    public void setExpressViewAcceptedWidth(int expressViewAcceptedWidth) {
        this.expressViewAcceptedWidth = expressViewAcceptedWidth;
    }

    public void setImageAcceptedHeight(int imageAcceptedHeight) {
        this.imageAcceptedHeight = imageAcceptedHeight;
    }

    public void setImageAcceptedWidth(int imageAcceptedWidth) {
        this.imageAcceptedWidth = imageAcceptedWidth;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVideoMuted(boolean videoMuted) {
        isVideoMuted = videoMuted;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }
}
