/*
 * Checks the orders tab of MainActivity against seeded orders: category and status tabs, the
 * awaiting-comment count, refresh through EventBus, paging and detail pages. ordersTab builds the
 * main screen and clicks the tab. page finds the OrderFragment that has a view, reads its
 * ViewPager's current item, and returns the recycler view of the child fragment at that index.
 * rows counts that adapter's data. page and rows are package-visible because ParcelsTest reuses
 * them.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.flyco.tablayout.SlidingTabLayout;

import backend.State;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The orders tab: categories, status tabs, the awaiting-comment count, refresh, paging and the detail pages. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
    private static final String PHONE = "13800000002";
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
        state.orders.removeIf(o -> PHONE.equals(o.phone));
        OrdersUser.signIn(state, PHONE);
    }

    private MainActivity ordersTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_order));
        return main;
    }

    /** The list of the order pager's current page. */
    static RecyclerView page(MainActivity main) {
        // Fragments whose view is not yet created are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getView() != null) {
                int current = ((androidx.viewpager.widget.ViewPager) f.getView().findViewById(R.id.view_pager)).getCurrentItem();
                // The child fragment list is indexed by the pager's current position.
                Fragment page = f.getChildFragmentManager().getFragments().get(current);
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        // Reached when no OrderFragment has a view yet.
        throw new AssertionError("no orders tab");
    }

    static int rows(MainActivity main) {
        // Counts the data list, not adapter items, so a loading footer is not included.
        return ((OrderAdapter) page(main).getAdapter()).getData().size();
    }

    @Test
    public void categoriesCountAndDetailPages() {
        // t1 is the only completed order and is uncommented, so the second tab's title carries the
        // count 1.
        OrdersUser.order(state, PHONE, "t1", "HOME_REPAIR", "COMPLETED", false);
        OrdersUser.order(state, PHONE, "t2", "PUBLIC_REPAIR", "WAIT_FOR_PROCESS", false);
        OrdersUser.order(state, PHONE, "t3", "EXPRESS_SEND", "WAIT_FOR_PROCESS", false);
        MainActivity main = ordersTab();
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        waitUntil(() -> rows(main) == 3);
        waitUntil(() -> "待评价(1)".equals(tabs.getTitleView(1).getText().toString()));

        click(main.findViewById(R.id.tv_select_category));
        ListView categories = main.findViewById(R.id.my_repair_selectCategoryListView);
        // Category position 1 narrows the list to home repairs; of the seeded orders that leaves
        // t1, so rows drop to 1.
        categories.performItemClick(null, 1, 1);
        assertEquals(View.GONE, main.findViewById(R.id.my_repair_selectCategoryLayout).getVisibility());
        // This category has five status tabs.
        assertEquals(5, tabs.getTabCount());
        waitUntil(() -> rows(main) == 1);

        // A new home repair shows after the refresh event.
        OrdersUser.order(state, PHONE, "t4", "HOME_REPAIR", "PROCESSING", false);
        // The list reloads on this event; without it t4 would not show.
        EventBus.getDefault().post(new RefreshOrderListEvent());
        waitUntil(() -> rows(main) == 2);

        // t4, the newer order, is at position 0, so position 1 is t1.
        click(page(main).findViewHolderForAdapterPosition(1).itemView);
        Intent detail = nextStarted();
        assertEquals(WebViewActivityBelnevia.class.getName(), detail.getComponent().getClassName());
        String url = detail.getStringExtra("HTML_URL");
        // The URL must carry t1's id and end with the home route; the URL is the failure message.
        assertTrue(url, url.contains("orderId=t1") && url.endsWith("#!/home"));
    }

    @Test
    public void aShortPageEndsPaging() {
        // Twelve completed, commented orders: more than one page of 10.
        for (int i = 0; i < 12; i++) {
            OrdersUser.order(state, PHONE, "c" + i, "COMMON_ORDER", "COMPLETED", true);
        }
        MainActivity main = ordersTab();
        // The first page holds 10 orders.
        waitUntil(() -> rows(main) == 10);
        RecyclerView list = page(main);
        // Scrolling to the footer loads page 2, which has 2 orders: fewer than a page, so the footer goes.
        list.scrollToPosition(10);
        waitUntil(() -> rows(main) == 12);
        // Scrolling to the last row would ask for another page if the footer were still there.
        list.scrollToPosition(11);
        // An item count equal to the 12 data rows shows that no footer item remains.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }
}
