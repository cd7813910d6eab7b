package com.seldenix.union.ad.ad.csj;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.ad.SAAdRegistration;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.HostDelegate;
import com.seldenix.union.ad.core.SdkConfig2;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SACSJHostDelegate extends HostDelegate {
    public static final String SA_N_CSJ = "CSJ";

    public SACSJHostDelegate() {
        super(SA_N_CSJ);
    }

    /**
     * 获取sdk版本
     */
    @Override
    public String SDKVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    /**
     * 初始化sdk，已初始化时直接回调成功
     */
    @Override
    public void doSetupSDK(SdkConfig2 config, SAJavaConsumer<SAError> completion) {
        // The flag is shared through SAAdRegistration. Once set, this delegate reports success
        // without calling TTAdSdk.init again.
        if (SAAdRegistration.isCsjGroSDKInit()) {
            this.setSDKInitialized(true);
            completion.accept(null);
            return;
        }
        // The flag is set before init finishes, so a second setup during a pending init reports
        // success immediately. A failed init clears it, so a later setup tries again.
        SAAdRegistration.setCsjGroSDKInit(true);
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(config.getAppId())
                .useTextureView(true)
                .useMediation(true)
                .debug(SASDKManager.getInstance().isDebug());
        TTAdConfig configInstance = builder.build();
        TTAdSdk.init(YTApplicationUtils.getInstance().getContext(), configInstance, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                SACSJHostDelegate.this.setSDKInitialized(true);
                completion.accept(null);
            }

            @Override
            public void fail(int code, String msg) {
                // On failure the delegate stays uninitialized, and the shared flag is cleared.
                SAAdRegistration.setCsjGroSDKInit(false);
                completion.accept(new SAError(code, msg));
            }
        });
    }
}
