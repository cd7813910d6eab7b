/*
 * Turns each load into a Round on the SDK executor. run drops unusable items, bid gathers priced
 * candidates, load walks them in batches and finish routes the ads to the request and the cache
 * pool. Phase ties each batch of asynchronous network answers to a latch, so the worker blocks
 * until all of them answer or the timeout plus a grace passes. Round reads the strategy's fields
 * while it runs, so changing them during a load changes that load.
 */
package com.seldenix.union.ad.model;

import com.seldenix.union.ad.Internal.SAAdLimitManager;
import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.common.SACachePool;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.SANull;
import com.seldenix.union.ad.constant.AdBiddingMode;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.FeedAdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The platform's plan for one slot (posId): its items, how they are tried and how often the slot
 * may show.
 * <p>
 * A load first lets the bidding items bid (all at once, within the bidding timeout). The bids and
 * the manual items then form one waterfall, by price (bid or sort price), then weight, then the
 * platform's order. The waterfall is tried one item at a time (serial, each within the single
 * timeout) or in groups of requestNum (parallel, each group within the group timeout), all within
 * the sum timeout, until enough ads have loaded. The best ads go to the request; further loaded
 * ads wait in the cache pool (up to cacheNum), each for its delegate's cacheTimeout.
 */
public class AdStrategy {
    /**
     * Extra wait past each phase's timeout, so a network answering right at its timeout still
     * counts. For example, a 1000 ms bidding timeout waits up to 1200 ms, after which the phase
     * closes and late answers are dropped.
     */
    private static final long GRACE_MS = 200;

    /**
     * Higher price first, then higher weight, then the platform's order.
     */
    private static final Comparator<AdItem> ITEM_ORDER = (a, b) -> {
        // For example, sort prices 5.0 and 3.0 put 5.0 first; on equal price, weight 10 beats 5;
        // on equal weight, the lower index goes first.
        int order = Float.compare(b.getSortPrice(), a.getSortPrice());
        if (order == 0) {
            order = Integer.compare(b.getWeight(), a.getWeight());
        }
        return order != 0 ? order : Integer.compare(a.getIndex(), b.getIndex());
    };

    private String posId;
    private int requestNum;
    private int cacheNum;
    private boolean serial;
    private boolean parallel;
    private AdType slotType;
    private AdTimeoutConfig timeoutConfig = new AdTimeoutConfig(0, 0, 0, 0, AdType.Unknown, 0);
    private List<AdItem> manualItems = new ArrayList<>();
    private List<AdItem> biddingItems = new ArrayList<>();
    /**
     * The only list a load reads; manualItems and biddingItems reach it only when a caller sets
     * it, for example from sortItems(getAllItems()).
     */
    private List<AdItem> sortedItems = new ArrayList<>();
    private AdFrequencyLimit limit = new AdFrequencyLimit();

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setRequestNum(int requestNum) {
        this.requestNum = requestNum;
    }

    public void setCacheNum(int cacheNum) {
        this.cacheNum = cacheNum;
    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    public void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public void setSlotType(AdType slotType) {
        this.slotType = slotType;
    }

    public AdType getAdType() {
        return slotType;
    }

    public void setTimeoutConfig(AdTimeoutConfig timeoutConfig) {
        this.timeoutConfig = timeoutConfig;
    }

    public void setManualItems(List<AdItem> manualItems) {
        this.manualItems = manualItems;
    }

    /**
     * The waterfall items, which load when the bids are not enough.
     */
    public List<AdItem> getFallbackItems() {
        return manualItems;
    }

    public void setBiddingItems(List<AdItem> biddingItems) {
        this.biddingItems = biddingItems;
    }

    /**
     * The bidding items.
     */
    public List<AdItem> getItems() {
        return biddingItems;
    }

    public List<AdItem> getAllItems() {
        List<AdItem> all = new ArrayList<>(biddingItems);
        all.addAll(manualItems);
        return all;
    }

    public void setSortedItems(List<AdItem> sortedItems) {
        this.sortedItems = sortedItems;
    }

    public static List<AdItem> sortItems(List<AdItem> items) {
        // Sorts a copy, so the given list keeps its order.
        List<AdItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted, ITEM_ORDER);
        return sorted;
    }

