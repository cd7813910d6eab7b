package com.raldador.youzi.welfare;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.raldador.youzi.MyApplication;
import com.raldador.youzi.TestServer;
import com.tencent.mmkv.MMKV;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the welfare tests look at: the server's record of this app's user, and the texts and
 * buttons of the screens and dialogs.
 */
final class Screens {

    private Screens() {
    }

    /** The did the app sends (see HeaderInterceptor). */
    static String did() {
        return MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid());
    }

    /** The server's state of this app's user. */
    static JsonObject user() throws Exception {
        return TestServer.getJson("_debug/state").getAsJsonObject().getAsJsonObject("users").getAsJsonObject(did());
    }

    /** The showing dialog that was opened last, or null. */
    static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Lays the screen out, so that lists have their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }
}
