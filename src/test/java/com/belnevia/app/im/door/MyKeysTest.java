/*
 * Robolectric tests drive the key screens against a TestBackend state. Each setUp starts that
 * state fresh, readies the phone and signs in OWNER before any activity is built. myKeys builds
 * the key list and blocks until its single row is laid out. The first test follows that row into
 * the family's keys and then opens the gate list through the JS bridge. The second pins the list's
 * desktop shortcut and launches it through login. The third drops the session token first, so the
 * list's first load fails and its empty view is expected.
 */
package com.belnevia.app.im.door;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static com.belnevia.app.im.door.DoorUser.OWNER;
import static com.belnevia.app.im.door.DoorUser.ROOM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.ShowGateListActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.ZyRepository;
import com.belnevia.app.im.module.login.LoginActivity;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.mykey.MyKeyListActivity;
import com.belnevia.app.im.module.mykey.childkey.ChildKeyActivity;
import com.belnevia.app.im.module.web.JsObject;

import backend.Door;
import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The keys a user holds (my keys, the family's keys, the gate list) and the desktop shortcut that opens the door. */
@RunWith(RobolectricTestRunner.class)
public class MyKeysTest {
    /**
     * Shared by setUp and the tests, which change it through Door.of(state) so the app sees the
     * change on its next request.
     */
    private State state;

    @Before
    public void setUp() {
        // signIn takes this state, so the backend has to be started first.
        state = TestBackend.start();
        DoorUser.phoneReady();
        DoorUser.signIn(state, OWNER);
    }

    private MyKeyListActivity myKeys() {
        MyKeyListActivity keys = Robolectric.buildActivity(MyKeyListActivity.class).setup().get();
        RecyclerView list = keys.findViewById(R.id.recycler_view);
        // Both counts are awaited because the adapter can hold the row before the RecyclerView has
        // laid out a child, and callers read getChildAt(0).
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        return keys;
    }

    @Test
    public void ownerSeesHisKeysTheFamilysAndTheGates() {
        Door.Apply family = new Door.Apply();
        family.id = "apply-mykeys";
        family.roomId = ROOM;
        family.authMobile = "13800000007";
        family.authName = "钱家属";
        family.ownerMobile = OWNER;
        family.status = "SHTG";
        // The applicant is registered as a user in state before the apply is stored.
        state.user(family.authMobile, family.authName);
        Door.of(state).applies.put(family.id, family);
        // The expected count comes from the backend rather than a constant: every SHTG apply for
        // ROOM, seeded ones included. For example, one seeded apply plus this one gives 2, which
        // tv_countKey must show and the child list must reach.
        long others = Door.of(state).applies.values().stream().filter(a -> a.roomId.equals(ROOM) && "SHTG".equals(a.status)).count();

        RecyclerView list = myKeys().findViewById(R.id.recycler_view);
        assertEquals("业主", ((TextView) list.getChildAt(0).findViewById(R.id.item_house_member_memberInfoTxt)).getText().toString());
        assertEquals(String.valueOf(others), ((TextView) list.getChildAt(0).findViewById(R.id.tv_countKey)).getText().toString());
        click(list.getChildAt(0));
        // The row's click only records the intent, so ChildKeyActivity is built from the captured
        // intent.
        Intent child = nextStarted();
        RecyclerView members = Robolectric.buildActivity(ChildKeyActivity.class, child).setup().get().findViewById(R.id.recycler_view);
        waitUntil(() -> members.getChildCount() == others);
        // The new member can sit at any position, so a match is OR-ed over all rows.
        boolean listed = false;
        for (int i = 0; i < members.getChildCount(); i++) {
            listed |= "钱家属".equals(((TextView) members.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        assertTrue(listed);

        // The keys the app holds, which a web page lists through the JS bridge.
        ZyRepository.get().getOpenDoorInfo(OWNER, ROOM).blockingFirst();
        // Open-door info for OWNER and ROOM is fetched and awaited with blockingFirst before the
        // bridge is asked to list devices. The call is then expected to start
        // ShowGateListActivity.
        new JsObject(list.getContext(), null).listAcessDevices();
        Intent gates = nextStarted();
        assertEquals(ShowGateListActivity.class.getName(), gates.getComponent().getClassName());
        ListView gateList = Robolectric.buildActivity(ShowGateListActivity.class, gates).setup().get().findViewById(R.id.listview);
        // The first row's tv_havepwd must hold the name of ROOM's first backend device, so the
        // list order follows Door.devices.
        assertEquals(2, gateList.getChildCount());
        assertEquals(Door.devices(state, ROOM).get(0).devicename,
                ((TextView) gateList.getChildAt(0).findViewById(R.id.tv_havepwd)).getText().toString());
    }

    @Test
    public void desktopShortcutOpensTheDoor() {
        // Index 0 picks ROOM's first device, the one the shortcut's open attempt should reach.
        DoorUser.standAt(state, ROOM, 0);
        MyKeyListActivity keys = myKeys();
        // fl_right pins the shortcut, and the test reads back the intent of the first pinned
        // shortcut from ShortcutManager.
        click(keys.findViewById(R.id.fl_right));
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        Intent launch = shortcuts.getPinnedShortcuts().get(0).getIntent();

        // The tap gap is waited out so the open attempt the shortcut triggers counts.
        DoorUser.waitOutTapGap();
        // Only create is run: LoginActivity with the shortcut's intent is expected to forward to
        // MainActivity. MainActivity's full setup should then open the door and show the success
        // toast within the bound of 5.
        Robolectric.buildActivity(LoginActivity.class, launch).create();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        DoorUser.awaitToast("开门成功", 5);
    }

    @Test
    public void failedFirstLoadShowsTheEmptyList() {
        // Removing the stored login token from backend state makes the first load fail with the
        // expired-login toast.
        state.tokens.remove(AppSetting.getInstance().getLoginToken());
        RecyclerView list = Robolectric.buildActivity(MyKeyListActivity.class).setup().get().findViewById(R.id.recycler_view);
        waitUntil(() -> ShadowToast.showedToast("登录状态已失效，请重新登录"));
        // After the failed load the list stays shown and renders one row, its tv_msg empty view,
        // instead of being hidden.
        assertTrue(list.isShown());
        waitUntil(() -> list.getChildCount() == 1);
        TextView empty = list.findViewById(R.id.tv_msg);
        assertEquals("暂时还没有任何钥匙", empty.getText().toString());
        assertTrue(empty.isShown());
    }
}
