/*
 * Keeps a process-wide registry of ad networks: for each AdnDefinition, one HostDelegate and a map
 * from AdType to a slot delegate. The static block fills both maps when the class loads. Each of
 * its lines calls register and then chains slot calls on the Registration it gets back. The
 * singleton's partner, hostDelegate and slotDelegate do the lookups and return null for anything
 * not registered, and switchHost toggles a registered host without removing it. All map writes,
 * and slot lookups, lock on SLOTS; the shared-SDK flag is a separate volatile field with its own
 * static accessors.
 */
package com.seldenix.union.ad.ad;

import com.seldenix.union.ad.ad.baidu.SABaiduHostDelegate;
import com.seldenix.union.ad.ad.baidu.SABaiduSplashSlotDelegate;
import com.seldenix.union.ad.ad.baidu.SABaiduRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.baidu.SABaiduInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.baidu.SABaiduFeedSlotDelegate;
import com.seldenix.union.ad.ad.baidu.SABaiduBannerSlotDelegate;
import com.seldenix.union.ad.ad.csj.SACSJHostDelegate;
import com.seldenix.union.ad.ad.csj.SACSJSplashSlotDelegate;
import com.seldenix.union.ad.ad.csj.SACSJRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.csj.SACSJInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.csj.SACSJFeedSlotDelegate;
import com.seldenix.union.ad.ad.gdt.SAGDTHostDelegate;
import com.seldenix.union.ad.ad.gdt.SAGDTSplashSlotDelegate;
import com.seldenix.union.ad.ad.gdt.SAGDTRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.gdt.SAGDTInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.gdt.SAGDTFeedSlotDelegate;
import com.seldenix.union.ad.ad.gro.SAGroHostDelegate;
import com.seldenix.union.ad.ad.gro.SAGroSplashSlotDelegate;
import com.seldenix.union.ad.ad.gro.SAGroRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.gro.SAGroInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.gro.SAGroFeedSlotDelegate;
import com.seldenix.union.ad.ad.ks.SAKSHostDelegate;
import com.seldenix.union.ad.ad.ks.SAKSSplashSlotDelegate;
import com.seldenix.union.ad.ad.ks.SAKSRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.ks.SAKSInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.ks.SAKSFeedSlotDelegate;
import com.seldenix.union.ad.ad.beizi.SABeiziFeedSlotDelegate;
import com.seldenix.union.ad.ad.beizi.SABeiziHostDelegate;
import com.seldenix.union.ad.ad.beizi.SABeiziRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.beizi.SABeiziSplashSlotDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGFeedSlotDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGHostDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGSplashSlotDelegate;
import com.seldenix.union.ad.ad.oneway.SAOnewayFeedSlotDelegate;
import com.seldenix.union.ad.ad.oneway.SAOnewayHostDelegate;
import com.seldenix.union.ad.ad.oneway.SAOnewayInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.oneway.SAOnewayRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.oneway.SAOnewaySplashSlotDelegate;
import com.seldenix.union.ad.ad.sigmob.SASigmobHostDelegate;
import com.seldenix.union.ad.ad.sigmob.SASigmobInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.sigmob.SASigmobRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.sigmob.SASigmobSplashSlotDelegate;
import com.seldenix.union.ad.ad.sigmob.adnative.SASigmobFeedSlotDelegate;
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
    /**
     * Held only to reach the instance methods; all state lives in the static maps, so any instance
     * sees the same registry.
     */
    private static final SAAdRegistration INSTANCE = new SAAdRegistration();
    /**
     * Keeps insertion order, so HOST_DELEGATES iterates networks in the order the static block
     * registers them; registering an existing key again keeps its original position.
     */
    private static final Map<AdnDefinition, HostDelegate> HOSTS = new LinkedHashMap<>();
    /**
     * EnumMap throws on a null key in put, while its get and containsKey just miss on null, so
     * register needs a non-null definition and the lookups test for null first.
     */
    private static final Map<AdnDefinition, Map<AdType, AdSlotDelegate2>> SLOTS = new EnumMap<>(AdnDefinition.class);

    /**
     * CSJ and GroMore share one SDK, which the first of them sets up.
     */
    private static volatile boolean csjGroSDKInit = false;

    static {
        // Each line must call register before slot, because slot fetches the inner map that
        // register creates. Only one network adds a Banner slot, and two leave out Feed or
        // Interstitial; slotDelegate returns null for any type a network did not add.
        register(AdnDefinition.YOUTUI, new SAYoutuiHostDelegate()).slot(AdType.Splash, new SAYoutuiSplashSlotDelegate()).slot(AdType.RewardVideo, new SAYoutuiRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SAYoutuiInterstitialSlotDelegate());
        register(AdnDefinition.BAIDU, new SABaiduHostDelegate()).slot(AdType.Splash, new SABaiduSplashSlotDelegate()).slot(AdType.RewardVideo, new SABaiduRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SABaiduInterstitialSlotDelegate()).slot(AdType.Feed, new SABaiduFeedSlotDelegate()).slot(AdType.Banner, new SABaiduBannerSlotDelegate());
        register(AdnDefinition.CSJ, new SACSJHostDelegate()).slot(AdType.Splash, new SACSJSplashSlotDelegate()).slot(AdType.RewardVideo, new SACSJRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SACSJInterstitialSlotDelegate()).slot(AdType.Feed, new SACSJFeedSlotDelegate());
        register(AdnDefinition.GDT, new SAGDTHostDelegate()).slot(AdType.Splash, new SAGDTSplashSlotDelegate()).slot(AdType.RewardVideo, new SAGDTRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SAGDTInterstitialSlotDelegate()).slot(AdType.Feed, new SAGDTFeedSlotDelegate());
        register(AdnDefinition.GRO, new SAGroHostDelegate()).slot(AdType.Splash, new SAGroSplashSlotDelegate()).slot(AdType.RewardVideo, new SAGroRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SAGroInterstitialSlotDelegate()).slot(AdType.Feed, new SAGroFeedSlotDelegate());
        register(AdnDefinition.KS, new SAKSHostDelegate()).slot(AdType.Splash, new SAKSSplashSlotDelegate()).slot(AdType.RewardVideo, new SAKSRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SAKSInterstitialSlotDelegate()).slot(AdType.Feed, new SAKSFeedSlotDelegate());
        register(AdnDefinition.MTG, new SAMTGHostDelegate()).slot(AdType.Splash, new SAMTGSplashSlotDelegate()).slot(AdType.RewardVideo, new SAMTGRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SAMTGInterstitialSlotDelegate()).slot(AdType.Feed, new SAMTGFeedSlotDelegate());
        register(AdnDefinition.ONEWAY, new SAOnewayHostDelegate()).slot(AdType.Splash, new SAOnewaySplashSlotDelegate()).slot(AdType.RewardVideo, new SAOnewayRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SAOnewayInterstitialSlotDelegate()).slot(AdType.Feed, new SAOnewayFeedSlotDelegate());
        register(AdnDefinition.SIGMOB, new SASigmobHostDelegate()).slot(AdType.Splash, new SASigmobSplashSlotDelegate()).slot(AdType.RewardVideo, new SASigmobRewardVideoSlotDelegate()).slot(AdType.Interstitial, new SASigmobInterstitialSlotDelegate()).slot(AdType.Feed, new SASigmobFeedSlotDelegate());
        // This network adds no Interstitial slot, so an Interstitial lookup for it returns null.
        register(AdnDefinition.BEIZI, new SABeiziHostDelegate()).slot(AdType.Splash, new SABeiziSplashSlotDelegate()).slot(AdType.RewardVideo, new SABeiziRewardVideoSlotDelegate()).slot(AdType.Feed, new SABeiziFeedSlotDelegate());
    }

    /**
     * Adds a network's slot delegates, one per ad type.
     */
    public static final class Registration {
        /**
         * Only the key is held; the slot map is fetched from SLOTS on each slot call.
         */
        private final AdnDefinition definition;

        private Registration(AdnDefinition definition) {
            this.definition = definition;
        }

        /**
         * Stores under the SLOTS lock, replacing any delegate already set for the same type, and
         * returns this so calls chain.
         */
        public Registration slot(AdType type, AdSlotDelegate2 delegate) {
            synchronized (SLOTS) {
                // Cannot be null: only register builds a Registration, and it creates this inner
                // map first, and nothing removes it.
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
        // HOSTS is also written under the SLOTS lock, so code holding that lock sees a host and
        // its slot map appear together.
        synchronized (SLOTS) {
            HOSTS.put(definition, host);
            // An existing slot map is kept, so registering a network again replaces its host
            // delegate but keeps the slot delegates added before.
            if (!SLOTS.containsKey(definition)) {
                SLOTS.put(definition, new EnumMap<>(AdType.class));
            }
        }
        return new Registration(definition);
    }

    /**
     * Returns the live map, not a copy: networks added later by register show up in it, and a
     * caller's changes alter the registry.
     */
    public static Map<AdnDefinition, HostDelegate> HOST_DELEGATES() {
        return HOSTS;
    }

    public static boolean isCsjGroSDKInit() {
        return csjGroSDKInit;
    }

    /**
     * The field is volatile, so a value set on one thread is seen by later reads on other threads.
     */
    public static void setCsjGroSDKInit(boolean init) {
        csjGroSDKInit = init;
    }

    /**
     * The network the platform names by platformId, or null for one without adapters here.
     */
    public AdnDefinition partner(String platformId) {
        // Resolves the name first, then accepts it only if a host delegate is registered, so a
        // known network without a registration gives null.
        AdnDefinition definition = AdnDefinition.fromName(platformId);
        return HOSTS.containsKey(definition) ? definition : null;
    }

    public HostDelegate hostDelegate(AdnDefinition definition) {
        // A null definition gives null without touching the map.
        return definition == null ? null : HOSTS.get(definition);
    }

    public AdSlotDelegate2 slotDelegate(AdnDefinition definition, AdType type) {
        // Locked because slot() writes the inner maps under the same lock, and EnumMap itself is
        // not synchronized.
        synchronized (SLOTS) {
            Map<AdType, AdSlotDelegate2> slots = definition == null ? null : SLOTS.get(definition);
            // Null when the network has no slot map or no delegate for this type.
            return slots == null ? null : slots.get(type);
        }
    }

    /**
     * A network switched off keeps its registration, but its items do not load.
     */
    public void switchHost(AdnDefinition definition, boolean on) {
        // Goes through hostDelegate, so a null or unregistered definition makes this a no-op.
        HostDelegate host = hostDelegate(definition);
        if (host != null) {
            // Only the host's own flag changes; HOSTS and SLOTS keep their entries.
            host.setSwitchOn(on);
        }
    }
}
