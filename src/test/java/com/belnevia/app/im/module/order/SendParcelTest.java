/*
 * Drives the parcel-sending screen under Robolectric against the in-process test backend. A
 * home-service tile with action PACKAGE_SEND opens SendExpressActivity. On that screen the
 * remarks, the terms dialog, the booking wheel and the agree box all stand before the submit
 * button. setUp gives each test a fresh backend State and pins that state's order clock to 10:00
 * today; tearDown puts the system clock back. The first test checks the order that is created and
 * the web page it opens; the second checks that a user with no sender address gets a toast and no
 * new order.
 */
package com.belnevia.app.im.module.order;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.SendExpressActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.module.home.ServiceHandler;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.view.DeliveryTermsDialog;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending a parcel from the default address, at a booked time, with remarks and the terms. */
@RunWith(RobolectricTestRunner.class)
public class SendParcelTest {
    /**
     * Backend data for this test, made fresh by TestBackend.start in setUp.
     */
    private State state;
    /**
     * Order records of that state; the tests only swap its clock.
     */
    private Orders.Records records;

    @Before
    public void setUp() {
        state = TestBackend.start();
        records = Orders.records(state);
        ZoneId zone = ZoneId.systemDefault();
        // Pins the clock to 10:00 of today's date in the system zone, so a run late in the evening
        // still sees 10:00 of the same day.
        records.clock = Clock.fixed(LocalDate.now().atTime(10, 0).atZone(zone).toInstant(), zone);
    }

    @After
    public void tearDown() {
        // Restores the system clock so the fixed instant does not carry over to anything that
        // reads this clock after the test.
        records.clock = Clock.systemDefaultZone();
    }

    @Test
    public void sendsFromTheDefaultAddressAndOpensTheOrder() {
        OrdersUser.signIn(state, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only node type and action type are set on the tile; the assertion below shows these are
        // enough for ServiceHandler to start the send screen.
        BelneviaServiceNew.BelneviaService tile = new BelneviaServiceNew.BelneviaService();
        tile.setNodeType("STANDARD");
        tile.setActionType("PACKAGE_SEND");
        new ServiceHandler(main, main.getOpenDoorCase()).handle(tile);
        // nextStarted hands back the next intent the app started, so the handler's intent is
        // checked before the screen is built from it.
        Intent start = nextStarted();
        assertEquals(SendExpressActivity.class.getName(), start.getComponent().getClassName());

        // Built from the handler's intent so that any extras it carries reach the screen.
        SendExpressActivity send = Robolectric.buildActivity(SendExpressActivity.class, start).setup().get();
        GridView remarks = send.findViewById(R.id.remark_gv);
        TextView sender = send.findViewById(R.id.delivery_info_addressTxt);
        // Both the remark options and the sender's default address load asynchronously, so the
        // test waits for four remarks and the address text before touching either.
        waitUntil(() -> remarks.getAdapter().getCount() == 4 && "翠湖花园1幢1单元101室".equals(sender.getText().toString()));
        // Picking remark 0 writes its text followed by a ';' separator into the remark field.
        remarks.performItemClick(null, 0, 0);
        assertEquals("易碎物品;", ((EditText) send.findViewById(R.id.remark_et)).getText().toString());

        click(send.findViewById(R.id.express_rule_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeliveryTermsDialog);
        // Dismissed so that the booking dialog below can be told apart from it.
        ShadowDialog.getLatestDialog().dismiss();

        click(send.findViewById(R.id.booking_ll));
        // getLatestDialog can still return the terms dialog until the booking dialog appears,
        // hence the extra instanceof check.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof DeliveryTermsDialog));
        // Accepts whatever time the wheel preselects.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view_ok_btn));
        // A submit while the agree box is unchecked must be refused with the toast asking the user
        // to read and accept the sending terms.
        click(send.findViewById(R.id.express_post_bt));
        assertEquals("请阅读并同意寄件条款", ShadowToast.getTextOfLatestToast());

        click(send.findViewById(R.id.agree_cb));
        click(send.findViewById(R.id.express_post_bt));
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The newest order is the last one in state.orders; the remark text ends up in its
        // subType.
        State.Order order = state.orders.get(state.orders.size() - 1);
        assertEquals("EXPRESS_SEND", order.orderType);
        assertEquals("易碎物品;", order.subType);
        // For an order id of 42 the page URL would end in orderId=42#!/orderInfo.
        assertTrue(page.getStringExtra("HTML_URL").endsWith("orderId=" + order.orderId + "#!/orderInfo"));
    }

    @Test
    public void withoutAnySenderAddressNothingIsSent() {
        String phone = "13900000091";
        // Signs in by hand: a user with an empty second argument, cleared user cache and a fresh
        // token. The temporary address carries only community c1, so the screen has a community
        // but no sender address.
        state.user(phone, "");
        AppSetting.getInstance().cleanUserCache();
        AppSetting.getInstance().setLoginToken(state.newToken(phone));
        UserAddress community = new UserAddress();
        community.communityId = "c1";
        AppSetting.getInstance().setTempAddress(community);
        int orders = state.orders.size();

        SendExpressActivity send = Robolectric.buildActivity(SendExpressActivity.class).setup().get();
        GridView remarks = send.findViewById(R.id.remark_gv);
        // Waiting for the remarks means the screen's first load is done before the submit.
        waitUntil(() -> remarks.getAdapter().getCount() == 4);
        click(send.findViewById(R.id.express_post_bt));
        assertEquals("请选择寄件地址", ShadowToast.getTextOfLatestToast());
        // The order count must be unchanged, proving the refusal happened before any order was
        // sent.
        assertEquals(orders, state.orders.size());
    }
}
