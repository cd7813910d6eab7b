/*
 * Checks that the personal information screen fills sex, birthday, constellation and region
 * through dialogs and saves them to the server, and that the server refuses an over-long nickname.
 * Each test sets a new did under "umid". It then reads the stored player back with getUserByDid
 * and compares the fields with what the screen showed.
 */
package com.raldador.youzi.social;

import android.app.Dialog;
import android.widget.TextView;

import com.raldador.youzi.Calls;
import com.raldador.youzi.Launcher;
import com.raldador.youzi.R;
import com.raldador.youzi.TestServer;
import com.raldador.youzi.Until;
import com.raldador.youzi.activity.PersonalInformationActivity;
import com.raldador.youzi.bean.PlayerInfo;
import com.raldador.youzi.bean.UserInfo;
import com.seldenix.union.ad.http.HttpMethods;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user's details, picked in DialogHelper's dialogs, kept by the server and shown on the player's page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {

    /**
     * Did of the fresh user each test edits, made unique by System.nanoTime.
     */
    private String me;

    @Before
    public void user() throws Exception {
        TestServer.get();
        me = "info-" + System.nanoTime();
        // Only umid is written here; unlike the people tests, no userInfo is stored before the
        // screen opens.
        MMKV.defaultMMKV().encode("umid", me);
    }

    @Test
    public void sexBirthdayAndRegionAreSavedAndShown() throws Exception {
        PersonalInformationActivity screen = Robolectric.buildActivity(PersonalInformationActivity.class).setup().visible().get();
        TextView sex = screen.findViewById(R.id.info_sex);
        // The sex field stays empty until the profile arrives; for a new user it then shows the
        // 设置我的性别 prompt.
        Until.done(() -> sex.getText().length() > 0);
        assertEquals("设置我的性别", sex.getText().toString());

        sex.performClick();
        Dialog genders = ShadowDialog.getLatestDialog();
        // The left choice, once confirmed, shows 男 on the screen and is saved as sex 1.
        genders.findViewById(R.id.tv_left_sex_info).performClick();
        genders.findViewById(R.id.btn_confirm).performClick();
        assertEquals("男", sex.getText().toString());

        screen.findViewById(R.id.info_birthday).performClick();
        // Confirming the birthday dialog unchanged keeps its starting date, which must be today in
        // yyyy-MM-dd, and the constellation field gets filled in as well.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((TextView) screen.findViewById(R.id.info_birthday)).getText().toString());
        String constellation = ((TextView) screen.findViewById(R.id.info_constellation)).getText().toString();
        assertFalse(constellation.isEmpty());

        screen.findViewById(R.id.info_address).performClick();
        // Confirming the region dialog unchanged takes its first entries, 北京 北京 东城区.
        Launcher.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京 北京 东城区", ((TextView) screen.findViewById(R.id.info_address)).getText().toString());

        screen.findViewById(R.id.info_save).performClick();
        // Saving ends with the screen finishing, so the wait is on isFinishing.
        Until.done(screen::isFinishing);
        assertTrue(screen.isFinishing());
        PlayerInfo kept = Calls.await(cb -> HttpMethods.getInstance(4).getUserByDid(me, cb)).value();
        // the user the server answered is the one the app keeps
        assertEquals(kept.getNickName(), MMKV.defaultMMKV().decodeParcelable("userInfo", UserInfo.class).getNickName());
        // The stored record matches each field the screen showed: sex 1, birthday2 as today, the
        // same constellation and the same address.
        assertEquals(Integer.valueOf(1), kept.getSex());
        assertEquals(today, kept.getBirthday2());
        assertEquals(constellation, kept.getConstellation());
        assertEquals("北京 北京 东城区", kept.getAddress());
    }

    @Test
    public void aNicknameLongerThanTwentyIsRefused() throws Exception {
        PersonalInformationActivity screen = Robolectric.buildActivity(PersonalInformationActivity.class).setup().visible().get();
        TextView name = screen.findViewById(R.id.info_nickname);
        Until.done(() -> name.getText().length() > 0);
        // The 26-letter nickname a…z, longer than 20, is posted raw, and the error that comes back
        // names the nickName field.
        Throwable refused = Calls.await(cb -> HttpMethods.getInstance(4).postRaw("{\"nickName\":\"abcdefghijklmnopqrstuvwxyz\"}", cb)).error;
        assertTrue(refused.getMessage().contains("nickName"));
        // The stored nickname is unchanged and equals the one the screen loaded.
        assertEquals(name.getText().toString(), ((PlayerInfo) Calls.await(cb -> HttpMethods.getInstance(4).getUserByDid(me, cb)).value()).getNickName());
    }
}
