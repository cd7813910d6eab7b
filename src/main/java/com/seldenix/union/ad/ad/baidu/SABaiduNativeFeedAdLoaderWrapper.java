/*
 * Requests Baidu native feed ads for one slot and wraps each returned response as a feed ad, which
 * callers then read through doGetAds. A bid and a plain load both end in doFatLoadAd, which sends
 * the SDK request and starts a timeout timer. The SDK's failure, no-ad and load callbacks run
 * inside opWithLock, each with its own test-and-set block, while the timer gets the timer block.
 * Only BidError and Bidded status add a bid response report before the usual error or success
 * handling.
 */
package com.seldenix.union.ad.ad.baidu;

import android.annotation.SuppressLint;
import android.util.Log;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.core.FeedAdItem;
import com.seldenix.union.ad.feed.AbstractFeedAdLoader;
import com.seldenix.union.ad.feed.NativeAdWrapper;
import com.seldenix.union.ad.model.AdStatus;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载层
 */
public class SABaiduNativeFeedAdLoaderWrapper extends AbstractFeedAdLoader implements BaiduNativeManager.FeedAdListener {

    private  BaiduNativeManager manager;  
      
    /**
     * Filled only by onNativeLoad and never cleared here, so a second successful load appends to
     * the first one's ads; doGetAds returns this same list.
     */
    private List<FeedAdItem> ads=new ArrayList<>();
    @Override
    public void doFatBidAd() {
        // 单次调用竞价接口
        reportAdRequestStage();
        // Bidding reuses the load path, with the request stage reported before any response stage.
        doFatLoadAd();
    }

    @Override
    public void doFatLoadAd() {
        manager = new BaiduNativeManager(getActivity(), getSlotId());
        RequestParameters parameters = new RequestParameters.Builder().build();
        // After the request is sent, the timer below uses the bid timeout when bidding and the
        // load timeout otherwise. On expiry it reports a bid failure only in BidError status, then
        // passes the error to doHandleAdError.
        manager.loadFeedAd(parameters, this);
        // 加入超时定时器
        startTimeoutTimer(
                isBidding() ? getBidTimeout() : getLoadTimeout(),
                defaultTimerTestAndSetBlock(),
                (error) -> {
                    // 回传竞价结果
                    if (getStatus() == AdStatus.BidError) {
                        reportAdResponseFailureStage(error);
                    }
                    doHandleAdError(error, null);
                }
        );
    }

    @Override
    public List<FeedAdItem> doGetAds() {
        return ads;
    }

    @Override
    public void onLpClosed() {
        Log.d("SABaiduNativeFeedAd","onLpClosed");
    }

    @Override
    public void onNativeFail(int errorCode, String message) {
        // The SDK's code and message become the SAError, and onNoAd handles an empty fill the same
        // way.
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(errorCode, message);
            // 回传竞价结果
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        Log.d("SABaiduNativeFeedAdLoaderWrapper","success :"+list.toString());
        opWithLock(defaultSuccessTestAndSetBlock(), () -> {
            // Each response gets its own wrapper with this loader's activity, mute setting and
            // request info, so three responses add three items to ads.
            for(NativeResponse response:list){
                NativeAdWrapper loadedAdWrapper = new SABaiduNativeFeedAdWrapper(response);
                // 透传属性设置
                loadedAdWrapper.setActivity(getActivity());
                loadedAdWrapper.setMuted(isMuted());
                // 将当前请求信息，回传给广告包装器对象
                setupWrappedAd(loadedAdWrapper);
                ads.add(loadedAdWrapper);
            }
            // 回传竞价结果
            if (getStatus() == AdStatus.Bidded) {
                // Only Bidded status reports the whole accumulated list as the bid response.
                reportLoaderAdResponseSuccessStage(ads);
            }
            // 处理成功正确的逻辑
            doHandleLoaderSuccess();
        });
    }

    @Override
    public void onNoAd(int errorCode, String message) {
        opWithLock(defaultFailureTestAndSetBlock(), () -> {
            SAError error = new SAError(errorCode, message);
            // 回传竞价结果
            if (getStatus() == AdStatus.BidError) {
                reportAdResponseFailureStage(error);
            }
            doHandleAdError(error, null);
        });
    }

    @Override
    public void onVideoDownloadFailed() {
        Log.d("SABaiduNativeFeedAd","onVideoDownloadFailed");
    }

    @Override
    public void onVideoDownloadSuccess() {
        Log.d("SABaiduNativeFeedAd","onVideoDownloadSuccess");
    }
}
