package com.qq.e.comm.pi;

import adstub.AdPlaceholder;

/**
 * Stand-in for GDT's AdData, the data bound to an express ad view (see GDTAdSdk). Its eCPM is the
 * stand-in default, AdPlaceholder.ECPM.
 */
public class AdData {
    public int getECPM() {
        return AdPlaceholder.ECPM;
    }
}
