/*
 * Registers the Sigmob SDK under the network name SIGMOB and starts it from the slot
 * configuration.
 */
package com.seldenix.union.ad.ad.sigmob;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.SdkConfig2;
import com.seldenix.union.ad.core.HostDelegate;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

public class SASigmobHostDelegate extends HostDelegate {

    public static final String SA_N_SIGMOB = "SIGMOB";

    public SASigmobHostDelegate() {
        super(SA_N_SIGMOB);
    }

    @Override
    public String SDKVersion() {
        return WindAds.getVersion();
    }

    @Override
    public void doSetupSDK(SdkConfig2 config, SAJavaConsumer<SAError> completionBlock) {
        // Reads the app id and the apiKey entry from the config and starts the shared SDK with the
        // application context. It then marks the SDK initialized and calls the completion block
        // with null, meaning no error, as soon as the start call returns.
        String appId = config.getAppId();
        String appKey = config.getConfig().get("apiKey").getAsString();

        WindAds ads = WindAds.sharedAds();
        WindAdOptions options = new WindAdOptions(appId, appKey);
        ads.startWithOptions(YTApplicationUtils.getInstance().getContext(), options);
        setSDKInitialized(true);
        completionBlock.accept(null);
    }
}
