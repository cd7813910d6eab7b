/*
 * Sets up the Mintegral SDK for the ad framework. doSetupSDK reads the app id and "appKey" from
 * the config, builds the SDK configuration map, and runs init on the main handler. It then marks
 * the host initialized or not from the result.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.SdkConfig2;
import com.seldenix.union.ad.core.HostDelegate;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public class SAMTGHostDelegate extends HostDelegate {

    /**
     * Fixed rate that the MTG wrapper and loader use to turn bid prices into RMB.
     */
    public static final float SA_USD_2_RMB_RATE = 6.8f;
    public static final String SA_N_MTG = "MTG";

    public SAMTGHostDelegate() {
        super(SA_N_MTG);
    }

    @Override
    public void doSetupSDK(SdkConfig2 sdkConfig, SAJavaConsumer<SAError> failureBlock) {
        String appId = sdkConfig.getAppId();
        String appKey = sdkConfig.getConfig().get("appKey").getAsString();
        MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> sdkMap = mBridgeSDK.getMBConfigurationMap(appId, appKey);
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            mBridgeSDK.init(sdkMap, YTApplicationUtils.getInstance().getContext(), new SDKInitStatusListener() {
                @Override
                public void onInitFail(String msg) {
                    SAMTGHostDelegate.this.setSDKInitialized(false);
                    failureBlock.accept(new SAError(0, msg));
                }

                @Override
                public void onInitSuccess() {
                    SAMTGHostDelegate.this.setSDKInitialized(true);
                    // failureBlock also serves as the completion callback: it gets null on
                    // success, and on failure an error with code 0 and the SDK message.
                    failureBlock.accept(null);
                }
            });
        });
    }

    @Override
    public String SDKVersion() {
        // Reports a fixed version string.
        return "MAL_16.2.22";
    }
}
