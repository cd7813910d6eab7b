/*
 * Runs as a single shared manager that holds the app and channel identity, loads partner host
 * configs and per-slot ad strategies through SAPlatformRequester, starts each partner SDK, and
 * reports stage events as log records. setupPartners fetches the partner list, and handlePartners
 * stores it in the hosts map keyed by platformId. Then doSetupPartners calls each HostDelegate and
 * waits for them for a short time. fetchStrategies feeds handleStrategies, whose items look up
 * hosts by platformId, so partners should be loaded first or the items get no host or slot
 * delegate. A timer refetches strategies every 60 seconds, and each network call runs inside a
 * retained SARetryableWorker.
 */
package com.seldenix.union.ad.Internal;

import android.util.Log;

import com.seldenix.union.ad.ad.SAAdRegistration;
import com.seldenix.union.ad.api.SAAllianceAdImpl;
import com.seldenix.union.ad.common.SABackoffStrategyFactory;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.SARetryableWorker;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTBasicLogDataCache;
import com.seldenix.union.ad.common.YTCommonUtils;
import com.seldenix.union.ad.common.YTJsonUtils;
import com.seldenix.union.ad.common.YTObjectRetainer;
import com.seldenix.union.ad.common.YTPersistenceUtils;
import com.seldenix.union.ad.common.YTTimeUtils;
import com.seldenix.union.ad.storage.AdSdkBootstrap;
import com.seldenix.union.ad.util.StringUtils;
import com.seldenix.union.ad.model.AbTestInfo;
import com.seldenix.union.ad.model.AdFrequencyLimit;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.model.AdPartner;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.model.AdStrategy;
import com.seldenix.union.ad.model.AdTimeoutConfig;
import com.seldenix.union.ad.core.HostDelegate;
import com.seldenix.union.ad.core.SdkConfig2;
import com.seldenix.union.ad.constant.AdBiddingMode;
import com.seldenix.union.ad.constant.AdConfigKey;
import com.seldenix.union.ad.model.AdType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SASDKManager {
    private static final String SA_SDK_VERSION = "2.0.0" ;
    private static final int SA_BACKGROUND_TASK_TIME = 5 ;
    /**
     * Wait limit in milliseconds that doSetupPartners gives all partner setupSDK callbacks before
     * it reports success anyway.
     */
    private static final long SA_3RD_SDK_INIT_TIMEOUT = 1000 ;
    /**
     * Thread count for globalExecutorService each time createExecutor builds a new pool.
     */
    private static final int DEFAULT_POOL_SIZE = 10 ;

    //每个60秒,更新一次策略
    private static final int SA_FETCH_STRATEGIES_TIMEINTERVAL = 60 ;
    /**
     * Single-thread scheduler created in the constructor, so timerFetchStrategies runs one tick at
     * a time on its own thread.
     */
    private ScheduledExecutorService timer ;

    /**
     * Shared pool handed out by getExecutorService, which rebuilds it through createExecutor once
     * it is shut down or terminated.
     */
    private ExecutorService globalExecutorService;
    //为 true 时，定时任务中尝试上报留存事件
    public static final String SA_EXTRA_KEY_EVENT = "__key_event__" ;

    /**
     * pushLogData takes this key out of the extra map and reports its value as "sdkecode" inside
     * the JSON "value" field, not as a top-level field.
     */
    public static final String SA_EXTRA_ERR = "__error__" ;
    /**
     * Moved by pushLogData into the JSON "value" field as "errmsg".
     */
    public static final String SA_EXTRA_ERR_MSG = "__err_msg__" ;
    /**
     * pushLogData renames this key to "dtime" in the outgoing record.
     */
    public static final String SA_EXTRA_COST = "__cost__" ;
    public static final String SA_EXTRA_LOCATION = "__location__" ;
    public static final String SA_EXTRA_IDFA = "__idfa__" ;
    /**
     * Holds the stage, status and code numbers of one log event, which SASDKStageToDictionary
     * writes out as "stage", "status" and "ecode".
     */
    public static final class SASDKStageStruct {
        public int stage   = 0 ;
        public int status  = 0 ;
        public int code    = 0 ;

        public SASDKStageStruct(int stage,int status,int code) {
            this.stage = stage ;
            this.status = status ;
            this.code = code ;
        }
    }
    /**
     * Each constant fixes the numbers reported for one event. FlowResponseNoAd and DropAd use -1
     * for all three, so SASDKStageValidate rejects them and pushLogData drops them without sending
     * anything.
     */
    public enum SASDKStage {
        SDKInit(1, 0, 0),
        PartnerSDKInit(1, 1, 0),
        StrategyRequest(2, 0, 0),
        StrategyResponseFailure(2, 1, 2),
        StrategyResponseTimeout(2, 1, 3),
        StrategyResponseSuccess(2, 1, 0),
        StrategyResponseEmpty(2, 1, 1),
        ApplicationLaunchFailure(3, 0, 1),
        ApplicationLaunchSuccess(3, 0, 0),
        IsReadyMethodCall(5, 0, 0),
        IsReadyMethodFailure(5, 1, 2),
        IsReadyMethodTimeout(5, 1, 3),
        IsReadyMethodHasAd(5, 1, 0),
        IsReadyMethodNoAd(5, 1, 1),
        FlowRequest(4, 0, 0),
        FlowResponseHasAd(4, 1, 0),
        FlowResponseNoAd(-1, -1, -1),
        AdRequest(6, 0, 0),
        AdResponseFailure(6, 1, 2),
        AdResponseTimeout(6, 1, 3),
        AdResponseHasAd(6, 1, 0),
        AdResponseNoAd(6, 1, 1),
        CacheAd(6, 2, 0),
        DropAd(-1, -1, -1),
        ShowAd(7, 0, 0),
        ShowAdFromCache(7, 7, 0),
        ShowAdFailure(7, 3, 2),
        ShowAdSuccess(7, 1, 0),
        ClickAd(8, 1, 0),
        SkipAd(8, 1, 1),
        CloseAd(8, 1, 2),
        JumpAd(8, 2, 0),
        ApplicationExit(9, 0, 0),
        SDKError(10, 0, 0),
        BidRequest(6, 4, 0),
        BidResponseSuccess(6, 4, 1),
        BidResponseFailure(6, 4, 2),
        ShowBiddingAd(7, 5, 0),
        KeyEvent(11, 0, 0),
        Debug(12, 0, 0);

        private final SASDKStageStruct value ;

        SASDKStage(int stage,int status,int code) {
            value = new SASDKStageStruct(stage,status,code) ;
        }
        /**
         * Returns the one struct made for this constant when the enum was loaded, shared by every
         * caller.
         */
        public SASDKStageStruct getValue(){
            return value ;
        }
    }
    private String appId ;
    private String appBundle ;
    private String appType ;
    private String channelId ;
    private String childChannelId ;
    /**
     * Filled from "registerTime" by the first parseStrategy call that finds it empty, then sent as
     * "onetime" with every log that carries an item.
     */
    private String onetime = "";
    private boolean debug ;
    private float loginTime = (float) YTTimeUtils.currentTimestampMS();
    /**
     * Random per manager instance and sent as "lgid" in both request and log base data.
     */
    private String loginUUID = YTCommonUtils.randomUUID();
    /**
     * Computed only once, when the singleton is built: true when the stored first launch time
     * falls on today.
     */
    private boolean newDevice = YTTimeUtils.isToday(AdSdkBootstrap.getFirstLaunchTime(YTApplicationUtils.getInstance().getContext()));
    /**
     * Keyed by platformId and replaced as a whole by handlePartners.
     */
    private Map<String,AdPartner> partners = new HashMap<String,AdPartner>() ;
    private Map<String,SdkConfig2> hosts = new HashMap<String,SdkConfig2>() ;
    /**
     * Keyed by sposid and replaced by handleStrategies with a new map, never changed in place.
     */
    private Map<String,AdStrategy> strategies = new HashMap<String,AdStrategy>() ;
    /**
     * Free-form flags. timerFetchStrategies reads SA_EXTRA_KEY_EVENT from here as a boolean.
     */
    public Map<String,Object> extra = new HashMap<String,Object>() ;
    /**
     * Built eagerly when the class loads, so the constructor starts the executor pool and the
     * 60-second strategy timer at that point.
     */
    private static final SASDKManager instance = new SASDKManager() ;
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public static SASDKManager getInstance()
    {
        return instance ;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppBundle() {
        return appBundle;
    }

    public void setAppBundle(String appBundle) {
        this.appBundle = appBundle;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public void setChildChannelId(String childChannelId) {
        this.childChannelId = childChannelId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public float getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(float loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isNewDevice() {
        return newDevice;
    }

    public void setNewDevice(boolean newDevice) {
        this.newDevice = newDevice;
    }

    public String getLoginUUID() {
        return loginUUID;
    }

    public void setLoginUUID(String loginUUID) {
        this.loginUUID = loginUUID;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * Formats the numbers for debug logs, for example StrategyResponseSuccess becomes "{ 2, 1, 0
     * }".
     */
    private static String SASDKStageFormat(SASDKStage stage) {
        return "{ "+stage.value.stage+", "+stage.value.status+", "+stage.value.code+" }" ;
    }
    private static SASDKStageStruct SASDKStageMake(int stage,int status,int code) {
        return new SASDKStageStruct(stage,status,code) ;
    }
    /**
     * Builds a new map each call, so pushLogData can add "sdkecode" and "errmsg" to it before
     * turning it into JSON.
     */
    private static Map<String,Object> SASDKStageToDictionary(SASDKStage stage) {
        Map<String,Object> results = new HashMap<String,Object>() ;

        results.put("stage",stage.value.stage) ;
        results.put("status",stage.value.status) ;
        results.put("ecode",stage.value.code) ;

         return results ;
    }
    /**
     * Accepts a stage only when stage is above zero and status and code are zero or more. For
     * example, AdRequest (6, 0, 0) passes and DropAd (-1, -1, -1) fails.
     */
    private static boolean SASDKStageValidate(SASDKStage stage) {
        return stage.value.stage > 0 && stage.value.status >= 0 && stage.value.code >= 0 ;
    }
    private SASDKManager() {
            //创建固定大小的线程池
        createExecutor();

        //初始化定时器
        timer = Executors.newSingleThreadScheduledExecutor();
        //每隔60秒执行一次取策略任务
        timer.scheduleAtFixedRate(this::timerFetchStrategies, SA_FETCH_STRATEGIES_TIMEINTERVAL, SA_FETCH_STRATEGIES_TIMEINTERVAL, TimeUnit.SECONDS);
    }

    /**
     * 线程池不存在或已关闭时创建线程池
     */
    private void createExecutor()
    {
        // Covers both the first call, when the field is null, and any later shutdown, replacing
        // the pool with a new one of DEFAULT_POOL_SIZE threads.
        if (globalExecutorService == null || globalExecutorService.isShutdown() || globalExecutorService.isTerminated()) {
            globalExecutorService = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);
        }

    }

    private void startBackgroundEventListener()
    {
    }
    private void onAppEnterForeground() {
        cancelBackgroundTask() ;
    }
    private void onAppEnterBackground() {
    }

    private void cancelBackgroundTask() {
    }

    /**
     * Uses only the first character of the id as the type number. For example, "3001" becomes 3
     * and goes to AdType.typeFromInt(3), while "x12" fails to parse and leaves 0.
     */
    private AdType doParseSlotType(String spostype) {
        int typeCode = 0 ;
        // substring sits outside the try block, so an empty string throws
        // StringIndexOutOfBoundsException to the caller instead of falling back to 0.
        String source = spostype.substring(0,1) ;
        try {
            typeCode = Integer.parseInt(source) ;
        }
        catch (Exception err) {

        }
        return AdType.typeFromInt(typeCode) ;

    }

    /**
     * Starts every loaded host's SDK in parallel on a temporary pool. One latch count per host is
     * released either by the setupSDK callback or at once when the host has no delegate. A watcher
     * thread reports to the callback, so the call returns right away.
     */
    private void doSetupPartners(SAJavaConsumer<SAError> callback) {
        final CountDownLatch latch = new CountDownLatch(hosts.size());
        // newFixedThreadPool rejects a size of 0, so an empty hosts map still gets one thread. The
        // latch then starts at zero and await returns at once.
        final ExecutorService executor = Executors.newFixedThreadPool(Math.max(1, hosts.size()));
        for (SdkConfig2 host : hosts.values()) {
            final HostDelegate sdk = host.getSdkDelegate();
            if (sdk == null) {
                latch.countDown();
                continue;
            }
            executor.execute(() -> {
                SAStageTimer timer = new SAStageTimer();
                timer.stageTimerStart();
                // The latch is released whatever error the SDK reports, so a failed partner setup
                // does not hold back the others.
                sdk.setupSDK(host, error -> latch.countDown());
                // Sent as soon as setupSDK returns, which may be before its completion callback
                // has run.
                pushLogData(SASDKStage.PartnerSDKInit, null, null, timer.extraDataWithCost());
            });
        }

        //创建一个新线程进行监听
        new Thread(() -> {
            try {
                // The boolean result is ignored, so when the one-second limit passes with partners
                // still starting, the callback still gets null just as on full success.
                latch.await(SA_3RD_SDK_INIT_TIMEOUT, TimeUnit.MILLISECONDS);
                callback.accept(null);
            } catch (InterruptedException e) {
                // Only an interrupt of the watcher thread produces an error for the caller.
                callback.accept(SAError.SDK_NO_AVAILABLE_ERROR);
            } finally {
                //最长等待线程池 5s，未结束则关闭
                try {
                    // Without an earlier shutdown, this waits the full five seconds unless the
                    // pool ends by itself, and only then shuts the pool down.
                    if (!executor.awaitTermination(5 * 1000, TimeUnit.MILLISECONDS)) {
                        executor.shutdown();
                    }
                } catch (Exception e) {
                    executor.shutdown();
                }
            }
        }).start();

    }

    /**
     * Turns one partner JSON object into a host: its partner, the manager's appId, the apiId, the
     * whole object as extras, and the delegate the registry returns for the partner's platform.
     */
    private SdkConfig2 parseHost(JsonObject data) {

        SdkConfig2 host = new SdkConfig2() ;
        host.setPartner(parsePartner(data));
        host.setAppId(this.appId);
        host.setApiId(YTJsonUtils.safeGetString(data,"apiId")) ;
        //扩展参数
        host.setExtras(data);
        host.setSdkDelegate(SAAdRegistration.getInstance().hostDelegate(host.getPartner().getPlatform())) ;
        return host ;
    }

    private AdType parseSlotType(JsonObject data) {
        return doParseSlotType(YTJsonUtils.safeGetString(data,"posId")) ;
    }

    private AdPartner parsePartner(JsonObject data) {
        AdPartner partner = new AdPartner() ;
        // The platform is resolved from the raw platformId string by the registry, and the raw id
        // is stored too, because the maps and logs are keyed by it.
        partner.setPlatform(SAAdRegistration.getInstance().partner(YTJsonUtils.safeGetString(data,"platformId"))) ;
        partner.setPlatformId(YTJsonUtils.safeGetString(data,"platformId"));
        partner.setPlatformName(YTJsonUtils.safeGetString(data,"platformName"));
        return partner ;
    }

    /**
     * Returns null when "ads" is missing, and handleStrategies skips those entries. Otherwise it
     * splits the valid items by bidding mode and copies counts, serial or parallel mode, timeouts
     * and frequency limits from the strategy object.
     */
    private AdStrategy parseStrategy(JsonObject data) {
        if (data.get("ads") == null) {
            return null ;
        }

        List<AdItem> pendingItems = new ArrayList<>() ;
        List<AdItem> directItems = new ArrayList<>() ;

        int index = 0 ;
        for (JsonElement itemJson : data.get("ads").getAsJsonArray()) {
            // index goes up even for items skipped below, so each item keeps its position in the
            // original "ads" array.
            AdItem item = parseStrategyItem(itemJson.getAsJsonObject(), index++);
            if (!item.getSlot().validate()) {
                logWithMsg("invalid slot: " + item.getSlot());
                continue;
            }
            // Strategy-level A/B values overwrite the ones parseStrategyItem copied from the
            // item's own JSON.
            item.getSlot().setAbTestId(YTJsonUtils.safeGetString(data,"abTestId"));
            item.getSlot().setAbTestRatioId(YTJsonUtils.safeGetString(data,"abTestRatioId"));
            item.getSlot().setAbTestType(YTJsonUtils.safeGetString(data,"abTestType")) ;
            // Manual items become the manual list, and Bidding items go to setBiddingItems.
            if (item.getType() == AdBiddingMode.Manual) {
                pendingItems.add(item);
            }
            else {
                directItems.add(item);
            }
        }

        String sposid = YTJsonUtils.safeGetString(data,"sposid") ;
        AdType spostype = doParseSlotType(sposid) ;

        AdStrategy strategy = new AdStrategy() ;
        strategy.setPosId(sposid);
        strategy.setRequestNum(YTJsonUtils.safeGetInt(data,"requestNum"));
        strategy.setCacheNum(YTJsonUtils.safeGetInt(data,"cacheNum"));
        // A "type" of 1 means serial and 2 means parallel. Any other value leaves both flags
        // false.
        strategy.setSerial(YTJsonUtils.safeGetInt(data,"type") == 1);
        strategy.setParallel(YTJsonUtils.safeGetInt(data,"type") == 2);
        strategy.setSlotType(spostype);
        // The server sends seconds as floats. For example, a biddingTimeout of 1.5 becomes 1500
        // ms, and a missing value read as 0 gives 0 ms.
        strategy.setTimeoutConfig(new AdTimeoutConfig(
                (long)(YTJsonUtils.safeGetFloat(data,"biddingTimeout") * 1000),
                (long)(YTJsonUtils.safeGetFloat(data,"parallelGroupTimeout") * 1000),
                (long)(YTJsonUtils.safeGetFloat(data,"singleAdOriginTimeout") * 1000),
                (long)(YTJsonUtils.safeGetFloat(data,"sumAdOriginTimeout") * 1000),
                spostype,
                YTJsonUtils.safeGetInt(data,"type")
        ));    // sec to millisec
        // Only the first non-empty registration time is kept, and later strategies and refreshes
        // do not change it.
        if (this.onetime.isEmpty()) {
            this.onetime = YTJsonUtils.safeGetString(data,"registerTime");
        }
        strategy.setManualItems(pendingItems);
        strategy.setBiddingItems(directItems);

        AdFrequencyLimit limit = new AdFrequencyLimit() ;
        limit.setLimitTimes(YTJsonUtils.safeGetInt(data,"limitTimes"));
        limit.setLimitHour(YTJsonUtils.safeGetInt(data,"limitHour"));
        // limitInterval comes in seconds and is stored in milliseconds, for example 30 becomes
        // 30000.
        limit.setLimitInterval(YTJsonUtils.safeGetInt(data,"limitInterval") * 1000);
        strategy.setLimit(limit);

        return strategy ;
    }

    /**
     * Builds one ad item: a frequency limit, a slot with its type, host, ids and A/B values, and a
     * bidding mode with price and weight. The host comes from the current hosts map, so if
     * partners were not loaded for this platformId the slot has no host and no delegate.
     */
    private AdItem parseStrategyItem(JsonObject data, int index) {
        //AdFrequencyLimit 限制
        AdFrequencyLimit limit = new AdFrequencyLimit();
        limit.setLimitTimes(YTJsonUtils.safeGetInt(data, "limitTimes"));
        limit.setLimitHour(YTJsonUtils.safeGetInt(data, "limitHour"));
        limit.setLimitInterval(YTJsonUtils.safeGetInt(data, "limitInterval") * 1000);

        //广告位信息
        AbTestInfo abtestinfo = new AbTestInfo();
        abtestinfo.setType(parseSlotType(data));
        abtestinfo.setHost(this.hosts.get(YTJsonUtils.safeGetString(data, "platformId")));
        abtestinfo.setPosId(YTJsonUtils.safeGetString(data, "posId"));
        abtestinfo.setCodeId(YTJsonUtils.safeGetString(data, "codeId"));
        abtestinfo.setAbTestId(YTJsonUtils.safeGetString(data, "abTestId"));
        abtestinfo.setAbTestRatioId(YTJsonUtils.safeGetString(data, "abTestRatioId"));
        abtestinfo.setAbTestType(YTJsonUtils.safeGetString(data, "abTestType"));
        abtestinfo.setExtras(data);

        // Writes a LoadCount of 1 into the item's own JSON object in place before setting it as
        // extras.
        data.addProperty(AdConfigKey.LoadCount.getValue(),1);
        abtestinfo.setExtras(data);   // extras

        SdkConfig2 host = abtestinfo.getHost();
        if (host != null) {
            AdPartner partner = host.getPartner();
            if (partner != null) {
                // A delegate is set only when host, partner and registry entry all exist.
                // Otherwise the slot keeps whatever AbTestInfo starts with.
                AdSlotDelegate2 delegate = SAAdRegistration.getInstance().slotDelegate(partner.getPlatform(), abtestinfo.getType());
                if (delegate != null) {
                    abtestinfo.setSlotDelegate(delegate);
                }
            }
        }

        //AdItem
        AdItem item = new AdItem();
        //bidding mode 定义bidding mode
        AdBiddingMode biddingMode = YTJsonUtils.safeGetInt(data, "headBiddingStatus") == 1 ? AdBiddingMode.Bidding : AdBiddingMode.Manual;

        item.setType(biddingMode);
        // Bidding items get a fixed sort price of -1 and a weight of 999, while manual items use
        // the sortPrice and adWeight from the server.
        item.setSortPrice (biddingMode == AdBiddingMode.Bidding ? -1 : YTJsonUtils.safeGetFloat(data, "sortPrice"));
        item.setWeight (biddingMode == AdBiddingMode.Bidding ? 999 : YTJsonUtils.safeGetInt(data, "adWeight"));
        item.setIndex (index);
        item.setGroupId (YTJsonUtils.safeGetString(data, "groupId"));
        item.setOriginId (YTJsonUtils.safeGetString(data, "originId"));
        item.setLimit(limit);
        item.setSlot(abtestinfo);

        return item ;
    }

    /**
     * 如果线程池不可用，再创建一个
     */
    public synchronized ExecutorService getExecutorService() {
        Log.d("ExecutorService",(globalExecutorService == null) + "--" + globalExecutorService.isShutdown() + "--" + globalExecutorService.isTerminated());
        // synchronized so two callers cannot both see a dead pool and each create a new one.
        createExecutor();

        return this.globalExecutorService;
    }


    private void pushCrashLogData(Object data) {
    }


    /**
     * Asks for the app's partner list through a retry worker with a count of 2 and a fixed 0.1
     * backoff. The worker stays retained under a random key until success or final failure
     * releases it. On success, handlePartners stores the list before the callback gets null. When
     * the retries run out, the failure handler passes the error to the callback.
     */
    public void fetchPartners(SAJavaConsumer<SAError> callback) {

        long start_time = System.currentTimeMillis();
        String retainKey = YTObjectRetainer.randomKey();
        // The wildcard type works because only notify, the job and the failure handler are used.
        SARetryableWorker<?> retryableWorker = new SARetryableWorker<>(2, SABackoffStrategyFactory.FIXED_BACKOFF_STRATEGY(0.1f));
        //添加至全局容器,防止释放
        YTObjectRetainer.getInstance().retain(retainKey, retryableWorker);
        //设置任务
        retryableWorker.setRetryJob(() -> {
            SAPlatformRequester.getInstance().requestForPartners(appId,(data, error) -> {
                if (error != null) {
                    retryableWorker.notify(false, error);
                }
                else {
                    retryableWorker.notify(true,null);
                    long end = System.currentTimeMillis();
                    Log.e("SASDKManager","fetchPartners gap time(error):"+(end - start_time));
                    //释放
                    YTObjectRetainer.getInstance().release(retainKey);
                    handlePartners(data);
                    //最终回调
                    callback.accept(null);
                }
            }) ;
        });
        //错误回调
        retryableWorker.setFailureHandler(error -> {
            logWithMsg("failed to fetch partners with error: " + error);
            //最终回调
            callback.accept(error);
            //释放
            YTObjectRetainer.getInstance().release(retainKey);
        });
        retryableWorker.run();
    }

    public void fetchStrategies(SAJavaConsumer<SAError> callback) {
        long start_time = System.currentTimeMillis();
        // Makes a single attempt. On success, handleStrategies runs and the callback is not
        // called.
        fetchStrategies(1, (data, error) -> {
            // With a null callback, as the timer uses, an error falls through to
            // handleStrategies(null), which returns early and keeps the current strategies.
            if (error != null && callback != null) {
                callback.accept(error);
                long end = System.currentTimeMillis();
                Log.e("SASDKManager","fetchStrategies gap time(error):"+(end - start_time));
                return;
            }
            long end = System.currentTimeMillis();
            Log.e("SASDKManager","fetchStrategies gap time:"+(end - start_time));
            //处理数据
            handleStrategies(data);
        });
    }

    /**
     * A null or empty array keeps the current strategies and pre-cache as they are. Otherwise it
     * clears the pre-cache, builds a full new map, swaps it in, and preloads the init cache from
     * the new entries.
     */
    public void handleStrategies(JsonElement data) {
        if (data == null || data.getAsJsonArray().size() == 0) {
            return;
        }

        //创建新的strategies容器
        Map<String, AdStrategy> newStrategies =  new HashMap<>() ;
        //每次请求来，刷新之前的preCache
        SAPreCacheAdManager.getInstance().clear();
        //Resolve
        for (JsonElement strategyData : data.getAsJsonArray()) {
            // Each entry must be a JSON object, or getAsJsonObject throws and stops the loop,
            // leaving the old map in place.
            JsonObject strategyResRawData = strategyData.getAsJsonObject();
            AdStrategy strategy = parseStrategy(strategyResRawData);
            if (strategy == null) {
                continue;
            }

            String sposid = YTJsonUtils.safeGetString(strategyResRawData,"sposid");
            AdType spostype = doParseSlotType(sposid);

            strategy.setSlotType(spostype);
            // Sorted over all items, manual and bidding, with the ordering rules of
            // AdStrategy.sortItems.
            strategy.setSortedItems(AdStrategy.sortItems(strategy.getAllItems()));

            // A repeated sposid overwrites the earlier strategy, so the last one in the array
            // wins.
            newStrategies.put(sposid, strategy);

            // Registration happens only after the pre-cache was cleared above, so only flags from
            // the new response count.
            if (YTJsonUtils.safeGetInt(strategyResRawData,"initPreCache") == 1) {
                SAPreCacheAdManager.getInstance().updateInitPreCacheMap(sposid, strategy);
            }
            if (YTJsonUtils.safeGetInt(strategyResRawData,"exposurePreCache") == 1) {
                SAPreCacheAdManager.getInstance().updateExposurePreCacheMap(sposid, strategy);
            }
        }
        //更新strategies
        this.strategies = newStrategies ;
        //更新cache
        SAPreCacheAdManager.getInstance().preLoadInitCache();
    }

    /**
     * Prints only in debug mode.
     */
    public void logWithMsg(String msg) {
        if (this.isDebug()) {
            System.out.println("SAAdSDK-> " + msg);
        }
    }

    /**
     * Sends at most one app_launch KeyEvent per calendar day. rtime is the number of days since
     * the first launch, for example 3 when the app was first started three days ago.
     */
    public void maybeReportRetention() {
        //每天首次调用时上报留存事件
        if (testAndSetInternalKeyEventReported()) {
            int retentionTime = YTTimeUtils.differentDays(AdSdkBootstrap.getFirstLaunchTime(YTApplicationUtils.getInstance().getContext()),YTTimeUtils.currentTimestampMS());
            Map<String,Object> extra = new HashMap<>() ;

            extra.put("appEvent","app_launch") ;
            extra.put("rtime",retentionTime) ;

            pushLogData(SASDKStage.KeyEvent,null,null,extra) ;
        }
    }


    /**
     * synchronized, so record building runs one call at a time. The record is base log fields,
     * then extra (whose keys override the base), then request id, then item fields, then the
     * internal keys moved out, plus the stage numbers as a JSON string in "value". Sending goes
     * through a retained worker with a count of 1.
     */
    public synchronized void pushLogData(SASDKStage stage, String requestId, AdItem item, Map<String, Object> extra) {

        // Events with a negative stage number are dropped here.
        if (!SASDKStageValidate(stage)) {
            return;
        }
        //获取基础数据
        Map<String, Object> data = getBasicLogData() ;
        //处理参数
        if (extra != null) {
            data.putAll(extra) ;
        }
        //////////处理其他参数///////////
        if (!StringUtils.isEmpty(requestId)) {
            data.put("crequestid",requestId);
        }
        //初始化item选填
        if (item != null) {
            // A given item must have a slot, a host with an SDK delegate and a partner, since each
            // is dereferenced here without a null check.
            data.put("tsdkver",item.getSlot().getHost().getSdkDelegate().SDKVersion()) ;
            data.put("sposid",item.getSlot().getPosId()) ;
            data.put("spostype",item.getSlot().getType().getValue());
            data.put("cltype",item.getType().getValue()) ;
            data.put("tfcgroup",item.getGroupId()) ;
            data.put("cdspid",item.getSlot().getHost().getPartner().getPlatformId()) ;
            data.put("caposid",item.getOriginId()) ;
            // restype repeats the spostype value just set.
            Object restype = data.get("spostype") ;
            if (restype != null) {
                data.put("restype",restype);
            }
            data.put("aecpm",item.getPrice()) ;
            data.put("tposid",item.getSlot().getCodeId()) ;
            data.put("onetime",this.onetime) ;
            if (item.getSlot().getAbTestId() != null) {
                data.put("abTestId",item.getSlot().getAbTestId());
            }
            if (item.getSlot().getAbTestRatioId() != null) {
                data.put("abTestRatioId",item.getSlot().getAbTestRatioId()) ;
            }
            if (item.getSlot().getAbTestType() != null) {
                data.put("abTestType",item.getSlot().getAbTestType());
            }
        }

        /////////////处理成本分析字段////////////
        if (data.get(SA_EXTRA_COST) != null) {
            Object cost = data.get(SA_EXTRA_COST) ;
            if (cost != null) {
                data.put("dtime",cost) ;
            }
            data.remove(SA_EXTRA_COST) ;
        }

        //////////////处理自己的Dictionary//////////////
        Map<String,Object> value = SASDKStageToDictionary(stage) ;
        //错误码
        Object ecode = data.get(SA_EXTRA_ERR) ;
        if (ecode != null) {
            value.put("sdkecode",ecode) ;
            data.remove(SA_EXTRA_ERR);
        }
        //Err
        Object errmsg = data.get(SA_EXTRA_ERR_MSG);
        if (errmsg != null) {
            value.put("errmsg",errmsg);
            data.remove(SA_EXTRA_ERR_MSG);
        }
        //json化处理
        data.put("value",new Gson().toJson(value));
        //////////////最终push//////////////
        logWithMsg("pushing log data: " + SASDKStageFormat(stage));

        String retainKey = YTObjectRetainer.randomKey();
        // The retain key keeps the worker reachable until success or the failure handler releases
        // it.
        SARetryableWorker<Object> retryableWorker = new SARetryableWorker<>(1, SABackoffStrategyFactory.FIXED_BACKOFF_STRATEGY(0.1f));
        YTObjectRetainer.getInstance().retain(retainKey, retryableWorker);
        retryableWorker.setRetryJob(() -> {
            SAPlatformRequester.getInstance().pushLogData(data,(data1, error1) -> {
                if (error1 != null) {
                    retryableWorker.notify(false, error1);
                }
                else {
                    retryableWorker.notify(true,null);
                    YTObjectRetainer.getInstance().release(retainKey);
                }
            }) ;
        }) ;
        //错误回调
        retryableWorker.setFailureHandler(error -> {
            logWithMsg("failed to push log data with error: " + error);
            YTObjectRetainer.getInstance().release(retainKey);
        });
        retryableWorker.run();
    }

    /**
     * Returns true and stores the current time only when no report time is saved or the saved one
     * is not from today. The saved value can come back as a Double or a Long, so both are turned
     * into a long.
     */
    public boolean testAndSetInternalKeyEventReported() {

        Long reportTime = null ;
        Map<String,Object> results = YTPersistenceUtils.load() ;
        if (results.get("keyEventReportTime") instanceof Double ) {
            reportTime = ((Double)results.get("keyEventReportTime")).longValue() ;
        }
        else if (results.get("keyEventReportTime") instanceof Long) {
            reportTime = (Long)results.get("keyEventReportTime") ;
        }

        // A second call on the same day returns false without writing, so the retention event goes
        // out only once.
        if (reportTime != null && YTTimeUtils.isToday(reportTime)) {
            return false;
        }
        //更新字段
        results.put("keyEventReportTime",YTTimeUtils.currentTimestampMS());
        //持久化处理
        YTPersistenceUtils.persist(results);
        return true ;
    }

    /**
     * Starting SDKs needs the host list, so it runs only after fetchPartners succeeds. A fetch
     * error goes straight to the callback.
     */
    public void setupPartners(SAJavaConsumer<SAError> callback) {
        fetchPartners(error -> {
            if (error != null) {
                callback.accept(error);
            } else {
                doSetupPartners(callback);
            }
        });
    }

    /**
     * Returns null for an unknown sposid or before the first non-empty strategy response.
     */
    public AdStrategy strategy(String sposid) {
        return this.strategies.get(sposid);
    }

    /**
     * Runs on the timer thread. The strategy refetch is asynchronous, so retention reporting does
     * not wait for it.
     */
    public void timerFetchStrategies() {
        logWithMsg("timerFetchStrategies") ;
        Log.d("SASDKManager","当前线程：" + Thread.currentThread());
        fetchStrategies(null) ;
        // extra must hold a Boolean under this key before the first tick. Unboxing a missing value
        // throws, and a periodic task that throws is not run again.
        if ((boolean)extra.get(SA_EXTRA_KEY_EVENT)) {
            maybeReportRetention() ;
        }
    }
    public void pushDebugLogData() {
    }
    /**
     * Sent as "sdkVersion" in requests and "sdkver" in logs.
     */
    public static String SDK_VERSION() {
        return "2.0.5";
    }


    /**
     * 请求策略数据
     * @param retry  传给 SARetryableWorker 的重试次数
     */
    public void fetchStrategies(int retry, SAJavaBiConsumer<JsonElement, SAError> callback) {

        //请求基础字段
        Map<String, Object> data = getBasicReqData();
        logWithMsg("data: " + data);
        String retainKey = YTObjectRetainer.randomKey();
        SARetryableWorker<?> retryableWorker = new SARetryableWorker<>(retry, SABackoffStrategyFactory.FIXED_BACKOFF_STRATEGY(0.1f));
        //添加至全局容器,防止释放
        YTObjectRetainer.getInstance().retain(retainKey, retryableWorker);
        //设置任务
        retryableWorker.setRetryJob(() -> {

            pushLogData(SASDKStage.StrategyRequest,null,null,null);
            SAStageTimer timer = new SAStageTimer();
            SAPlatformRequester.getInstance().requestForStrategies(data,(data1, error) -> {
                Map<String,Object> extra = timer.extraDataWithCost();

                if (error != null) {
                    Log.e("SASDKManager","error:" + error.getCode() + "---" + error.getMessage());
                    retryableWorker.notify(false, error);
                    //上报日志
                    pushLogData(SASDKStage.StrategyResponseFailure,null,null,extra);
                }
                else {
                    retryableWorker.notify(true,null);
                    // A successful answer is expected to be a JSON array, since getAsJsonArray
                    // throws for other element types.
                    if (!data1.getAsJsonArray().iterator().hasNext()) {
                        //请求成功,但没有广告
                        pushLogData(SASDKStage.StrategyResponseEmpty, null,null,extra);
                    }
                    else {
                        pushLogData(SASDKStage.StrategyResponseSuccess, null,null,extra);
                    }
                    //释放
                    YTObjectRetainer.getInstance().release(retainKey);
                    //最终回调
                    callback.accept(data1,null);
                }
            });
        });
        retryableWorker.setFailureHandler(error -> {
            logWithMsg("failed to fetch strategies with error: " + error);
            callback.accept(null,error);
            //释放
            YTObjectRetainer.getInstance().release(retainKey);
        });
        retryableWorker.run();
    }

    /**
     * Starts from the cached request base map and adds version, current time and lgid. When the
     * manager's own channel ids are null, it uses the static ids in SAAllianceAdImpl. appId is
     * added only when set.
     */
    private Map<String, Object> getBasicReqData() {
        Map<String, Object> data = YTBasicLogDataCache.getInstance().getReqBase();
        data.put("sdkVersion",SDK_VERSION());
        data.put("itime",YTTimeUtils.currentTimestampMS());
        data.put("lgid",this.loginUUID);


        if (this.childChannelId != null) {
            data.put("childChannel",this.childChannelId);
        }
        else {
            data.put("childChannel",SAAllianceAdImpl.childChannelId);
        }

        if (this.channelId != null) {
            data.put("channel",this.channelId);
        }
        else {
            data.put("channel",SAAllianceAdImpl.mainChannelId);
        }

        if (this.appId != null) {
            data.put("appId",this.appId);
        }

        return data;
    }

    /**
     * Same filling rules as getBasicReqData but with log key names: "sdkver", "cgid", "gid" and
     * "appid".
     */
    private Map<String, Object> getBasicLogData() {
        Map<String, Object> data = YTBasicLogDataCache.getInstance().getLogBase();
        data.put("sdkver",SDK_VERSION());
        data.put("itime",YTTimeUtils.currentTimestampMS());
        data.put("lgid",this.loginUUID);

        if (this.childChannelId != null) {
            data.put("cgid",this.childChannelId);
        }
        else {
            data.put("cgid",SAAllianceAdImpl.childChannelId);
        }

        if (this.channelId != null) {
            data.put("gid",this.channelId);
        }
        else {
            data.put("gid",SAAllianceAdImpl.mainChannelId);
        }

        if (this.appId != null) {
            data.put("appid",this.appId);
        }

        return data;
    }

    /**
     * Parses every host, skips invalid hosts or partners, and keeps only the first host per
     * platformId. Both maps are then replaced, so an empty array clears all hosts.
     */
    private void handlePartners(JsonElement data) {
        Map<String, AdPartner> newPartners = new HashMap<>();
        Map<String, SdkConfig2> newHosts = new HashMap<>();
        for (JsonElement hostData : data.getAsJsonArray()) {

            SdkConfig2 host = parseHost(hostData.getAsJsonObject()) ;
            if (!host.validate()) {
                logWithMsg("invalid host: " + host);
                continue;
            }

            if (!host.getPartner().validate()) {
                logWithMsg("invalid partner: " + host.getPartner());
                continue;
            }

            //同一平台只保留第一个
            if (newHosts.get(host.getPartner().getPlatformId()) != null) {
                continue;
            }

            newPartners.put(host.getPartner().getPlatformId(), host.getPartner());
            newHosts.put(host.getPartner().getPlatformId(), host);
        }

        logWithMsg("fetch hosts: " + newHosts);
        this.partners = newPartners;
        this.hosts = newHosts;
    }

}