    public void setLimit(AdFrequencyLimit limit) {
        this.limit = limit;
    }

    public AdFrequencyLimit getFrequencyLimit() {
        return limit;
    }

    /**
     * The key of the strategy's own frequency record.
     */
    public String getUniqueKey() {
        // For example, posId p1 gives strategy-p1.
        return "strategy-" + posId;
    }

    /**
     * Whether a pre-cached feed ad is a native one: pre-caching loads express feed ads.
     */
    public boolean getRenderType() {
        return false;
    }

    /**
     * Runs the load in the background; the request hears the result.
     */
    public void load(AdLoadRequest request) {
        // Returns at once. Each call builds its own Round, so two loads share only the strategy's
        // fields, and the request's callbacks run on the executor thread.
        SASDKManager.getInstance().getExecutorService().execute(() -> new Round(request).run());
    }

    /**
     * A candidate of the waterfall: an item, and for a bid its ad object and price.
     */
    private static final class Candidate {
        final AdItem item;
        /**
         * Null for a manual item; for a bid, what doBid returned or what doFatBid handed over.
         */
        Object ad;
        float price;
        /**
         * Set by a settled load; stays null when the load failed or its phase closed first.
         */
        List<AdWrapper> loaded;

        Candidate(AdItem item, Object ad, float price) {
            this.item = item;
            this.ad = ad;
            this.price = price;
        }
    }

    /**
     * The answers of one phase: each call settles once, and nothing settles after the phase ends.
     */
    private static final class Phase {
        private final CountDownLatch latch;
        private boolean closed;

        Phase(int count) {
            latch = new CountDownLatch(count);
        }

        /**
         * Runs action and counts down only for the first answer of a call (once) and only while
         * the phase is open. A network that answers twice, or both succeeds and fails, therefore
         * counts once, and nothing an action writes changes after await returns.
         */
        synchronized boolean settle(AtomicBoolean once, Runnable action) {
            if (closed || !once.compareAndSet(false, true)) {
                return false;
            }
            action.run();
            latch.countDown();
            return true;
        }

        /**
         * For example, with three bidders of which two answer and one stays silent, the latch
         * never reaches zero and the wait ends at the timeout; closing the phase then makes the
         * silent one's late answer return false.
         */
        void await(long timeoutMs) {
            try {
                latch.await(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag; the phase still closes and the round goes on with
                // whatever settled.
                Thread.currentThread().interrupt();
            }
            synchronized (this) {
                closed = true;
            }
        }
    }

    private final class Round {
        final AdLoadRequest request;
        final Map<String, Object> options;
        final boolean feed = slotType == AdType.Feed;
        final int count;
        volatile SAError lastError;

        Round(AdLoadRequest request) {
            this.request = request;
            this.options = request.getExtraParams();
            Object loadCount = options.get("sa_ad_load_count");
            // Only feed slots honour "sa_ad_load_count", clamped to at least 1. For example, 3
            // gives 3 and 0 gives 1; a non-Integer value or a non-feed slot gives 1.
            this.count = feed && loadCount instanceof Integer ? Math.max(1, (Integer) loadCount) : 1;
        }

        void run() {
            List<AdItem> items = new ArrayList<>();
            for (AdItem item : sortedItems) {
                // Each dropped item leaves an error, and the last of these becomes the failure's
                // error when nothing loads.
                if (!item.getSlot().getHost().getSdkDelegate().SDKAvailable()) {
                    error(item, SAError.SDK_NO_AVAILABLE_ERROR);
                } else if (!SAAdLimitManager.getInstance().itemLimitCheck(item)) {
                    error(item, SAError.FREQUENCY_LIMIT_ERROR);
                } else {
                    items.add(item);
                }
            }
            List<Candidate> candidates = bid(items);
            // Bidding items that failed or timed out have no candidate and leave the waterfall;
            // manual items join at their sort price.
            for (AdItem item : items) {
                if (item.getType() != AdBiddingMode.Bidding) {
                    candidates.add(new Candidate(item, null, item.getSortPrice()));
                }
            }
            // Bid prices and sort prices compete in one order, so a bid at 8.0 goes before a
            // manual item at 6.5; ties fall back to ITEM_ORDER.
            Collections.sort(candidates, (a, b) -> {
                int order = Float.compare(b.price, a.price);
                return order != 0 ? order : ITEM_ORDER.compare(a.item, b.item);
            });
            finish(load(candidates));
        }

