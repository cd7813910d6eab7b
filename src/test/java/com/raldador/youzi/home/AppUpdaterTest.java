/*
 * Drives AppUpdater against the test server's updateVersion answer for the current version code. A
 * dialog shows the newer version, tapping update downloads the APK into the external cache, and
 * the installer is started only when the package manager reports the archive as this app with the
 * same signatures. The @Before method builds the home activity, reads the latest version and works
 * out the APK's local file from its URL; checkUpdate and update run a check and a download the way
 * a user would. Ignoring a version with the box ticked stores it in MMKV, and later checks with
 * needCheckIgnore false then show no dialog.
 */
package com.raldador.youzi.home;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.bean.JsonObjectLog;
import com.raldador.youzi.util.AppUpdater;
import com.raldador.youzi.widget.MyAlertDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    private MainActivity home;
    private JsonObject latest;
    private File apk;

    @Before
    public void homeAndTheServersVersion() throws Exception {
        TestServer.get();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        latest = TestServer.getJson("reader/product/v2/updateVersion/" + JsonObjectLog.getVersionCode() + "/default")
                .getAsJsonObject().getAsJsonObject("info");
        String url = latest.get("updateUrl").getAsString();
        // The file takes the last path segment of updateUrl; for example, a URL ending in
        // /app-2.apk gives app-2.apk in the external cache dir.
        apk = new File(home.getExternalCacheDir(), url.substring(url.lastIndexOf('/') + 1));
    }

    /** The update dialog that the check showed, null when it showed none. */
    private Dialog checkUpdate(boolean needCheckIgnore, AtomicBoolean finished) throws Exception {
        // Counts the dialogs shown before the check, so only dialogs this check shows are
        // searched; the first MyAlertDialog among them is returned.
        int shown = ShadowDialog.getShownDialogs().size();
        // The second argument is the finish callback, which the test records in the AtomicBoolean;
        // the third is passed as null.
        new AppUpdater(home).checkUpdate(needCheckIgnore, () -> finished.set(true), null);
        Launcher.settle(500);
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            if (dialog instanceof MyAlertDialog) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps "update" and lets the download and the progress bar run to their end. */
    private void update(Dialog dialog) throws Exception {
        dialog.findViewById(R.id.btn_update).performClick();
        // Waits up to 50 times 100 ms of real time with Thread.sleep for the file to appear, then
        // settles 4000 ms so the progress bar and the install step can run.
        for (int i = 0; i < 50 && !apk.exists(); i++) {
            Thread.sleep(100);
        }
        Launcher.settle(4000);
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // Android answers that the download is this app, signed alike.
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Any signature works here, as long as the installed package and the archive get the same
        // array; without setPackageArchiveInfo the archive has no info, and the next test shows
        // the install being refused.
        Signature[] signatures = {new Signature("3082010a0282010100")};
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signatures;
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        Dialog dialog = checkUpdate(true, new AtomicBoolean());
        assertTrue(dialog.isShowing());
        assertEquals(latest.get("description").getAsString(),
                ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        update(dialog);

        // The server's debug state gives the size of the file it served; the downloaded file must
        // be that long, and the bar must be at its max.
        int served = TestServer.getJson("_debug/state").getAsJsonObject().getAsJsonObject("files")
                .get(apk.getName()).getAsInt();
        assertEquals(served, apk.length());
        ProgressBar bar = dialog.findViewById(R.id.progressbar_horizontal);
        assertEquals(bar.getMax(), bar.getProgress());
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI goes through the app's FileProvider authority and ends with the
        // downloaded file's name.
        assertEquals("com.raldador.youzi.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(apk.getName()));
    }

    @Test
    public void aDownloadNotSignedLikeTheAppIsNotInstalled() throws Exception {
        Dialog dialog = checkUpdate(true, new AtomicBoolean());
        update(dialog);

        // No archive info is set here, so the file downloads but no installer starts; a failure
        // toast shows and the update button is visible again.
        assertTrue(apk.exists());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("下载失败，请检查网络并重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update).getVisibility());
    }

    @Test
    public void ignoringWithTheBoxTickedKeepsThatVersionQuietUnlessAskedFor() throws Exception {
        Dialog dialog = checkUpdate(true, new AtomicBoolean());
        // Tapping the row ticks the box, and closing the dialog with the box ticked stores the
        // version code under "ignoreVersionCode".
        dialog.findViewById(R.id.ll_ignore_checkbox).performClick();
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_future_ignore)).isChecked());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(latest.get("versionCode").getAsInt(), MMKV.defaultMMKV().decodeInt("ignoreVersionCode"));

        // the check at start doesn't ask again; the one the user asks for does
        AtomicBoolean finished = new AtomicBoolean();
        // With needCheckIgnore false, the ignored version shows no dialog, yet the finish callback
        // still runs.
        assertNull(checkUpdate(false, finished));
        assertTrue(finished.get());
        assertTrue(checkUpdate(true, new AtomicBoolean()).isShowing());
    }
}
