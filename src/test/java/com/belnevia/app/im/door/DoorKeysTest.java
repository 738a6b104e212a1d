/*
 * Checks how the door keys of the user's default house are fetched, stored, reloaded and dropped,
 * and how other features build on them. Each test readies the phone, signs a user in and opens the
 * door settings dialog from the home card, which fetches the keys first. The tests then compare
 * OpenDoorManager's in-memory keys and the SpConstant stored values with the backend's devices and
 * auth keys. The default house is switched on the backend state and restored in a finally block,
 * and the visitor-code URL, the H5 auth info and signing out are each checked against the same
 * keys.
 */
package com.belnevia.app.im.door;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static com.belnevia.app.im.door.DoorUser.OWNER;
import static com.belnevia.app.im.door.DoorUser.ROOM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.door.util.MD5Util;
import com.belnevia.app.im.module.home.dlg.OpenDoorSettingDlg;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.usercenter.SettingActivity;
import com.belnevia.app.im.module.web.JsObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import norrira.com.cn.deling.bean.KeyInfo;
import norrira.com.cn.deling.constant.SpConstant;

import backend.Door;
import backend.State;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The door keys of the default house: fetched, kept across a restart, dropped on a house change; the visitor code and H5 door auth built from them. */
@RunWith(RobolectricTestRunner.class)
public class DoorKeysTest {
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
        DoorUser.phoneReady();
    }

    /** Opens the door settings from the home card, which fetches the door keys first. */
    private OpenDoorSettingDlg openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View setting = main.findViewById(R.id.ll_door_setting);
        waitUntil(setting::isShown);
        click(setting);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OpenDoorSettingDlg);
        return (OpenDoorSettingDlg) ShadowDialog.getLatestDialog();
    }

    /**
     * Maps app-side KeyInfo and backend Door.Device alike to their pid strings, so both lists
     * compare as ordered lists of pids.
     */
    private static List<String> pids(List<?> keys) {
        List<String> pids = new ArrayList<>();
        for (Object k : keys) {
            pids.add(k instanceof KeyInfo ? ((KeyInfo) k).getPid() : ((Door.Device) k).pid);
        }
        return pids;
    }

    @Test
    public void keysComeWithTheDefaultHouseAndGoWithIt() {
        String phone = "13800000002";
        DoorUser.signIn(state, phone);
        openSettings();
        // The keys must match the backend's devices for the default house c1-b1-u1-102, in the
        // same order.
        List<String> pids = pids(Door.devices(state, "c1-b1-u1-102"));
        assertEquals(pids, pids(OpenDoorManager.getKeyInfos()));
        assertEquals(state.users.get(phone).userId, SpConstant.getUserId());
        assertEquals(Door.of(state).authKeys.get(phone), SpConstant.getAuthstringkey());
        // The stored key list must not hold a pid in plain text.
        assertFalse(SpConstant.getKeyList().contains(pids.get(0)));

        // A restart reads the stored (encrypted) keys back.
        OpenDoorManager.getKeyInfos().clear();
        // With the in-memory keys cleared, init can only get them from storage.
        OpenDoorManager.init(BelneViaApplication.getInstance());
        assertEquals(pids, pids(OpenDoorManager.getKeyInfos()));

        // The user's default house is now the other one: the next start drops the keys.
        for (State.Membership m : state.membersOf(phone)) {
            // Makes c2-b1-u1-101 the only default house; the finally block puts c1-b1-u1-102 back
            // so later tests find the original default even if an assertion fails.
            m.isDefault = "c2-b1-u1-101".equals(m.roomId);
        }
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Keys are dropped asynchronously after the new start sees the changed default house.
            waitUntil(() -> !OpenDoorManager.hasKeyInfo());
            assertNull(SpConstant.getUserId());
            assertEquals("", SpConstant.getKeyList());
        } finally {
            for (State.Membership m : state.membersOf(phone)) {
                m.isDefault = "c1-b1-u1-102".equals(m.roomId);
            }
        }
    }

    @Test
    public void visitorCodeAndH5AuthInfoUseTheKeys() {
        DoorUser.signIn(state, OWNER);
        OpenDoorSettingDlg settings = openSettings();
        // The visitor code page's URL must carry the first door's pid and the user's id.
        click(settings.findViewById(R.id.btn_create_visitor_code));
        String url = nextStarted().getStringExtra("HTML_URL");
        Door.Device gate = Door.devices(state, ROOM).get(0);
        assertTrue(url, url.contains(gate.pid) && url.contains(state.users.get(OWNER).userId));

        // The H5 bridge returns the auth info as a JSON string, parsed here to check its fields.
        JsonObject auth = new JsonParser().parse(new JsObject(RuntimeEnvironment.getApplication(), null)
                .getNativeStorage("authInfo")).getAsJsonObject();
        assertEquals(state.users.get(OWNER).userId, auth.get("userid").getAsString());
        // authstring is MD5 of "dl", then the timestamp, then the user's auth key: with timestamp
        // T and key K it is MD5("dlTK").
        assertEquals(MD5Util.encodeMD5("dl" + auth.get("timestamp").getAsString() + Door.of(state).authKeys.get(OWNER)),
                auth.get("authstring").getAsString());
    }

    @Test
    public void signingOutLeavesNoKeys() {
        DoorUser.signIn(state, OWNER);
        openSettings();
        assertTrue(OpenDoorManager.hasKeyInfo());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.tv_logout));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Logout completes asynchronously; the keys are checked only once the token is gone.
        waitUntil(() -> AppSetting.getInstance().getLoginToken() == null);
        assertFalse(OpenDoorManager.hasKeyInfo());
        assertNull(SpConstant.getUserId());
    }
}