        void error(AdItem item, SAError error) {
            // Volatile because failures settle on callback threads while finish reads it on the
            // worker thread; a later error overwrites an earlier one.
            lastError = error;
            request.addError(item, error);
        }

        List<Candidate> bid(List<AdItem> items) {
            List<Candidate> bids = new ArrayList<>();
            List<AdItem> bidders = new ArrayList<>();
            for (AdItem item : items) {
                if (item.getType() == AdBiddingMode.Bidding) {
                    bidders.add(item);
                }
            }
            if (bidders.isEmpty()) {
                return bids;
            }
            long timeout = timeoutConfig.getBiddingTimeout();
            Phase phase = new Phase(bidders.size());
            for (AdItem item : bidders) {
                AtomicBoolean once = new AtomicBoolean();
                SAJavaConsumer<SAError> failure = e -> phase.settle(once, () -> error(item, e));
                AdSlotDelegate2 delegate = item.getSlot().getSlotDelegate();
                try {
                    if (feed) {
                        // A feed bid may hand over several ads, each priced by the same position
                        // in prices and each becoming its own candidate.
                        delegate.doFatBid(item, options, timeout, (ads, prices) -> phase.settle(once, () -> {
                            for (int i = 0; i < ads.size(); i++) {
                                bids.add(new Candidate(item, ads.get(i), prices.get(i)));
                            }
                        }), failure);
                    } else {
                        // doBid returns the ad object, while the price arrives later through the
                        // callback; only then does the bid join.
                        Candidate bid = new Candidate(item, null, 0);
                        bid.ad = delegate.doBid(item, options, timeout, price -> phase.settle(once, () -> {
                            bid.price = price;
                            bids.add(bid);
                        }), failure);
                    }
                } catch (RuntimeException e) {
                    // A delegate that throws settles as failed, so the phase doesn't wait out its
                    // timeout for it.
                    failure.accept(new SAError(SAError.NO_AVAILABLE_AD.getCode(), String.valueOf(e)));
                }
            }
            phase.await(timeout + GRACE_MS);
            // Copied under the phase's lock, which settle holds while adding, so the copy sees
            // every settled add.
            synchronized (phase) {
                return new ArrayList<>(bids);
            }
        }

        List<AdWrapper> load(List<Candidate> candidates) {
            // Batches form groups only when parallel is set and serial is not, so serial wins when
            // both are set; a group holds requestNum candidates, at least 1.
            boolean inGroups = parallel && !serial;
            int group = inGroups ? Math.max(1, requestNum) : 1;
            long groupTimeout = inGroups ? timeoutConfig.getParallelGroupTimeout() : timeoutConfig.getSingleTimeout();
            // The sum timeout bounds the whole waterfall, and each batch gets the lesser of its
            // own timeout and the time left. For example, with sum 3000 and single 1000, after
            // 2500 ms spent the next batch gets 500.
            long deadline = System.currentTimeMillis() + timeoutConfig.getSumTimeout();
            List<AdWrapper> loaded = new ArrayList<>();
            // Stops once count ads have loaded, but a batch can overshoot. For example, count 1
            // and a group of 3 that all load give 3 ads, and finish sends the extras to the cache.
            for (int i = 0; i < candidates.size() && loaded.size() < count; i += group) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    // Only the first untried candidate is charged with the timeout.
                    error(candidates.get(i).item, SAError.LOAD_TIMEOUT_ERROR);
                    break;
                }
                long timeout = Math.min(groupTimeout, left);
                List<Candidate> batch = candidates.subList(i, Math.min(candidates.size(), i + group));
                Phase phase = new Phase(batch.size());
                for (Candidate candidate : batch) {
                    loadOne(candidate, timeout, phase);
                }
                // Candidates still loading when this wait ends are dropped.
                phase.await(timeout + GRACE_MS);
                synchronized (phase) {
                    for (Candidate candidate : batch) {
                        if (candidate.loaded != null) {
                            loaded.addAll(candidate.loaded);
                        }
                    }
                }
            }
            return loaded;
        }

