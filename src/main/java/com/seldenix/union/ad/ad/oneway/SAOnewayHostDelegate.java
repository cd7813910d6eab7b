/*
 * Registers the Oneway SDK with the framework under the name ONEWAY and reports its version. Setup
 * configures the SDK with the application context and the configured app id, copies the
 * framework's debug flag, marks the SDK initialized and completes at once.
 */
package com.seldenix.union.ad.ad.oneway;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.SdkConfig2;
import com.seldenix.union.ad.core.HostDelegate;

import mobi.oneway.export.Ad.OnewaySdk;

public class SAOnewayHostDelegate extends HostDelegate {

    public static final String SA_N_ONEWAY = "ONEWAY";

    public SAOnewayHostDelegate() {
        super(SA_N_ONEWAY);
    }

    @Override
    public String SDKVersion() {
        return OnewaySdk.getVersion();
    }

    @Override
    public void doSetupSDK(SdkConfig2 sdkConfig2, SAJavaConsumer<SAError> errorSAJavaConsumer) {
        OnewaySdk.configure(YTApplicationUtils.getInstance().getContext(), sdkConfig2.getAppId());
        OnewaySdk.setDebugMode(SASDKManager.getInstance().isDebug());
        setSDKInitialized(true);
        // A null error tells the caller that setup succeeded.
        errorSAJavaConsumer.accept(null);
    }
}
