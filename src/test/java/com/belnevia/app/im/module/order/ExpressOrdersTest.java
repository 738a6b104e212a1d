/*
 * Checks the express-orders entry against orders held in backend state. setUp removes PHONE's
 * orders and signs PHONE in, and each test then seeds its own orders with OrdersUser.order. The
 * first test routes a hand-built EXPRESS_SEND tile through ServiceHandler and checks the resulting
 * OrderListActivity: it lists the two express orders, opens a detail page in WebViewActivity and
 * starts PayActivity for the unpaid one. The second reaches the list by clicking the tile on the
 * home grid and finds the EXPRESS_SEND order alone.
 */
package com.belnevia.app.im.module.order;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.OrderListActivity;
import com.belnevia.app.im.activity.PayActivity;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.module.home.ServiceHandler;
import com.belnevia.app.im.module.home.ServiceRoutingTest;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The express orders tile: the user's express orders, a detail page, and paying an unpaid one. */
@RunWith(RobolectricTestRunner.class)
public class ExpressOrdersTest {
    /**
     * The phone every seeded order is given; the same value is used by the other order tests.
     */
    private static final String PHONE = "13800000002";
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
        // Removing PHONE's earlier orders makes the row counts below reflect only the seeded
        // orders.
        state.orders.removeIf(o -> PHONE.equals(o.phone));
        OrdersUser.signIn(state, PHONE);
    }

    @Test
    public void tileListsExpressOrdersOpensOneAndPaysTheUnpaid() {
        // The unpaid express appointment gets an amount, since paying needs one.
        OrdersUser.order(state, PHONE, "x1", "EXPRESS_APPOINTMENT", "WAITFORPAY", false).summoney = "4.00";
        OrdersUser.order(state, PHONE, "x2", "EXPRESS_SEND", "WAIT_FOR_PROCESS", false);
        // HOME_REPAIR is not an express type, so it must stay out of the list; that is why the
        // count is three rows and not four.
        OrdersUser.order(state, PHONE, "x3", "HOME_REPAIR", "PROCESSING", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BelneviaServiceNew.BelneviaService tile = new BelneviaServiceNew.BelneviaService();
        tile.setNodeType("STANDARD");
        tile.setActionType("EXPRESS_SEND");
        tile.setServiceName("快递订单");
        // ServiceHandler turns the tile into an activity start, the same path a tap on a home tile
        // takes.
        new ServiceHandler(main, main.getOpenDoorCase()).handle(tile);

        Intent start = nextStarted();
        assertEquals(OrderListActivity.class.getName(), start.getComponent().getClassName());
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, start).setup().get();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_list_lv)).getRefreshableView();
        // one header row, then the two express orders, newest first
        waitUntil(() -> list.getAdapter().getCount() == 3);

        // Row 1 is the first order after the header, x2 being newest; its click starts a detail
        // page whose URL carries the orderId.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent detail = nextStarted();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("HTML_URL").contains("orderId=x2"));

        // Row 2 is x1, the order awaiting payment.
        View unpaid = list.getAdapter().getView(2, null, list);
        // An order waiting for processing shows no pay area.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.item_order_pay_lin).getVisibility());
        click(unpaid.findViewById(R.id.item_order_pay_btn));
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the orderId of the row whose button was tapped.
        assertEquals("x1", pay.getStringExtra("orderId"));
    }

    @Test
    public void theHomeTileListsOnlyItsCategory() {
        // y1 is an express appointment, a type the home tile's list leaves out.
        OrdersUser.order(state, PHONE, "y1", "EXPRESS_APPOINTMENT", "WAITFORPAY", false);
        OrdersUser.order(state, PHONE, "y2", "EXPRESS_SEND", "WAIT_FOR_PROCESS", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View grid = main.findViewById(R.id.vp_apps);
        // The tile appears once the home grid has loaded; ServiceRoutingTest.tile finds it by its
        // name.
        waitUntil(() -> ServiceRoutingTest.tile(grid, "快递订单") != null);
        click(ServiceRoutingTest.tile(grid, "快递订单"));
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, nextStarted()).setup().get();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_list_lv)).getRefreshableView();
        // Waiting for more than the header first means the exact count of 2 below is checked after
        // loading, proving y2 is alone.
        waitUntil(() -> list.getAdapter().getCount() > 1);
        // one header row, then the tile's category (express-send) alone
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        // The single order row is y2.
        assertTrue(nextStarted().getStringExtra("HTML_URL").contains("orderId=y2"));
    }
}
