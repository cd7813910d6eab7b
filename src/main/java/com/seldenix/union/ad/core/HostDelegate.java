package com.seldenix.union.ad.core;

import com.seldenix.union.ad.common.SAError;
import com.seldenix.union.ad.common.SAJavaConsumer;

/**
 * Sets up one network's SDK. Its items load only once it is set up and switched on.
 */
public abstract class HostDelegate {
    private final String name;
    private volatile boolean sdkInitialized;
    private volatile boolean switchOn = true;

    public HostDelegate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void doSetupSDK(SdkConfig2 config, SAJavaConsumer<SAError> completion);

    public abstract String SDKVersion();

    /**
     * The completion hears exactly the network's answer; a setup that throws completes with the
     * error.
     */
    public void setupSDK(SdkConfig2 config, SAJavaConsumer<SAError> completion) {
        try {
            doSetupSDK(config, completion);
        } catch (RuntimeException e) {
            completion.accept(new SAError(SAError.SDK_NO_AVAILABLE_ERROR.getCode(), String.valueOf(e)));
        }
    }

    public void setSDKInitialized(boolean sdkInitialized) {
        this.sdkInitialized = sdkInitialized;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public boolean SDKAvailable() {
        return sdkInitialized && switchOn;
    }
}
