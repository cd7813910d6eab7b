package mobi.oneway.export.Ad;

import android.content.Context;

/**
 * Stand-in for OneWay's OnewaySdk (the SDK is not served by a registry here; its ads are stand-ins
 * with a plain placeholder creative, so there is nothing to configure).
 */
public class OnewaySdk {
    public static void configure(Context context, String publishId) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
