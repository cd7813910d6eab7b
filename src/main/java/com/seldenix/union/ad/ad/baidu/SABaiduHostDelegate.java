/*
 * Registers Baidu as a host under the name BAIDU and starts its SDK with the configured app id and
 * debug flag. It also converts Baidu string error codes into SAError values. Setup completes
 * asynchronously through the SDK's init listener.
 */
package com.seldenix.union.ad.ad.baidu;

import com.seldenix.union.ad.Internal.SASDKManager;
import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.SdkConfig2;
import com.seldenix.union.ad.core.HostDelegate;
import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;

public class SABaiduHostDelegate extends HostDelegate {

    /**
     * The slot delegates pass this name to tie themselves to this host.
     */
    public final static String SA_N_BAIDU = "BAIDU";

    public SABaiduHostDelegate() {
        super(SA_N_BAIDU);
    }

    public static SAError SAErrorFromBaidu(String code, String message) {
        try {
            // "40010" becomes SAError(40010, message). A null, non-numeric or out-of-int-range
            // code throws NumberFormatException and falls back to NO_AVAILABLE_AD.
            int nCode = Integer.parseInt(code);
            return new SAError(nCode, message);
        } catch (NumberFormatException e) {
            return SAError.NO_AVAILABLE_AD;
        }
    }

    @Override
    public String SDKVersion() {
        return AdSettings.getSDKVersion();
    }

    @Override
    public void doSetupSDK(SdkConfig2 config, SAJavaConsumer<SAError> completion) {
        final BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                .setAppsid(config.getAppId())
                .setDebug(SASDKManager.getInstance().isDebug())
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                    @Override
                    public void fail() {
                        setSDKInitialized(false);
                        // The completion receives an error on failure and null on success.
                        completion.accept(SAError.SDK_NO_AVAILABLE_ERROR);
                    }

                    @Override
                    public void success() {
                        setSDKInitialized(true);
                        completion.accept(null);
                    }
                }).build(YTApplicationUtils.getInstance().getContext());
        bdAdConfig.init();
    }
}
