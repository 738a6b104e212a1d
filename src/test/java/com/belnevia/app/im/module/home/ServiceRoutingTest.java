/*
 * Drives MainActivity's home screen under Robolectric against the test backend: it taps service
 * tiles, header buttons, banner pages and the open-door entry. For each tap it checks the Intent
 * that was started, or the toast or dialog shown, and the click and ad events the backend records.
 * Each test seeds a session through Session, opens the screen with openHome, finds views with the
 * recursive tile and banner helpers, and taps through tap. setUp and tearDown both call
 * Session.settle. tearDown also uses controller, so every test must call openHome first.
 */
package com.belnevia.app.im.module.home;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.MyCollectingPkgListActivity;
import com.belnevia.app.im.activity.OrderListActivity;
import com.belnevia.app.im.activity.PropertyEvaluateActivity;
import com.belnevia.app.im.activity.PropertyTeamListActivity;
import com.belnevia.app.im.activity.SendExpressActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.module.complaint.ComplaintAct;
import com.belnevia.app.im.module.goodsrelease.GoodsReleaseActivity;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.main.Session;
import com.belnevia.app.im.module.msgcenter.CommunityNoticeAct;
import com.belnevia.app.im.module.repair._public.PublicRepairAct;
import com.belnevia.app.im.module.repair.home.HomeRepairAct;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.view.OwnerCertificationDialog;
import com.tmall.ultraviewpager.UltraViewPager;

import java.time.LocalDate;

