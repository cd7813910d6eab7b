package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for UMeng share's UMImage (the SDK is not served by a registry here): an image given
 * by its URL or by a drawable resource. The system share sheet that the stand-in ShareAction
 * opens carries text, so the image goes no further than the UMWeb that holds it.
 */
public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
