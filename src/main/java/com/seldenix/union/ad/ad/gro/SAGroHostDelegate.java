package com.seldenix.union.ad.ad.gro;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.ad.SAAdRegistration;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.HostDelegate;
import com.seldenix.union.ad.core.SdkConfig2;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SAGroHostDelegate extends HostDelegate {

    public static final String SA_N_GRO = "Gro";

    public SAGroHostDelegate() {
        super(SA_N_GRO);
    }

    @Override
    public String SDKVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public void doSetupSDK(SdkConfig2 sdkConfig, SAJavaConsumer<SAError> completion) {
        // A shared flag means init runs once for every delegate that checks it. Later calls
        // complete at once with no error.
        if (SAAdRegistration.isCsjGroSDKInit()) {
            this.setSDKInitialized(true);
            completion.accept(null);
            return;
        }
        // The flag is set before init finishes, so a call made while init is still running also
        // completes at once. A failed init clears it, so a later call tries again.
        SAAdRegistration.setCsjGroSDKInit(true);
        TTAdSdk.init(YTApplicationUtils.getInstance().getContext(), new TTAdConfig.Builder()
                .appId(sdkConfig.getAppId())
                .useTextureView(true)
                .useMediation(true)
                .debug(SASDKManager.getInstance().isDebug())
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                setSDKInitialized(true);
                completion.accept(null);
            }

            @Override
            public void fail(int code, String msg) {
                // On failure, initialized stays unset and the shared flag is cleared. Completion
                // gets the SDK's code and message.
                SAAdRegistration.setCsjGroSDKInit(false);
                completion.accept(new SAError(code,msg));
            }
        });
    }

}