        void loadOne(Candidate candidate, long timeout, Phase phase) {
            AdItem item = candidate.item;
            AtomicBoolean once = new AtomicBoolean();
            SAJavaConsumer<SAError> failure = e -> phase.settle(once, () -> error(item, e));
            AdSlotDelegate2 delegate = item.getSlot().getSlotDelegate();
            if (item.getType() == AdBiddingMode.Bidding) {
                // A bidding item loads at the price it bid.
                item.setBidPrice(candidate.price);
            }
            try {
                // A feed candidate holding no ad (a manual item, or a bid whose ad is
                // SANull.VALUE) loads through doFatLoad, which may return several ads. Any other
                // candidate goes through doLoad with the bid's ad, which is null for a manual
                // item.
                if (feed && (candidate.ad == null || candidate.ad == SANull.VALUE)) {
                    delegate.doFatLoad(item, options, timeout,
                            ads -> phase.settle(once, () -> candidate.loaded = new ArrayList<AdWrapper>(ads)), failure);
                } else {
                    delegate.doLoad(item, candidate.ad, options, timeout, ad -> phase.settle(once, () -> {
                        // a bid that already holds its ad is loaded
                        if (ad.getStatus() == AdStatus.Bidded) {
                            ad.setStatus(AdStatus.Loaded);
                        }
                        candidate.loaded = Collections.singletonList(ad);
                    }), failure);
                }
            } catch (RuntimeException e) {
                failure.accept(new SAError(SAError.NO_AVAILABLE_AD.getCode(), String.valueOf(e)));
            }
        }

        void finish(List<AdWrapper> loaded) {
            // When nothing loaded, only onFailure hears, with the last recorded error or
            // NO_AVAILABLE_AD if none was recorded; onListLoaded is not called.
            if (loaded.isEmpty()) {
                if (request.getOnFailure() != null) {
                    request.getOnFailure().accept(lastError != null ? lastError : SAError.NO_AVAILABLE_AD);
                }
                return;
            }
            if (request.getOnListLoaded() != null) {
                request.getOnListLoaded().accept(new ArrayList<>(loaded));
            }
            // For example, with count 1, four loaded and cacheNum 2, ad 0 goes to the request, ads
            // 1 and 2 go to the cache and ad 3 goes to neither. With cacheOnly, used is 0 and
            // every ad is cached.
            int used = request.isCacheOnly() ? 0 : Math.min(count, loaded.size());
            for (int i = used; i < loaded.size(); i++) {
                if (request.isCacheOnly() || i - used < cacheNum) {
                    cache(loaded.get(i));
                }
            }
            // With cacheOnly the callbacks still get every loaded ad, though each one is also in
            // the cache.
            List<AdWrapper> result = request.isCacheOnly() ? loaded : loaded.subList(0, used);
            if (feed) {
                List<FeedAdItem> ads = new ArrayList<>();
                for (AdWrapper ad : result) {
                    // A feed slot's ads must be FeedAdItem, or this cast throws.
                    ads.add((FeedAdItem) ad);
                }
                if (request.getOnSuccess() != null) {
                    request.getOnSuccess().accept(ads);
                }
            } else if (request.getOnSuccessAd() != null) {
                // Only the first ad; outside cacheOnly a non-feed result holds exactly one, since
                // count is 1.
                request.getOnSuccessAd().accept(result.get(0));
            }
        }

        void cache(AdWrapper ad) {
            // Keyed by the slot, each ad expires after its own delegate's cacheTimeout and is
            // logged at the CacheAd stage.
            SACachePool.getInstance().put(SACachePool.keyForSlot(posId), ad,
                    ad.getItem().getSlot().getSlotDelegate().cacheTimeout());
            SASDKManager.getInstance().pushLogData(SASDKManager.SASDKStage.CacheAd, ad.getUuid(), ad.getItem(), null);
        }
    }
}
