package com.qq.e.ads.nativ;

/**
 * Stand-in for GDT's NativeUnifiedADAppMiitInfo (see com.qq.e.comm.managers.GDTAdSdk): the
 * download details of an app ad. Stand-in ads are no app ads, so none is ever made.
 */
public class NativeUnifiedADAppMiitInfo {
    private NativeUnifiedADAppMiitInfo() {
    }

    public String getAppName() {
        return null;
    }

    public String getAuthorName() {
        return null;
    }

    public String getPermissionsUrl() {
        return null;
    }
}
