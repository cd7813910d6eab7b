/*
 * WindNativeAdData here calls only onAdExposed and onAdClicked.
 */
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

/**
 * Stand-in for Sigmob's NativeADEventListener (see com.sigmob.windad.WindAds).
 */
public interface NativeADEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdDetailShow();

    void onAdDetailDismiss();

    void onAdError(WindAdError error);
}
