package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for GDT's (Tencent Youlianghui) GDTAdSdk; the SDK is not served by a registry here.
 * Its ads are stand-ins with a plain placeholder creative, so there is nothing to set up.
 */
public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
