package com.sigmob.windad.natives;

import adstub.AdPlaceholder;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sigmob's WindNativeUnifiedAd (see com.sigmob.windad.WindAds). loadAd answers on the
 * main looper with the request's number of self-render ads (at least one). getEcpm answers
 * AdPlaceholder.ECPM.
 */
public class WindNativeUnifiedAd {
    private final String placementId;
    private final int adCount;
    private WindNativeAdLoadListener listener;

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> ads, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.placementId = request.placementId;
        this.adCount = request.adCount;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        List<WindNativeAdData> ads = new ArrayList<>();
        // Always yields max(1, adCount) ads, so 0 gives one and 3 gives three; onAdError is never
        // called, unlike Sigmob, whose loads can fail.
        for (int i = 0; i < Math.max(1, adCount); i++) {
            ads.add(new WindNativeAdData());
        }
        AdPlaceholder.post(() -> {
            if (listener != null) listener.onAdLoad(ads, placementId);
        });
    }

    public String getEcpm() {
        return String.valueOf(AdPlaceholder.ECPM);
    }
}
