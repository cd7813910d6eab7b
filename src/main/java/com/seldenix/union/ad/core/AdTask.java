package com.seldenix.union.ad.core;

import android.app.Activity;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.Internal.SAStageTimer;
import com.seldenix.union.ad.api.SAAdSize;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaBiConsumer;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.model.AdStatus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One request to a network for one item: an ad (AdWrapper) or a list of feed ads
 * (AbstractFeedAdLoader). The network's answers, the load timer and the show events race; each
 * passes a test-and-set block under the task's lock (opWithLock), so only the first of them acts.
 */
public abstract class AdTask {

    /**
     * Tests the status and moves it on in one step; false means the event comes too late.
     */
    public interface TestAndSetBlock {
        boolean testAndSet();
    }

    private static final ScheduledExecutorService TIMER = Executors.newScheduledThreadPool(1, r -> {
        Thread thread = new Thread(r, "sa-ad-timeout");
        thread.setDaemon(true);
        return thread;
    });

    private final Object lock = new Object();
    private volatile AdStatus status = AdStatus.None;
    private final SAStageTimer stageTimer = new SAStageTimer();
    private ScheduledFuture<?> timeout;

    private AdItem item;
    private String uuid;
    private boolean bidding;
    private long bidTimeout;
    private long loadTimeout;
    private WeakReference<Activity> activityWeakReference = new WeakReference<>(null);
    private boolean muted;
    private SAAdSize adSize;
    private int loadCount = 1;

    private SAJavaConsumer<Float> bidSuccessBlock;
    private SAJavaConsumer<SAError> bidFailureBlock;
    private SAJavaConsumer<AdWrapper> loadSuccessBlock;
    private SAJavaConsumer<SAError> loadFailureBlock;
    private SAJavaBiConsumer<List<Object>, List<Float>> fatBidSuccessBlock;
    private SAJavaConsumer<List<FeedAdItem>> fatLoadSuccessBlock;

    // ---------------------------------------------------------------- state

    public AdStatus getStatus() {
        return status;
    }

    public void setStatus(AdStatus status) {
        this.status = status;
    }

    public AdItem getItem() {
        return item;
    }

    public void setItem(AdItem item) {
        this.item = item;
    }

    /**
     * The network's slot id of the item.
     */
    public String getSlotId() {
        return item == null ? null : item.getSlot().getCodeId();
    }

    /**
     * The id of the load request this task serves (the stage logs' crequestid).
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * True for a task that came from a bid: its price is the bid, and it may need a win notice.
     */
    public boolean isBidding() {
        return bidding;
    }

    public long getBidTimeout() {
        return bidTimeout;
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }

    public void setLoadTimeout(long loadTimeout) {
        this.loadTimeout = loadTimeout;
    }

    public Activity getActivity() {
        return activityWeakReference.get();
    }

    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public SAAdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(SAAdSize adSize) {
        this.adSize = adSize;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = Math.max(1, loadCount);
    }

    // ---------------------------------------------------------------- blocks

    public SAJavaConsumer<SAError> getBidFailureBlock() {
        return bidFailureBlock;
    }

    public SAJavaConsumer<SAError> getLoadFailureBlock() {
        return loadFailureBlock;
    }

    public void setLoadFailureBlock(SAJavaConsumer<SAError> loadFailureBlock) {
        this.loadFailureBlock = loadFailureBlock;
    }

    public SAJavaBiConsumer<List<Object>, List<Float>> getFatBidSuccessBlock() {
        return fatBidSuccessBlock;
    }

    public void setFatBidSuccessBlock(SAJavaBiConsumer<List<Object>, List<Float>> fatBidSuccessBlock) {
        this.fatBidSuccessBlock = fatBidSuccessBlock;
    }

    public void setFatLoadSuccessBlock(SAJavaConsumer<List<FeedAdItem>> fatLoadSuccessBlock) {
        this.fatLoadSuccessBlock = fatLoadSuccessBlock;
    }

    protected SAJavaConsumer<Float> getBidSuccessBlock() {
        return bidSuccessBlock;
    }

    protected SAJavaConsumer<AdWrapper> getLoadSuccessBlock() {
        return loadSuccessBlock;
    }

    protected SAJavaConsumer<List<FeedAdItem>> getFatLoadSuccessBlock() {
        return fatLoadSuccessBlock;
    }

    /**
     * Called by AdSlotDelegate2: the item, request and blocks of a bid.
     */
    void setupBidding(AdItem item, Map<String, Object> options, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        this.item = item;
        this.uuid = (String) options.get("uuid");
        this.bidding = true;
        this.bidTimeout = timeout;
        this.bidSuccessBlock = success;
        this.bidFailureBlock = failure;
    }

    /**
     * Called by AdSlotDelegate2: the item, request and blocks of a load.
     */
    void setupLoading(AdItem item, Map<String, Object> options, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        this.item = item;
        this.uuid = (String) options.get("uuid");
        this.bidding = false;
        setupContext(timeout, success, failure);
    }

