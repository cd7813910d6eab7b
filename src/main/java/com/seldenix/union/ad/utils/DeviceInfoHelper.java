/*
 * Gathers device facts as plain strings: carrier name, screen resolution, connection type, and the
 * first non-loopback IPv4 and IPv6 addresses. Each of these falls back to a fixed string when a
 * system service or the interface list is unavailable, instead of throwing.
 */
package com.seldenix.union.ad.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts for the stage logs. Android hides the MAC address from apps, which read the fixed
 * value below; the IP addresses are those of the first interface that is up.
 */
public class DeviceInfoHelper {
    public static String macAddress = "02:00:00:00:00:00";
    /**
     * Both addresses are computed once, when the class first loads, and keep that value
     * afterwards; an empty string means no address was found.
     */
    public static String ipv4Address = address(false);
    public static String ipv6Address = address(true);

    public static String carrierName(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    public static String resolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String networkType(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            // Returns "none" when there is no active connected network; otherwise the type name in
            // lower case, so "WIFI" becomes "wifi".
            return info == null || !info.isConnected() ? "none" : info.getTypeName().toLowerCase();
        } catch (SecurityException e) {
            return "unknown";
        }
    }

    private static String address(boolean v6) {
        try {
            // The first address of the wanted family on the first interface that is up wins, in
            // the order the system lists them.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (v6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
