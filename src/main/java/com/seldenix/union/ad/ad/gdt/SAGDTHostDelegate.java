/*
 * Registers the GDT SDK under the name GDT, reports its integrated version, and initialises it
 * with the application context and the configured app id.
 */
package com.seldenix.union.ad.ad.gdt;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;
import com.seldenix.union.ad.common.YTApplicationUtils;
import com.seldenix.union.ad.core.HostDelegate;
import com.seldenix.union.ad.core.SdkConfig2;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

/**
 * GDT代理
 */
public class SAGDTHostDelegate extends HostDelegate {
    public static final String SA_N_GDT = "GDT";

    public SAGDTHostDelegate() {
        super(SA_N_GDT);
    }

    @Override
    public String SDKVersion() {
        return SDKStatus.getIntegrationSDKVersion();
    }

    @Override
    public void doSetupSDK(SdkConfig2 channelConfig, SAJavaConsumer<SAError> block) {
        // Setup counts as finished right after init: the initialized flag is set and the block
        // receives a null error synchronously.
        GDTAdSdk.init(YTApplicationUtils.getInstance().getContext(), channelConfig.getAppId());
        setSDKInitialized(true);
        block.accept(null);
    }
}
