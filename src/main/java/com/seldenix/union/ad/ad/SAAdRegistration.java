package com.seldenix.union.ad.ad;

import com.seldenix.union.ad.ad.youtui.SAYoutuiHostDelegate;
import com.seldenix.union.ad.ad.youtui.SAYoutuiInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.youtui.SAYoutuiRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.youtui.SAYoutuiSplashSlotDelegate;
import com.seldenix.union.ad.core.AdSlotDelegate2;
import com.seldenix.union.ad.core.HostDelegate;
import com.seldenix.union.ad.model.AdType;
import com.seldenix.union.ad.model.AdnDefinition;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The networks the SDK can use: for each, the delegate that sets up its SDK and one slot delegate
 * per ad type. A network comes in with one statement in the static block below.
 */
public class SAAdRegistration {
    private static final SAAdRegistration INSTANCE = new SAAdRegistration();
    private static final Map<AdnDefinition, HostDelegate> HOSTS = new LinkedHashMap<>();
    private static final Map<AdnDefinition, Map<AdType, AdSlotDelegate2>> SLOTS = new EnumMap<>(AdnDefinition.class);

    /**
     * CSJ and GroMore share one SDK, which the first of them sets up.
     */
    private static volatile boolean csjGroSDKInit = false;

    static {
        register(AdnDefinition.YOUTUI, new SAYoutuiHostDelegate()).slot(AdType.Splash, new SAYoutuiSplashSlotDelegate()).slot(AdType.RewardVideo, new SAYoutuiRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SAYoutuiInterstitialSlotDelegate());
    }

    /**
     * Adds a network's slot delegates, one per ad type.
     */
    public static final class Registration {
        private final AdnDefinition definition;

        private Registration(AdnDefinition definition) {
            this.definition = definition;
        }

        public Registration slot(AdType type, AdSlotDelegate2 delegate) {
            synchronized (SLOTS) {
                SLOTS.get(definition).put(type, delegate);
            }
            return this;
        }
    }

    public static SAAdRegistration getInstance() {
        return INSTANCE;
    }

    /**
     * Registers (or replaces) a network's host delegate; its slot delegates follow with slot().
     */
    public static Registration register(AdnDefinition definition, HostDelegate host) {
        synchronized (SLOTS) {
            HOSTS.put(definition, host);
            if (!SLOTS.containsKey(definition)) {
                SLOTS.put(definition, new EnumMap<>(AdType.class));
            }
        }
        return new Registration(definition);
    }

    public static Map<AdnDefinition, HostDelegate> HOST_DELEGATES() {
        return HOSTS;
    }

    public static boolean isCsjGroSDKInit() {
        return csjGroSDKInit;
    }

    public static void setCsjGroSDKInit(boolean init) {
        csjGroSDKInit = init;
    }

    /**
     * The network the platform names by platformId, or null for one without adapters here.
     */
    public AdnDefinition partner(String platformId) {
        AdnDefinition definition = AdnDefinition.fromName(platformId);
        return HOSTS.containsKey(definition) ? definition : null;
    }

    public HostDelegate hostDelegate(AdnDefinition definition) {
        return definition == null ? null : HOSTS.get(definition);
    }

    public AdSlotDelegate2 slotDelegate(AdnDefinition definition, AdType type) {
        synchronized (SLOTS) {
            Map<AdType, AdSlotDelegate2> slots = definition == null ? null : SLOTS.get(definition);
            return slots == null ? null : slots.get(type);
        }
    }

    /**
     * A network switched off keeps its registration, but its items do not load.
     */
    public void switchHost(AdnDefinition definition, boolean on) {
        HostDelegate host = hostDelegate(definition);
        if (host != null) {
            host.setSwitchOn(on);
        }
    }
}
