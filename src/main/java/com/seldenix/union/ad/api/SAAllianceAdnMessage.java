/*
 * Mutable description of one ad platform for the debug config: its name, SDK version, on/off state
 * and AdnDefinition. The constructor does not set the definition, so it stays null until
 * setDefinition runs. SAAllianceAdDebugConfig.switchAdnOn reads the definition to choose which
 * platform to toggle.
 */
package com.seldenix.union.ad.api;

import com.seldenix.union.ad.model.AdnDefinition;

public class SAAllianceAdnMessage {

    /**
     * 各个广告平台的名称
     */
    public String adnName;

    /**
     * 广告平台的版本
     */
    public String adnVersion;

    /**
     * 广告平台是否开启
     */
    public boolean switchOn;

    public AdnDefinition definition;

    public SAAllianceAdnMessage(String adnName, String adnVersion, boolean switchOn) {
        this.adnName = adnName;
        this.adnVersion = adnVersion;
        this.switchOn = switchOn;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdnVersion() {
        return adnVersion;
    }

    public AdnDefinition getDefinition() {
        return definition;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setAdnName(String adnName) {
        this.adnName = adnName;
    }

    public void setAdnVersion(String adnVersion) {
        this.adnVersion = adnVersion;
    }

    public void setDefinition(AdnDefinition definition) {
        this.definition = definition;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    @Override
    public String toString() {
        // Omits the definition; for example, name A, version 1.0 and switched on give
        // SAAllianceAdnMessage{adnName='A', adnVersion='1.0', switchOn=true}.
        return "SAAllianceAdnMessage{" + "adnName='" + adnName + '\'' + ", adnVersion='" + adnVersion + '\'' + ", switchOn=" + switchOn + '}';
    }
}
