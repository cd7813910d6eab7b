/*
 * Registers the KS network under the name KS and starts its SDK. doSetupSDK builds an SdkConfig
 * from the app id and the framework's debug flag, then calls KsAdSDK.init with the application
 * context. The init callback records whether the SDK is initialized and reports to completion.
 */
package com.seldenix.union.ad.ad.ks;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.SdkConfig2;
import com.seldenix.union.ad.core.HostDelegate;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

public class SAKSHostDelegate extends HostDelegate {
    /**
     * This is the network key that each slot delegate passes to its superclass constructor.
     */
    public static final String SA_N_KS = "KS";

    public SAKSHostDelegate() {
        super(SA_N_KS);
    }

    @Override
    public String SDKVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public void doSetupSDK(SdkConfig2 pa, SAJavaConsumer<SAError> completion) {
        SdkConfig config = new SdkConfig.Builder()
                .appId(pa.getAppId())
                .debug(SASDKManager.getInstance().isDebug())
                .setInitCallback(new KsInitCallback () {
                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the SDK is marked uninitialized, and the SDK's code and
                        // message go to completion as an SAError.
                        setSDKInitialized(false);
                        completion.accept(new SAError(code,msg));
                    }

                    @Override
                    public void onSuccess() {
                        setSDKInitialized(true);
                        // A null error tells completion that setup succeeded.
                        completion.accept(null);
                    }
                })
                .build();
        KsAdSDK.init(YTApplicationUtils.getInstance().getContext(), config);
    }
}
