/*
 * Keeps a process-wide snapshot of device details (MAC, carrier, network type, screen resolution,
 * IPv4 and IPv6) that a single background thread refreshes every 10 seconds once start has been
 * called. Getters read the volatile fields without locking, so each returns null until the first
 * refresh, which comes 10 seconds after start or never if start is not called. Each refresh takes
 * its context from YTApplicationUtils and its values from DeviceInfoHelper, so that context must
 * be set before the first run.
 */
package com.seldenix.union.ad.common;

import android.content.Context;

import com.seldenix.union.ad.utils.DeviceInfoHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class YTHardwareInfoCollector {
    /**
     * Both the initial delay and the period of the refresh, in seconds, as passed to
     * scheduleAtFixedRate in start.
     */
    private static final long SA_COLLECTOR_INTERVAL = 10;

    private static final YTHardwareInfoCollector INSTANCE = new YTHardwareInfoCollector();

    /**
     * Guarded by the monitor in start, so concurrent callers schedule the refresh only once;
     * nothing here resets it.
     */
    private boolean didStart = false;

    private volatile String mac;

    private volatile String carrier;

    private volatile String network;

    private volatile String resolution;

    private volatile String ipv4;

    private volatile String ipv6;

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

    private YTHardwareInfoCollector() {

    }

    /**
     * Runs on the timer thread. Fields are written one at a time, so a reader may see values from
     * two different refreshes. mac, ipv4 and ipv6 are read from DeviceInfoHelper's static fields
     * rather than computed from the context.
     */
    private void doCollect() {
        Context context = YTApplicationUtils.getInstance().getContext();

        mac = DeviceInfoHelper.macAddress;

        carrier = DeviceInfoHelper.carrierName(context);

        resolution = DeviceInfoHelper.resolution(context);

        network = DeviceInfoHelper.networkType(context);

        ipv4 = DeviceInfoHelper.ipv4Address;

        ipv6 = DeviceInfoHelper.ipv6Address;
    }

    public static YTHardwareInfoCollector getInstance() {

        return INSTANCE;
    }


    public String getCarrier() {
        return carrier;
    }

    public String getIpv4() {
        return ipv4;
    }

    public String getIpv6() {
        return ipv6;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork() {
        return network;
    }

    public String getResolution() {
        return resolution;
    }

    public void start() {
        synchronized (this) {
            if (didStart) {
                return;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    doCollect();
                }
            };
            // Fixed-rate scheduling: the first run is 10 seconds after this call, then one every
            // 10 seconds. If doCollect throws, the executor suppresses all later runs.
            timer.scheduleAtFixedRate(runnable, SA_COLLECTOR_INTERVAL, SA_COLLECTOR_INTERVAL, TimeUnit.SECONDS);
            didStart = true;
        }
    }
}
