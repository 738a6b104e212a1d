/*
 * Tests MainActivity beyond the home grid. On resume it binds push ids, marks the user online and
 * refreshes the user and property info. The bottom tabs switch ViewPager pages, and the payment
 * tab is gated by the community's canPay flag and by certification. A first back press only shows
 * a tip, and a second one finishes. Each test seeds a session through Session and opens the screen
 * with open. It then waits on the backend's Home records or the app's statics. tearDown uses
 * controller, so each test must call open.
 */
package com.belnevia.app.im.module.main;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.view.OwnerCertificationDialog;

import cn.jpush.android.api.JPushInterface;

import java.time.Duration;

import backend.Home;
import backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its tabs, the payment gate, back to exit, and what every resume refreshes. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Backend state. Home.of(st) gives its records of push bindings, online users and clicks.
     */
    private State st;
    /**
     * Set by open and destroyed in tearDown.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        st = TestBackend.start();
        Session.settle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        Session.settle();
    }

    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void ownerResumeBindsAndRefreshesThenTabsSwitch() {
        String phone = "13800000001";
        Session.returning(st, phone);
        Home home = Home.of(st);
        // Removing the online mark first shows that the resume below sets it again.
        home.online.remove(phone);
        MainActivity main = open();
        // Resume work is asynchronous. The test waits until the Boss binding ends with c1, a JPush
        // id is stored and the user is online. It also waits until the saved user is no longer
        // flagged fromLoginInfo and property info is loaded.
        waitUntil(() -> (home.bossPush.get(phone) + "").endsWith("|c1") && home.zyPush.containsKey(phone)
                && home.online.containsKey(phone) && !AppSetting.getInstance().getBelneviaUser().fromLoginInfo
                && BelneViaApplication.sPropertyInfo != null);
        // The id bound for push is this device's JPush registration id.
        assertEquals(JPushInterface.getRegistrationID(main), home.zyPush.get(phone));
        assertEquals("张业主", AppSetting.getInstance().getBelneviaUser().userName);

        ViewPager pager = main.findViewById(R.id.view_pager);
        click(main.findViewById(R.id.tab_order));
        // The order tab is page 2, payment is page 1 and the user tab is page 3.
        assertEquals(2, pager.getCurrentItem());
        click(main.findViewById(R.id.tab_payment));
        assertEquals(1, pager.getCurrentItem());
        // Opening the payment tab is reported as a fee click whose last field is empty.
        waitUntil(() -> home.clicks.contains(phone + "|物业缴费|PROPERTY_FEE|"));
        // A new Intent with ARG_PAGE selects that page on the open activity and marks its tab
        // selected.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra(MainActivity.ARG_PAGE, 3));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_user).isSelected());

        // The main looper clock is advanced three seconds before the back presses below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertEquals(main.getString(R.string.app_exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void paymentTabRefusedWhereFeesCannotBePaid() {
        Session.visitor(st, "13900000051", "c2");
        MainActivity main = open();
        // c2 reports canPay false, and the test waits for that before tapping.
        waitUntil(() -> BelneViaApplication.sPropertyInfo != null && !BelneViaApplication.sPropertyInfo.canPay);
        click(main.findViewById(R.id.tab_payment));
        assertEquals("当前小区暂不支持缴费，敬请期待...", ShadowToast.getTextOfLatestToast());
        // The pager stays on page 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void uncertifiedUserIsAskedToCertifyInsteadOfPaying() {
        Session.visitor(st, "13900000052", "c1");
        // As in the home tests, both first-show flags are off, so the latest dialog after open is
        // the certification dialog.
        AppSetting.getInstance().setFirstShowOpenDoorService(false);
        AppSetting.getInstance().setFirstShowButlerService(false);
        MainActivity main = open();
        OwnerCertificationDialog first = (OwnerCertificationDialog) ShadowDialog.getLatestDialog();
        first.dismiss();
        // c1 can pay, so only certification blocks payment below.
        waitUntil(() -> BelneViaApplication.sPropertyInfo != null && BelneViaApplication.sPropertyInfo.canPay);
        click(main.findViewById(R.id.tab_payment));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // The payment tap shows the same dialog instance again instead of switching page.
        assertTrue(first.isShowing());
        click(first.findViewById(R.id.oc_commit_btn));
        // Committing in the dialog sends the user to pick a building.
        assertEquals(SelectBuildingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changedDefaultHouseSwitchesHomeAndPush() {
        String phone = "13800000053";
        // A tenant with a house in each of c1 and c2, with c1 the default at sign-in.
        st.user(phone, "王租客");
        State.Membership c1 = st.member(phone, "c1-b2-u2-202", "TENANT", "王租客", true);
        State.Membership c2 = st.member(phone, "c2-b2-u2-202", "TENANT", "王租客", false);
        Session.returning(st, phone);
        // The default changed elsewhere (another phone) since the last refresh.
        c1.isDefault = false;
        c2.isDefault = true;
        MainActivity main = open();
        TextView name = main.findViewById(R.id.tv_community_name);
        // Waits until the header shows c2's name and the Boss binding has moved to c2.
        waitUntil(() -> "杭州市云栖苑".equals(name.getText().toString())
                && (Home.of(st).bossPush.get(phone) + "").endsWith("|c2"));
        // The saved house id and site phone now follow the c2 house.
        assertEquals("c2-b2-u2-202", AppSetting.getInstance().getHouseId());
        assertEquals("0571-88880002", AppSetting.getInstance().getSitePhone());
    }
}