    void setupContext(long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        this.loadTimeout = timeout;
        this.loadSuccessBlock = success;
        this.loadFailureBlock = failure;
    }

    /**
     * A feed ad of this loader takes its item, request and mode.
     */
    protected void setupChild(AdTask child) {
        child.item = item;
        child.uuid = uuid;
        child.bidding = bidding;
        child.bidTimeout = bidTimeout;
        child.loadTimeout = loadTimeout;
    }

    // ---------------------------------------------------------------- races

    public void opWithLock(TestAndSetBlock testAndSet, Runnable op) {
        synchronized (lock) {
            if (testAndSet.testAndSet()) {
                op.run();
            }
        }
    }

    /**
     * A load answer: Bidding becomes Bidded, Loading becomes Loaded.
     */
    public TestAndSetBlock defaultSuccessTestAndSetBlock() {
        return () -> {
            if (status == AdStatus.Bidding) {
                status = AdStatus.Bidded;
                return true;
            }
            if (status == AdStatus.Loading) {
                status = AdStatus.Loaded;
                return true;
            }
            return false;
        };
    }

    /**
     * A network error: fails a running bid or load, or the show under way.
     */
    public TestAndSetBlock defaultFailureTestAndSetBlock() {
        return () -> {
            if (failRequest()) {
                return true;
            }
            if (status == AdStatus.WillPlay || status == AdStatus.Played) {
                status = AdStatus.PlayError;
                return true;
            }
            return false;
        };
    }

    /**
     * The load timer: fails a bid or load that has had no answer.
     */
    public TestAndSetBlock defaultTimerTestAndSetBlock() {
        return this::failRequest;
    }

    private boolean failRequest() {
        if (status == AdStatus.Bidding) {
            status = AdStatus.BidError;
            return true;
        }
        if (status == AdStatus.Loading) {
            status = AdStatus.LoadError;
            return true;
        }
        return false;
    }

    /**
     * After timeout ms, if the test-and-set still passes, onTimeout gets LOAD_TIMEOUT_ERROR.
     */
    public void startTimeoutTimer(long timeoutMs, TestAndSetBlock testAndSet, SAJavaConsumer<SAError> onTimeout) {
        cancelTimeoutTimer();
        if (timeoutMs <= 0) {
            return;
        }
        timeout = TIMER.schedule(() -> opWithLock(testAndSet, () -> onTimeout.accept(SAError.LOAD_TIMEOUT_ERROR)),
                timeoutMs, TimeUnit.MILLISECONDS);
    }

    protected void cancelTimeoutTimer() {
        if (timeout != null) {
            timeout.cancel(false);
            timeout = null;
        }
    }

    /**
     * Passes an error on by status: a failed bid or load to its failure block (with its stage
     * log), a failed show to playError.
     */
    public void doHandleAdError(SAError error, SAJavaConsumer<SAError> playError) {
        cancelTimeoutTimer();
        defaultFailureTestAndSetBlock().testAndSet();
        switch (status) {
            case BidError:
                reportStage(SASDKManager.SASDKStage.BidResponseFailure, errorExtra(error));
                if (bidFailureBlock != null) {
                    bidFailureBlock.accept(error);
                }
                break;
            case LoadError:
                reportAdResponseFailureStage(error);
                if (loadFailureBlock != null) {
                    loadFailureBlock.accept(error);
                }
                break;
            case PlayError:
                if (playError != null) {
                    playError.accept(error);
                }
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- stage logs

    protected void reportStage(SASDKManager.SASDKStage stage, Map<String, Object> extra) {
        if (item != null) {
            SASDKManager.getInstance().pushLogData(stage, uuid, item, extra);
        }
    }

    protected Map<String, Object> costExtra() {
        return stageTimer.extraDataWithCost();
    }

    protected static Map<String, Object> errorExtra(SAError error) {
        Map<String, Object> extra = new java.util.HashMap<>();
        extra.put(SASDKManager.SA_EXTRA_ERR, error.getCode());
        extra.put(SASDKManager.SA_EXTRA_ERR_MSG, error.getMessage());
        return extra;
    }

    protected void startStage() {
        stageTimer.stageTimerStart();
    }

    public void reportAdRequestStage() {
        reportStage(SASDKManager.SASDKStage.AdRequest, null);
    }

    public void reportAdResponseFailureStage(SAError error) {
        Map<String, Object> extra = errorExtra(error);
        extra.putAll(costExtra());
        reportStage(error.getCode() == SAError.LOAD_TIMEOUT_ERROR.getCode()
                ? SASDKManager.SASDKStage.AdResponseTimeout : SASDKManager.SASDKStage.AdResponseFailure, extra);
    }

    public void reportBidResponseSuccessStage(float price, float ecpm) {
        Map<String, Object> extra = costExtra();
        extra.put("bidprice", price);
        extra.put("bidecpm", ecpm);
        reportStage(SASDKManager.SASDKStage.BidResponseSuccess, extra);
    }
}
