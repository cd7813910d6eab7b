/*
 * Sets up the YOUTUI ad SDK for the host layer under a network name that the slot delegates in
 * this package also pass to their base class; SDKVersion returns a fixed string.
 */
package com.seldenix.union.ad.ad.youtui;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.HostDelegate;
import com.seldenix.union.ad.core.SdkConfig2;
import com.seldenix.union.ad.ytsdk.YtConfig;
import com.seldenix.union.ad.ytsdk.YtSdk;

public class SAYoutuiHostDelegate extends HostDelegate {
    public static final String SA_N_YOUTUI = "YOUTUI";
    public SAYoutuiHostDelegate() {
        super(SA_N_YOUTUI);
    }

    @Override
    public void doSetupSDK(SdkConfig2 sdkConfig2, SAJavaConsumer<SAError> error) {
        YtConfig.Builder builder = new YtConfig.Builder();
        YtConfig ytSdkConfig = builder.debug(SASDKManager.getInstance().isDebug()).build();
        YtSdk.init(sdkConfig2.getAppId(), YTApplicationUtils.getInstance().getApplication(), ytSdkConfig);
        setSDKInitialized(true);
        // Passing null reports success; it is sent right after init returns and after the
        // initialised flag is set.
        error.accept(null);
    }

    @Override
    public String SDKVersion() {
        return "2.0.7";
    }
}
