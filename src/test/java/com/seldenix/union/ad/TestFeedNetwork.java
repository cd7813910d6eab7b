package com.seldenix.union.ad;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.AdItem;
import com.seldenix.union.ad.core.AdPrice;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.AdTask;
import com.seldenix.union.ad.core.AdWrapper;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.feed.AbstractFeedAdWrapper;
import com.seldenix.union.ad.model.AdStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Youtui has no feed adapter, so the feed test gives it this express feed delegate: a loader that
 * answers with one placeholder ad, which reports its show once rendered.
 */
final class TestFeedNetwork extends AdSlotDelegate2 {

    TestFeedNetwork() {
        super("YOUTUI");
    }

    @Override
    public Object doBid(AdItem item, Map<String, Object> options, long timeout, SAJavaConsumer<Float> success, SAJavaConsumer<SAError> failure) {
        return null;
    }

    @Override
    public AdTask doFatLoad(AdItem item, Map<String, Object> options, long timeout, SAJavaConsumer<List<FeedAdItem>> success, SAJavaConsumer<SAError> failure) {
        Loader loader = new Loader();
        loader.setActivity((Activity) options.get("sa_ad_root_activity"));
        setupLoadingAd(loader, item, options, timeout, null, failure);
        loader.setFatLoadSuccessBlock(success);
        loader.fatLoad();
        return loader;
    }

    @Override
    public AdWrapper doLoad(AdItem item, Object ad, Map<String, Object> options, long timeout, SAJavaConsumer<AdWrapper> success, SAJavaConsumer<SAError> failure) {
        success.accept((AdWrapper) ad);
        return (AdWrapper) ad;
    }

    @Override
    public long cacheTimeout() {
        return 10 * 60 * 1000;
    }

    private static final class Loader extends AbstractFeedAdLoader {
        private final List<FeedAdItem> ads = new ArrayList<>();

        @Override
        public void doFatBidAd() {
            doFatLoadAd();
        }

        @Override
        public void doFatLoadAd() {
            YTMainHandlerUtils.safePostAtMainHandler(() -> opWithLock(defaultSuccessTestAndSetBlock(), () -> {
                Ad ad = new Ad(new TextView(getActivity()));
                setupWrappedAd(ad);
                ads.add(ad);
                doHandleLoaderSuccess();
            }));
        }

        @Override
        public List<FeedAdItem> doGetAds() {
            return ads;
        }
    }

    private static final class Ad extends AbstractFeedAdWrapper {
        private final View view;

        Ad(View view) {
            this.view = view;
        }

        @Override
        public AdPrice doGetPrice() {
            return null;
        }

        @Override
        public void doRender() {
            YTMainHandlerUtils.safePostAtMainHandler(() -> {
                getInteractionListener().sa_feedAdRenderSuccess();
                if (getStatus() == AdStatus.WillPlay) {
                    setStatus(AdStatus.Played);
                    getInteractionListener().sa_feedAdDidShow();
                    getInteractionListener().sa_feedAdDidExposure();
                }
            });
        }

        @Override
        public View getAdView() {
            return view;
        }
    }
}
