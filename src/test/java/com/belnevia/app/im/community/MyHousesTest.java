/*
 * Tests the house screens under Robolectric against the shared test backend. The cases are:
 * setting the default house from MyHousesActivity; a refusal when the membership has vanished; an
 * owner removing a member, whose push notification then leads to logout; and the
 * SelectHouseListDialog that MainActivity shows a first-login user with several houses. Each test
 * seeds memberships into State, signs the phone in through Steps, and checks both the backend's
 * records and the house stored in AppSetting. HouseChanges counts HouseChangeEvent posts while it
 * is registered.
 */
package com.belnevia.app.im.community;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.HouseMemberInfoActivity;
import com.belnevia.app.im.activity.MyHousesActivity;
import com.belnevia.app.im.activity.RemoveUserNotificationActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.event.HouseChangeEvent;
import com.belnevia.app.im.module.login.LoginActivity;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.receiver.JPushMessageReceiver;
import com.belnevia.app.im.view.SelectHouseListDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.State;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's houses: the default house, members, removal, and the first-login house picker. */
@RunWith(RobolectricTestRunner.class)
public class MyHousesTest {
    private State state;
    private Application app;

    @Before
    public void setUp() {
        state = TestBackend.start();
        Steps.closeAll();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    /** Posted when the default house changes. */
    public static class HouseChanges {
        /**
         * Counts the events received while this object is registered with the default EventBus.
         */
        int count;

        @Subscribe
        public void on(HouseChangeEvent event) {
            count++;
        }
    }

    private MyHousesActivity housesScreen() {
        MyHousesActivity screen = Steps.show(MyHousesActivity.class, null);
        // Both seeded houses must be listed before any row is tapped.
        waitUntil(() -> Steps.rows(screen.findViewById(R.id.my_houses_houseListView)) == 2);
        return screen;
    }

    private String defaultRoom(String phone) {
        // Reads the backend's record rather than the app's: the room of the first membership of
        // the phone flagged default, or null when none is flagged.
        for (State.Membership m : state.membersOf(phone)) {
            if (m.isDefault) {
                return m.roomId;
            }
        }
        return null;
    }

    @Test
    public void choosingAnotherDefaultHouse() {
        String phone = "13900000430";
        // The last argument marks the default house, as defaultRoom and the stored house id read
        // it here.
        state.member(phone, "c2-b2-u2-201", "OWNER", "吴业主", true);
        state.member(phone, "c2-b2-u2-202", "TENANT", "吴业主", false);
        Steps.signIn(state, phone);
        HouseChanges changes = new HouseChanges();
        EventBus.getDefault().register(changes);
        // Unregistering in finally means a failed assertion cannot leave this counter receiving
        // events in later tests.
        try {
            MyHousesActivity screen = housesScreen();
            PullToRefreshListView list = screen.findViewById(R.id.my_houses_houseListView);
            assertEquals("c2-b2-u2-201", AppSetting.getInstance().getHouseId());
            // Row 1 is the non-default house, c2-b2-u2-202.
            click(Steps.rowView(list, 1).findViewById(R.id.item_house_setDefaultHouseBtn));

            waitUntil(() -> ShadowToast.showedToast("设置默认房屋成功"));
            assertEquals("c2-b2-u2-202", defaultRoom(phone));
            waitUntil(() -> ((CheckBox) Steps.rowView(list, 1).findViewById(R.id.item_house_setDefaultHouseBtn)).isChecked());
            assertEquals("c2-b2-u2-202", AppSetting.getInstance().getHouseId());
            // Exactly one HouseChangeEvent is posted for the switch.
            assertEquals(1, changes.count);
        } finally {
            EventBus.getDefault().unregister(changes);
        }
    }

    @Test
    public void refusedDefaultHouseLeavesTheDefault() {
        String phone = "13900000434";
        state.member(phone, "c2-b2-u2-201", "FAMILY", "陈家属", true);
        State.Membership left = state.member(phone, "c2-b2-u2-202", "FAMILY", "陈家属", false);
        Steps.signIn(state, phone);
        HouseChanges changes = new HouseChanges();
        EventBus.getDefault().register(changes);
        try {
            PullToRefreshListView list = housesScreen().findViewById(R.id.my_houses_houseListView);
            // Removed from the second house while the list is shown: the server refuses it.
            state.members.remove(left);
            click(Steps.rowView(list, 1).findViewById(R.id.item_house_setDefaultHouseBtn));

            waitUntil(() -> ShadowToast.showedToast("您不是该房屋的成员"));
            assertEquals("c2-b2-u2-201", AppSetting.getInstance().getHouseId());
            // A refusal changes neither the stored house nor the event count.
            assertEquals(0, changes.count);
        } finally {
            EventBus.getDefault().unregister(changes);
        }
    }

    @Test
    public void ownerRemovesAMemberWhoIsToldOfIt() {
        String owner = "13900000431";
        String member = "13900000432";
        // The owner has 201 as owner and 202 as family member; the second phone is a family member
        // of 201.
        state.member(owner, "c2-b1-u2-201", "OWNER", "郑业主", true);
        state.member(owner, "c2-b1-u2-202", "FAMILY", "郑业主", false);
        state.member(member, "c2-b1-u2-201", "FAMILY", "郑家属", true);
        Steps.signIn(state, owner);
        PullToRefreshListView list = housesScreen().findViewById(R.id.my_houses_houseListView);
        Steps.tapRow(list, 1);
        // Row 1 is the house the owner joined as FAMILY, and tapping it starts nothing; row 0, the
        // owned house, opens its member list.
        assertNull(shadowOf(app).getNextStartedActivity());
        Steps.tapRow(list, 0);
        Intent intent = nextStarted();
        assertEquals(HouseMemberInfoActivity.class.getName(), intent.getComponent().getClassName());

        HouseMemberInfoActivity screen = Steps.show(HouseMemberInfoActivity.class, intent);
        assertEquals("云栖苑1幢2单元201室", screen.<TextView>findViewById(R.id.house_member_addressTxt).getText().toString());
        PullToRefreshListView members = screen.findViewById(R.id.house_member_memberListView);
        waitUntil(() -> Steps.rows(members) == 2);
        // The toolbar's right button is tapped before the row's remove button, and the removal
        // still waits for the AlertDialog's positive button.
        click(screen.findViewById(R.id.base_toolbar_right));
        click(Steps.rowView(members, 1).findViewById(R.id.item_house_member_removeBtn));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> Steps.rows(members) == 1);
        // The backend keeps no membership at all for the removed phone.
        assertTrue(state.membersOf(member).isEmpty());
        // The house list reloads on the removal and counts one person.
        waitUntil(() -> "1人".equals(((TextView) Steps.rowView(list, 0).findViewById(R.id.item_house_memberCountTxt)).getText().toString()));
        // The owner's screens are closed before the removed member signs in on the same app.
        Steps.closeAll();

        // The push service tells the removed member; its notification opens the notice.
        Steps.signIn(state, member);
        JPushMessageReceiver.setBindPushInfo(member, "c2");
        // The extra is JSON whose msgData field is itself a JSON string carrying the house id and
        // house name.
        Intent push = new Intent(JPushMessageReceiver.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushMessageReceiver.EXTRA_TITLE, "房屋成员变更")
                .putExtra(JPushMessageReceiver.EXTRA_EXTRA,
                        "{\"msgType\":\"REMOVE_USER\",\"msgData\":\"{\\\"houseId\\\":\\\"c2-b1-u2-201\\\",\\\"houseName\\\":\\\"云栖苑1幢2单元201室\\\"}\"}");
        // The receiver is called directly with the message; the notification it posts carries a
        // content intent that opens the notice screen.
        new JPushMessageReceiver().onReceive(app, push);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Intent notice = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        RemoveUserNotificationActivity removed = Steps.show(RemoveUserNotificationActivity.class, notice);
        click(removed.findViewById(R.id.remove_user_confirm));
        // Confirming the notice signs the user out and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AppSetting.getInstance().isLogin());
    }

