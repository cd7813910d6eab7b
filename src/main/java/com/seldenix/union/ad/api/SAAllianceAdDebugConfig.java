/*
 * Debug helper that lists the registered ad platforms and turns each one on or off.
 * getAllAdnMessage copies the registration map into message objects that carry the platform
 * definition. switchAdnOn passes that definition back to the registration to toggle it, so the
 * messages given to it should come from getAllAdnMessage.
 */
package com.seldenix.union.ad.api;

import com.seldenix.union.ad.ad.SAAdRegistration;
import com.seldenix.union.ad.core.HostDelegate;
import com.seldenix.union.ad.model.AdnDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 三方开关工具类
 */
public class SAAllianceAdDebugConfig {
    /**
     * 获取所有广告平台的信息
     *
     * @return 所有的广告平台
     */
    public static List<SAAllianceAdnMessage> getAllAdnMessage() {
        List<SAAllianceAdnMessage> adnMessageList = new ArrayList<>();
        Set<AdnDefinition> set = SAAdRegistration.HOST_DELEGATES().keySet();
        for (AdnDefinition s : set) {
            HostDelegate adnSdkDelegate = SAAdRegistration.HOST_DELEGATES().get(s);
            // switchOn is filled from SDKAvailable(), not from any earlier call to switchAdnOn.
            SAAllianceAdnMessage saAllianceAdnMessage = new SAAllianceAdnMessage(s.name(), adnSdkDelegate.SDKVersion(), adnSdkDelegate.SDKAvailable());
            saAllianceAdnMessage.setDefinition(s);
            adnMessageList.add(saAllianceAdnMessage);
        }
        return adnMessageList;
    }

    /**
     * 开启或关闭某个广告平台
     *
     * @param message   广告平台信息
     * @param switchOn  是否开启
     */
    public static void switchAdnOn(SAAllianceAdnMessage message, boolean switchOn) {
        SAAdRegistration.getInstance().switchHost(message.getDefinition(), switchOn);
    }
}