import backend.Home;
import backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tap on a home service: reported, then sent to its screen, or held back by the routing rules. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoutingTest {
    /**
     * Backend state from TestBackend.start. Session seeds users into it, and Home.of(st) gives the
     * click and ad logs the tests wait on.
     */
    private State st;
    /**
     * Set only by openHome. tearDown drives it through pause, stop and destroy, so a test that
     * never calls openHome would fail there on null.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        st = TestBackend.start();
        Session.settle();
    }

    @After
    public void tearDown() {
        // Takes the activity down before Session.settle runs, so its pending work does not spill
        // into the next test.
        controller.pause().stop().destroy();
        Session.settle();
    }

    private MainActivity openHome(boolean certified) {
        // Both first-show flags are switched off before setup, so the latest dialog afterwards is
        // the one the uncertified branch below dismisses.
        AppSetting.getInstance().setFirstShowOpenDoorService(false);
        AppSetting.getInstance().setFirstShowButlerService(false);
        // setup() runs create, start and resume and makes the activity visible, which is where the
        // home screen starts loading.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The grid fills asynchronously. Waiting for one known tile ensures the service list has
        // arrived before any lookup.
        waitUntil(() -> tile(main.findViewById(R.id.vp_apps), "我的包裹") != null);
        // Also waits for the static property info the app loads from the backend, so the taps
        // below happen after it is set.
        waitUntil(() -> BelneViaApplication.sPropertyInfo != null);
        // An uncertified user gets a dialog when the screen opens. Dismissing it means any dialog
        // the tests check later is one raised by their own taps.
        if (!certified) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return main;
    }

    /** The grid cell of a service. */
    public static View tile(View v, String name) {
        // Depth-first search. A HomeAppView matches only when its service-name text equals name. A
        // HomeAppView that does not match returns null without searching its children.
        if (v instanceof HomeAppView) {
            return name.contentEquals(((TextView) v.findViewById(R.id.tv_service_name)).getText()) ? v : null;
        }
        // Other view groups are searched child by child in order, so with duplicate names the
        // first cell in layout order wins. The method returns null when nothing matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = tile(((ViewGroup) v).getChildAt(i), name);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Moves the banner pager to index without animation and idles the main looper so layout
     * settles, then returns the page on screen, or null if no child lines up.
     */
    private static View banner(MainActivity main, int index) {
        ViewPager pager = ((UltraViewPager) main.findViewById(R.id.vp_banner)).getViewPager();
        pager.setCurrentItem(index, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays pages side by side and scrolls to the current one. With page width w,
            // item 2 sits at left 2w and scrollX is 2w, so this match finds it whatever the child
            // order.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Pairs a click with the Intent that nextStarted reports next.
     */
    private static Intent tap(View v) {
        click(v);
        return nextStarted();
    }

    @Test
    public void eachServiceReachesItsScreenAndIsReported() {
        String phone = "13800000001";
        // A returning user with saved login info and houses, so openHome(true) expects no
        // certification dialog.
        Session.returning(st, phone);
        MainActivity main = openHome(true);
        // Token saved by the sign-in. The web routes below must carry it in their URLs.
        String token = AppSetting.getInstance().getLoginToken();
        View grid = main.findViewById(R.id.vp_apps);
        // Each row holds a service name, then the expected activity class, then key/value pairs of
        // extras the Intent must carry. Rows with two entries check only the target.
        Object[][] routes = {
                {"我的包裹", MyCollectingPkgListActivity.class, "title", "我的包裹"},
                {"寄快递", SendExpressActivity.class},
                {"快递订单", OrderListActivity.class, "biz_id", "express-send", "type", "EXPRESS"},
                {"社区诉求", ComplaintAct.class, ComplaintAct.ARG_SERVICE_CODE, "COMPLAINT"},
                {"公区报修", PublicRepairAct.class},
                {"居家报修", HomeRepairAct.class},
                {"服务评价", PropertyEvaluateActivity.class, "MONTH", LocalDate.now().getMonthValue()},
                {"物业团队", PropertyTeamListActivity.class},
                {"物品放行", GoodsReleaseActivity.class},
        };
        for (Object[] route : routes) {
            Intent started = tap(tile(grid, (String) route[0]));
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), started.getComponent().getClassName());
            // Steps two at a time through the key/value pairs. For the express row, i=2 checks
            // biz_id and i=4 checks type.
            for (int i = 2; i < route.length; i += 2) {
                // The service name is the assertion message, so a failure names the row that
                // broke.
                assertEquals((String) route[0], route[i + 1], started.getExtras().get((String) route[i]));
            }
        }
        // Web-backed services start a WebView activity whose HTML_URL embeds the login token and a
        // route fragment after #!.
        Intent fee = tap(tile(grid, "物业缴费"));
        assertEquals(WebViewActivity.class.getName(), fee.getComponent().getClassName());
        assertTrue(fee.getStringExtra("HTML_URL").contains(token) && fee.getStringExtra("HTML_URL").contains("#!/propertyNew"));
        // The visitor link carries this user's phone and their default house id.
        assertTrue(tap(tile(grid, "访客授权")).getStringExtra("HTML_URL").contains("ownerPhone=" + phone + "&houseId=c1-b1-u1-101#!/visitorAuth"));
        Intent wyb = tap(tile(grid, "物业宝"));
        assertEquals(WebViewActivityBelnevia.class.getName(), wyb.getComponent().getClassName());
        // Checked as a whole string, with auth=1 between the token and the fragment.
        assertEquals("https://api.property-portal.example/imapi/h5/index.html?login=" + token + "&auth=1#!/wyb", wyb.getStringExtra("HTML_URL"));
        assertTrue(tap(tile(grid, "便民指南")).getStringExtra("HTML_URL").endsWith("login=" + token + "&communityId=c1#!/convenient"));
        // This tile starts the dialer rather than an activity, with community c1's site phone as
        // the number.
        Intent dial = tap(tile(grid, "联系物业"));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());

        // The weather and butler header buttons also route to token-bearing web pages.
        assertTrue(tap(main.findViewById(R.id.ib_weather)).getStringExtra("HTML_URL").endsWith("login=" + token + "#!/weather"));
        assertTrue(tap(main.findViewById(R.id.ib_exclusive_butler)).getStringExtra("HTML_URL").endsWith("login=" + token + "#!/housekeeper"));
        assertEquals(CommunityNoticeAct.class.getName(), tap(main.findViewById(R.id.card_notice_list)).getComponent().getClassName());

        // Banner page 0 opens its ad page and tags the Intent with the ad id and the AD_BANNER
        // channel.
        Intent ad = tap(banner(main, 0));
        assertEquals(WebViewActivityBelnevia.class.getName(), ad.getComponent().getClassName());
        assertEquals("b-c1-1", ad.getStringExtra("AD_DATA"));
        assertEquals("AD_BANNER", ad.getStringExtra("AD_WAY"));
        // Page 2 only shows a toast, so it is clicked directly rather than through tap.
        click(banner(main, 2));
        assertEquals("物品放行将于下月开放", ShadowToast.getTextOfLatestToast());

        // The open-door entry is only clicked. Its effect is checked through the reported click
        // below.
        click(main.findViewById(R.id.ll_open_door));
        Home home = Home.of(st);
        // Clicks are reported asynchronously, so the test waits for all of them together. Each
        // entry joins the phone, the service name and two codes with '|', and the last code may be
        // empty.
        waitUntil(() -> home.clicks.contains(phone + "|一键开门|OPEN_DOOR|OPEN_DOOR")
                && home.clicks.contains(phone + "|快递订单|EXPRESS_SEND|EXPRESS")
                && home.clicks.contains(phone + "|物业宝|INSTRO_ITEM_URL|WYB")
                && home.clicks.contains(phone + "|物品放行|ARTICLE_PASS_NEW|")
                && home.adEvents.contains(phone + "|AD_BANNER|CLICK|b-c1-1"));
    }

    @Test
    public void uncertifiedOfflineAndPaymentRules() {
        String phone = "13900000071";
        // A visitor has no house in c1, so the screen opens uncertified.
        Session.visitor(st, phone, "c1");
        MainActivity main = openHome(false);
        View grid = main.findViewById(R.id.vp_apps);

        // A repair tile needs certification. The click raises the certification dialog instead of
        // starting an activity.
        click(tile(grid, "公区报修"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof OwnerCertificationDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The property team tile is open to visitors, so it routes and is reported as usual.
        assertEquals(PropertyTeamListActivity.class.getName(), tap(tile(grid, "物业团队")).getComponent().getClassName());
        waitUntil(() -> Home.of(st).clicks.contains(phone + "|物业团队|PROPERTY_TEAM|TEAM"));

        // Clearing the active network info through the ConnectivityManager shadow makes the app
        // see no connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Log size before the offline tap, to show below that nothing new was reported.
        int reported = Home.of(st).clicks.size();
        click(tile(grid, "物业团队"));
        assertEquals("网络不佳，请检查您的网络状况", ShadowToast.getTextOfLatestToast());
        // Offline, the tap neither starts an activity nor reports a click. The toast is its only
        // effect.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(reported, Home.of(st).clicks.size());
    }

    @Test
    public void servicesTheCommunityHasNotOpened() {
        // In community c2 the two tiles below answer with a toast and start nothing.
        Session.visitor(st, "13900000072", "c2");
        MainActivity main = openHome(false);
        View grid = main.findViewById(R.id.vp_apps);
        click(tile(grid, "物业缴费"));
        assertEquals("此功能正在开发中，敬请期待...", ShadowToast.getTextOfLatestToast());
        click(tile(grid, "便民服务"));
        assertEquals("该功能正在开发中,敬请期待...", ShadowToast.getTextOfLatestToast());
        // The screen stays open and neither tap started an activity.
        assertFalse(main.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
