/*
 * Robolectric tests cover MainActivity's home tab against TestBackend's Home, Orders and message
 * models. They check an owner's community services and badges, unread personal messages plus a
 * pushed one, and whether a failed home load uses or drops the cached home data. setUp starts the
 * backend and settles the Session, and each test signs in through Session.returning or
 * Session.visitor before open builds the activity. open keeps the controller in a field so
 * tearDown can pause, stop and destroy it. The cache tests reopen the page with a community's
 * tiles removed, putting them back in a finally block.
 */
package com.belnevia.app.im.module.home;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.MyHousesActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.manager.AdManager;
import com.belnevia.app.im.module.home.dlg.UseTipDlg;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.main.Session;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.widget.RefreshLayoutForVP;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tmall.ultraviewpager.UltraViewPager;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

import backend.Home;
import backend.Orders;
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

/** The home tab: what it shows for a community, and its fallback when the home data can't load. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private State st;
    /**
     * Holds the latest opened page; the cache tests reassign it by opening a second time.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        st = TestBackend.start();
        Session.settle();
    }

    @After
    public void tearDown() {
        // Null when a test never opened the page.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Session.settle();
    }

    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void ownerSeesCommunityServicesAndOpensHouses() {
        String phone = "13800000001";
        Session.returning(st, phone);
        MainActivity main = open();
        TextView wyb = main.findViewById(R.id.tv_wyb_text1);
        // Waits until the wallet text, the property info and the cached door ad have all arrived,
        // since the checks below read each of them.
        waitUntil(() -> "可冲抵物业费用￥312.0".equals(wyb.getText().toString())
                && BelneViaApplication.sPropertyInfo != null && AdManager.get().getDoorCacheAd() != null);

        assertEquals("杭州市翠湖花园", ((TextView) main.findViewById(R.id.tv_community_name)).getText().toString());
        // For c1 the backend gives 3 banners and 2 pages of app tiles.
        assertEquals(3, ((UltraViewPager) main.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_apps)).getAdapter().getCount());
        for (int id : new int[] {R.id.card_open_door, R.id.ib_weather, R.id.ib_exclusive_butler, R.id.card_wyb}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(BelneViaApplication.sPropertyInfo.canPay);
        assertEquals("0571-88880001", AppSetting.getInstance().getSitePhone());
        assertEquals("p-c1", AppSetting.getInstance().getProviderId());
        // The backend records a SHOW event for the first banner, keyed as phone|type|action|id.
        assertTrue(Home.of(st).adEvents.contains(phone + "|AD_BANNER|SHOW|b-c1-1"));

        // The expected badge count is parcels in STORAGE for this phone in c1. When the count is 0
        // the badge text must be empty and its visibility is not awaited.
        long waiting = Orders.records(st).parcels.stream()
                .filter(p -> p.phone.equals(phone) && "c1".equals(p.communityId) && "STORAGE".equals(p.status)).count();
        TextView badge = findBadge(main.findViewById(R.id.vp_apps));
        waitUntil(() -> waiting == 0 || badge.getVisibility() == View.VISIBLE);
        assertEquals(waiting == 0 ? "" : String.valueOf(waiting), badge.getText().toString());

        // First use: the door tip shows once (then the butler tip).
        assertTrue(ShadowDialog.getLatestDialog() instanceof UseTipDlg);
        // Once the tip has shown, the first-show flag is cleared.
        assertTrue(!AppSetting.getInstance().isFirstShowOpenDoorService());

        click(main.findViewById(R.id.ll_community_name));
        assertEquals(MyHousesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The parcel badge of the 我的包裹 tile. */
    private static TextView findBadge(View v) {
        // Depth-first search of the view tree, returning tv_pkg_num from the first matching tile,
        // or null when none is found.
        if (v instanceof HomeAppView && "我的包裹".contentEquals(((TextView) v.findViewById(R.id.tv_service_name)).getText())) {
            return v.findViewById(R.id.tv_pkg_num);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = findBadge(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void unreadPersonalMessagesShowOnTheBadgeAndAPushedOneJoinsTheList() {
        String phone = "13800000063";
        st.user(phone, "赵家属");
        st.member(phone, "c1-b2-u2-201", "FAMILY", "赵家属", true);
        // One BOSS and two ZY personal messages; marking the last one read leaves 2 unread from
        // both sources, which the badge shows.
        for (String source : new String[] {"BOSS", "ZY", "ZY"}) {
            State.Message m = new State.Message();
            m.id = "m-" + phone + "-" + st.messages.size();
            m.source = source;
            m.bizType = "SYS_MESSAGE_PERSONAL";
            m.phone = phone;
            m.title = "您的访客已到达";
            st.messages.add(m);
        }
        st.messages.get(st.messages.size() - 1).readBy.add(phone);
        Session.returning(st, phone);
        MainActivity main = open();
        TextView badge = main.findViewById(R.id.tv_unread_msg_num);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_msg_unread).getVisibility());
        // Only the message dot is shown; the notice dot stays gone.
        assertEquals(View.GONE, main.findViewById(R.id.v_notice_unread).getVisibility());

        // A message pushed while the page is shown joins the page's list.
        ViewFlipper list = main.findViewById(R.id.flipper_msg);
        // Waits for both flipper children and for jpush_bind to hold this phone before any push is
        // delivered.
        waitUntil(() -> list.getChildCount() == 2
                && phone.equals(main.getSharedPreferences("jpush_bind", 0).getString("phone", null)));
        State.Message pushed = new State.Message();
        pushed.id = "m-" + phone + "-pushed";
        pushed.source = "ZY";
        pushed.bizType = "SYS_MESSAGE_PERSONAL";
        pushed.phone = phone;
        pushed.title = "快递已到驿站";
        // Added to backend state before delivery, so a reload after the push can find it.
        st.messages.add(pushed);
        JPushInterface.deliverMessage(main, "个人消息", pushed.title, "{}");
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each flipper child holds two items, so both text views are checked.
                for (int id : new int[] {R.id.tv_item1, R.id.tv_item2}) {
                    if (pushed.title.contentEquals(((TextView) list.getChildAt(i).findViewById(id)).getText())) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void firstLoadFallsBackToCacheOfSameCommunityThenRetries() {
        // A visitor of c2: this first open succeeds and writes the home cache.
        Session.visitor(st, "13900000061", "c2");
        MainActivity main = open();
        waitUntil(() -> AppSetting.getInstance().getHomeDataCache() != null);
        // Closed before reopening so only one page runs.
        controller.pause().stop().destroy();

        Home home = Home.of(st);
        // Removing c2's tiles makes the next home load fail; finally restores them even when an
        // assertion throws.
        List<Home.Tile> tiles = home.tiles.remove("c2");
        try {
            main = open();
            ViewPager apps = main.findViewById(R.id.vp_apps);
            // main() reads the controller's activity because the local main is reassigned and
            // can't be captured by the lambda.
            waitUntil(() -> ShadowToast.showedToast(main().getString(R.string.home_poor_net_msg)));
            // With the same community's cache, the fallback shows one apps page and StateLayout
            // state -1.
            assertEquals(1, apps.getAdapter().getCount());
            RefreshLayoutForVP refresh = main.findViewById(R.id.refresh_layout);
            assertEquals(-1, ((StateLayout) refresh.getParent()).getCurrentState());
        } finally {
            home.tiles.put("c2", tiles);
        }
        // Retried every 3 s while on line.
        MainActivity shown = main;
        waitUntil(() -> ShadowToast.showedToast(shown.getString(R.string.net_connected)));

        RefreshLayoutForVP refresh = main.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        // A manual refresh must return to RefreshState.None once the reload ends.
        waitUntil(() -> refresh.getState() == RefreshState.None);
    }

    private MainActivity main() {
        return controller.get();
    }

    @Test
    public void cacheOfAnotherCommunityIsDropped() {
        Session.visitor(st, "13900000062", "c2");
        BelneviaServiceNew other = new BelneviaServiceNew();
        other.serviceList = new java.util.ArrayList<>();
        other.dataCommunityId = "c1";
        // The cached data is for c1 while the visitor is in c2.
        AppSetting.getInstance().setHomeDataCache(other);
        Home home = Home.of(st);
        List<Home.Tile> tiles = home.tiles.remove("c2");
        try {
            MainActivity main = open();
            RefreshLayoutForVP refresh = main.findViewById(R.id.refresh_layout);
            // With the load failing and a cache of another community, the page goes to state 2 and
            // the cache is cleared instead of used.
            waitUntil(() -> ((StateLayout) refresh.getParent()).getCurrentState() == 2);
            assertNull(AppSetting.getInstance().getHomeDataCache());
        } finally {
            home.tiles.put("c2", tiles);
        }
    }
}
