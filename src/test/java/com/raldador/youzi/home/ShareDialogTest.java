/*
 * Tests ShareDialog shown over a MainActivity. Tapping the share menu shows the sheet and reports
 * its exposure. The platform button starts a system chooser with the invite text and reports the
 * choice, and the copy button puts the invite on the clipboard. Both actions close the sheet with
 * a toast. Log checks reuse MainActivityTest's logCount offset and logs filter.
 */
package com.raldador.youzi.home;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.raldador.youzi.MyApplication;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.activity.MainActivity;
import com.raldador.youzi.widget.ShareDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.raldador.youzi.home.MainActivityTest.logCount;
import static com.raldador.youzi.home.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private MainActivity home;

    @Before
    public void home() throws Exception {
        TestServer.get();
        // A fresh visible home is built before each test as the host for the sheet.
        home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /** Waits (at most 5 s) for a log of the event since before whose key has the value. */
    private static boolean awaitLog(int before, String ev, String key, String value) throws Exception {
        for (int i = 0; i < 50; i++) {
            // A record matches only if it has the key and that field read as a string equals
            // value; otherwise the loop sleeps 100 ms and tries again, 50 times in all.
            if (logs(before, ev).stream().anyMatch(log -> log.has(key) && value.equals(log.get(key).getAsString()))) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void sharingTheAppToAPlatformSendsTheInviteLinkAndReportsTheChoice() throws Exception {
        int before = logCount();
        MineTabTest.tapMenu(home, "分享");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's exposure report carries this fixed id.
        assertTrue(awaitLog(before, "exp", "ids", "3000000074000000"));

        sheet.findViewById(R.id.ll_share_btn_wechart).performClick();
        // The share is not sent directly: the next started intent is a chooser that wraps the send
        // intent, whose EXTRA_TEXT holds the invite.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(home.getString(R.string.app_name)));
        // The invite carries the package name, gameId -1 and the stored umid, or
        // MyApplication.getDid() when none is stored.
        assertTrue(text, text.contains("packageName=" + home.getPackageName() + "&gameId=-1&did="
                + MMKV.defaultMMKV().decodeString("umid", MyApplication.getDid())));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertTrue(awaitLog(before, "expo", "pid", "3000000075000000"));
    }

    @Test
    public void copyingTheLinkPutsTheInviteOnTheClipboard() throws Exception {
        // The sheet is shown directly here, without going through the menu.
        new ShareDialog(home).show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_btn_copy_url).performClick();

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item holds the copied invite text.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(home.getString(R.string.app_name)) && copied.contains("&gameId=-1&did="));
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }
}
