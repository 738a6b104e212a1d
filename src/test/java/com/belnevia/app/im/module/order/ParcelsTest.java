/*
 * Checks parcels waiting at the station. setUp clears PHONE's parcels, seeds two in STORAGE and
 * one SIGNED in community c1, and signs PHONE in. parcelList routes a PACKAGE_LIST tile through
 * ServiceHandler to MyCollectingPkgListActivity. The clock in Orders.Records decides the station's
 * hours; openAt fixes it to an hour of today and tearDown restores the system clock. The tests
 * cover the tab counts and the courier call, booking a delivery slot that creates an
 * EXPRESS_APPOINTMENT order, refusals outside the hours, and a station in c2 without door
 * delivery.
 */
package com.belnevia.app.im.module.order;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.ExpressToDoorActivity;
import com.belnevia.app.im.activity.MyCollectingPkgListActivity;
import com.belnevia.app.im.activity.PayActivityBelnevia;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.module.home.ServiceHandler;
import com.belnevia.app.im.module.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

import backend.Orders;
import backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Parcels at the station: the signed and unsigned tabs, the courier call, and delivery to the door. */
@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {
    /**
     * The user whose parcels and houses the tests use.
     */
    private static final String PHONE = "13800000001";
    private State state;
    private Orders.Records records;
    /**
     * Kept so the tests can check its id in the PKGs extra and its status after booking.
     */
    private Orders.Parcel sf;

    @Before
    public void setUp() {
        state = TestBackend.start();
        records = Orders.records(state);
        // Clearing before seeding makes the tab counts exactly two unsigned and one signed.
        records.parcels.removeIf(p -> PHONE.equals(p.phone));
        // Parcels are seeded in this order, so ZT2002, added after SF1001, is the newer of the two
        // stored ones.
        sf = Orders.parcel(records, PHONE, "c1", "顺丰速运", "SF1001", "STORAGE");
        Orders.parcel(records, PHONE, "c1", "中通快递", "ZT2002", "STORAGE");
        Orders.parcel(records, PHONE, "c1", "圆通速递", "YT3003", "SIGNED");
        OrdersUser.signIn(state, PHONE);
    }

    @After
    public void tearDown() {
        // Restoring the system clock keeps a time fixed by openAt from outlasting the test.
        records.clock = Clock.systemDefaultZone();
    }

    /**
     * Fixes the backend clock at the given hour today; openAt(10) gives 10:00 local time.
     */
    private void openAt(int hour) {
        ZoneId zone = ZoneId.systemDefault();
        // The same zone is used for the instant and the clock, so local time reads exactly the
        // given hour.
        records.clock = Clock.fixed(LocalDate.now().atTime(hour, 0).atZone(zone).toInstant(), zone);
    }

    /**
     * The tile is built by hand with the fields ServiceHandler routes on.
     */
    private MyCollectingPkgListActivity parcelList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BelneviaServiceNew.BelneviaService tile = new BelneviaServiceNew.BelneviaService();
        tile.setNodeType("STANDARD");
        tile.setActionType("PACKAGE_LIST");
        tile.setServiceName("我的快递");
        new ServiceHandler(main, main.getOpenDoorCase()).handle(tile);
        Intent start = nextStarted();
        // Confirms the handler routed to the parcel list before building it from that intent.
        assertEquals(MyCollectingPkgListActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(MyCollectingPkgListActivity.class, start).setup().get();
    }

    @Test
    public void tabsCountParcelsAndCallTheCourier() {
        MyCollectingPkgListActivity parcels = parcelList();
        ViewPager pager = parcels.findViewById(R.id.my_collecting_pkg_list_viewPager);
        // Each pager title ends with its count: two stored parcels in the first, one signed in the
        // second.
        waitUntil(() -> "待签收(2)".equals(pager.getAdapter().getPageTitle(0))
                && "已签收(1)".equals(pager.getAdapter().getPageTitle(1)));

        // The home page keeps the station's phone.
        waitUntil(() -> AppSetting.getInstance().getExpressServicePhone() != null);
        // The station phone comes from the home page data, so the test waits for it before tapping
        // call.
        click(parcels.findViewById(R.id.ll_call));
        // The dial intent is read from the application's shadow, not through nextStarted.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial data is tel: followed by the stored station phone.
        assertEquals("tel:" + AppSetting.getInstance().getExpressServicePhone(), dial.getDataString());
    }

    @Test
    public void deliveryToTheDoorBooksASlotAndOpensPayment() {
        // 10:00 lies inside the station's hours, so booking is allowed.
        openAt(10);
        MyCollectingPkgListActivity parcels = parcelList();
        ListView list = ((PullToRefreshListView) parcels.findViewById(R.id.my_collecting_pkg_list_lv)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // The newest parcel (ZT2002) is deselected: only SF1001 goes to the door.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.cb_select));
        // Submits with SF1001 alone selected.
        click(parcels.findViewById(R.id.submit));
        Intent start = nextStarted();
        assertEquals(ExpressToDoorActivity.class.getName(), start.getComponent().getClassName());
        // PKGs lists the selected ids, each preceded by "-", so one parcel gives "-" plus its id.
        assertEquals("-" + sf.id, start.getStringExtra("PKGs"));

        ExpressToDoorActivity door = Robolectric.buildActivity(ExpressToDoorActivity.class, start).setup().get();
        TextView fee = door.findViewById(R.id.express_coast_tv);
        // The fee comes from the backend for the one parcel: 2.00.
        waitUntil(() -> "2.00元".equals(fee.getText().toString()));
        click(door.findViewById(R.id.booking_ll));
        Dialog slots = ShadowDialog.getLatestDialog();
        // OK without turning the wheel accepts its first slot; with the clock at 10:00 that slot
        // is 1100-1300.
        click(slots.findViewById(R.id.wheel_view_ok_btn));
        // substring(5) drops "yyyy-" from the ISO date, leaving "MM-dd"; four spaces and the slot
        // follow.
        assertEquals(LocalDate.now().toString().substring(5) + "    1100-1300",
                ((TextView) door.findViewById(R.id.booking_time_tv)).getText().toString());
        // Posting creates the order and opens the pay screen.
        click(door.findViewById(R.id.express_post_bt));

        Intent pay = nextStarted();
        assertEquals(PayActivityBelnevia.class.getName(), pay.getComponent().getClassName());
        // The new order is the last one appended to state.orders.
        State.Order order = state.orders.get(state.orders.size() - 1);
        assertEquals(order.orderId, pay.getStringExtra("orderId"));
        assertEquals("EXPRESS_APPOINTMENT", order.orderType);
        assertEquals("2.00", order.summoney);
        // Booking moves the parcel's status from STORAGE to APPOINTMENT.
        assertEquals("APPOINTMENT", sf.status);

        // The order's row under 送件订单 (newest first) shows the house the parcel goes to.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_order));
        click(main.findViewById(R.id.tv_select_category));
        ((ListView) main.findViewById(R.id.my_repair_selectCategoryListView)).performItemClick(null, 4, 4);
        // Category position 4 lists the new order; the wait covers its asynchronous load.
        waitUntil(() -> OrdersTabTest.rows(main) > 0);
        View row = OrdersTabTest.page(main).findViewHolderForAdapterPosition(0).itemView;
        // The row shows the signed-in user's house address.
        assertEquals("翠湖花园1幢1单元101室", ((TextView) row.findViewById(R.id.repair_item_repairAddressTxt)).getText().toString());
    }

    @Test
    public void afterTheLastWindowTheStationIsOutOfHours() {
        // 14:00 is after the last window, so every booking step is expected to be refused.
        openAt(14);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ExpressToDoorActivity.class)
                .putExtra("SelectedAll", true).putExtra("PKGs", "-");
        // Started directly, with SelectedAll and an empty "-" list, skipping the parcel list.
        ExpressToDoorActivity door = Robolectric.buildActivity(ExpressToDoorActivity.class, start).setup().get();
        String outOfHours = "已超过站点服务时间，营业时间为09:00到15:00";
        // The out-of-hours toast already appears when the screen opens.
        waitUntil(() -> outOfHours.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting makes the next assertion see a toast raised by the tap, not the one from
        // opening.
        ShadowToast.reset();
        click(door.findViewById(R.id.booking_ll));
        assertEquals(outOfHours, ShadowToast.getTextOfLatestToast());
        // No slot wheel opens outside the hours.
        assertNull(ShadowDialog.getLatestDialog());
        click(door.findViewById(R.id.express_post_bt));
        // Posting with no slot chosen is refused with a toast, and the screen stays open.
        assertEquals("请填写预约日期", ShadowToast.getTextOfLatestToast());
        assertFalse(door.isFinishing());
    }

    @Test
    public void aStationWithoutDoorDeliveryOnlyExplains() {
        // A tenant in community c2, whose station offers no delivery to the door.
        String phone = "13800000054";
        state.user(phone, "赵租客");
        // Makes the user a TENANT member of house c2-b2-u2-202 in c2.
        state.member(phone, "c2-b2-u2-202", "TENANT", "赵租客", true);
        Orders.parcel(records, phone, "c2", "韵达快递", "YD4004", "STORAGE");
        OrdersUser.signIn(state, phone);
        // Built directly, since this test does not need the tile routing.
        MyCollectingPkgListActivity parcels = Robolectric.buildActivity(MyCollectingPkgListActivity.class).setup().get();
        TextView tip = parcels.findViewById(R.id.header_collecting_list);
        // The header shows the station's message once loaded.
        waitUntil(() -> "本网点暂不提供送件上门服务还得辛苦您来取哦".equals(tip.getText().toString()));
        click(parcels.findViewById(R.id.submit));
        // Submitting shows the same message in a dialog.
        assertEquals(tip.getText().toString(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_tips_tv)).getText().toString());
        // Submitting starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