    @Test
    public void firstLoginOwnerPicksTheDefaultHouse() {
        String phone = "13900000433";
        state.member(phone, "c1-b2-u2-202", "OWNER", "冯业主", true);
        state.member(phone, "c2-b2-u1-101", "OWNER", "冯业主", false);
        Steps.signIn(state, phone);
        // The login info stored at sign-in marks this phone's first login.
        assertTrue(AppSetting.getInstance().getLoginInfo().isFirstLogin());

        Steps.show(MainActivity.class, null);
        Dialog picker = Steps.dialogWith(R.id.lv_hose_list);
        assertTrue(picker instanceof SelectHouseListDialog);
        // Row 1 of the picker is c2-b2-u1-101, the house that was not default; the confirm button
        // then applies the choice.
        Steps.tapRow(picker.<ListView>findViewById(R.id.lv_hose_list), 1);
        click(picker.findViewById(R.id.tv_have_a_try));

        waitUntil(() -> ShadowToast.showedToast("房屋切换成功"));
        assertEquals("c2-b2-u1-101", defaultRoom(phone));
        assertEquals("c2-b2-u1-101", AppSetting.getInstance().getHouseId());
        // Applying the pick also clears the first-login flag, so the picker is not offered again.
        assertFalse(AppSetting.getInstance().getLoginInfo().isFirstLogin());
    }

    @Test
    public void confirmingThePickerKeepsTheDefaultHouse() {
        String phone = "13900000435";
        State.Membership first = state.member(phone, "c1-b1-u2-201", "OWNER", "韩业主", false);
        // The default is the second of the two memberships; confirming without a pick must leave
        // it as the default.
        State.Membership second = state.member(phone, "c2-b1-u1-102", "OWNER", "韩业主", true);
        try {
            Steps.signIn(state, phone);
            Steps.show(MainActivity.class, null);
            Dialog picker = Steps.dialogWith(R.id.lv_hose_list);
            assertTrue(picker instanceof SelectHouseListDialog);
            click(picker.findViewById(R.id.tv_have_a_try));

            waitUntil(() -> ShadowToast.showedToast("房屋切换成功"));
            assertEquals("c2-b1-u1-102", defaultRoom(phone));
        } finally {
            // Both memberships are removed from the shared State even when an assertion fails, so
            // later tests do not see this phone's houses.
            Steps.closeAll();
            state.members.remove(first);
            state.members.remove(second);
        }
    }
}
