/*
 * Registers the BeiZi SDK under the network name BEIZI and initializes it. doSetupSDK posts the
 * init to the main thread with the application context and configured app id, marks the SDK
 * initialized, then calls failBlock with null to signal that no error occurred.
 */
package com.seldenix.union.ad.ad.beizi;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.common.YTMainHandlerUtils;
import com.seldenix.union.ad.core.HostDelegate;
import com.seldenix.union.ad.core.SdkConfig2;
import com.beizi.fusion.BeiZis;

public class SABeiziHostDelegate extends HostDelegate {
    public static final String SA_N_BEIZI = "BEIZI";

    public SABeiziHostDelegate() {
        super(SA_N_BEIZI);
    }

    @Override
    public String SDKVersion() {
        return BeiZis.getSdkVersion();
    }

    @Override
    public void doSetupSDK(SdkConfig2 c, SAJavaConsumer<SAError> failBlock) {
        YTMainHandlerUtils.safePostAtMainHandler(() -> {
            BeiZis.init(YTApplicationUtils.getInstance().getContext(), c.getAppId());
            setSDKInitialized(true);
            failBlock.accept(null);
        });
    }
}
