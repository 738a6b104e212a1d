/*
 * Drives the car-park picker through the web page's JavaScript bridge. picker opens
 * WebViewActivity on the parkRent route, takes the JsObject registered as Command and calls
 * SelectParkingSpaceForC with a type; the page then starts SelectParkPlaceActivity for a result.
 * The picker shows floors and the places of the chosen floor. Picking a place sets a result intent
 * and writes JSON to BelneViaApplication.H5STORAGE under parkPlaceInfo, which setUp removes first.
 * pickBySearch reaches a result through SearchParkPlaceActivity and hands its result intent back
 * to the picker with receiveResult.
 */
package com.belnevia.app.im.module.order;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.SearchParkPlaceActivity;
import com.belnevia.app.im.activity.SelectParkPlaceActivity;
import com.belnevia.app.im.model.IParkPlaceModel;
import com.belnevia.app.im.module.showimage.ShowImageActivity;
import com.belnevia.app.im.module.web.JHWebLayout;
import com.belnevia.app.im.module.web.JHWebViewAct;
import com.belnevia.app.im.module.web.JsObject;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The page's car-park command: floors, then places, or a search by name; the car-park pictures. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.start();
        // This user owns the places the tests pick, such as c1-car-B1-002.
        OrdersUser.signIn(state, "13800000001");
        // Removing the stored entry lets the assertions see only what this test writes.
        BelneViaApplication.H5STORAGE.remove("parkPlaceInfo");
    }

    /** The picker the page's car-park command opens, with the given type. */
    private SelectParkPlaceActivity picker(String type) {
        // The route the page loads before its command is called.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(JHWebViewAct.HTML_URL, "/imapi/h5/index.html#!/parkRent");
        JHWebViewAct web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The bridge object is looked up by the name the page uses, Command.
        JsObject bridge = (JsObject) shadowOf(((JHWebLayout) web.findViewById(R.id.web_layout)).getWebView())
                .getJavascriptInterface("Command");
        // The type decides the listing: CAR_RELET shows two floors, CAR_MANAGE one floor with one
        // place.
        bridge.SelectParkingSpaceForC(type);
        // The web screen starts the picker for a result; the picker is then built from that
        // intent.
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(SelectParkPlaceActivity.class.getName(), pick.intent.getComponent().getClassName());
        return Robolectric.buildActivity(SelectParkPlaceActivity.class, pick.intent).setup().get();
    }

    /** Searches the picker's places by name, picks the second of two matches and hands the search's answer to the picker. */
    private static void pickBySearch(SelectParkPlaceActivity select, String name) {
        // The right search button starts the search screen for a result.
        click(select.findViewById(R.id.right_search));
        ShadowActivity.IntentForResult ask = shadowOf(select).getNextStartedActivityForResult();
        SearchParkPlaceActivity search = Robolectric.buildActivity(SearchParkPlaceActivity.class, ask.intent).setup().get();
        ((EditText) search.findViewById(R.id.search_service_searchKeywordsTxt)).setText(name);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_service_resultListView)).getRefreshableView();
        // The name matches two places; the test waits for both.
        waitUntil(() -> found.getAdapter().getCount() == 2);
        // Position 1 picks the second match.
        found.performItemClick(null, 1, 1);
        // The search answers with code 100112, and the picker is given that same code.
        assertEquals(100112, shadowOf(search).getResultCode());
        // Passing the original request intent lets the picker treat this as the answer to its own
        // search.
        shadowOf(select).receiveResult(ask.intent, 100112, shadowOf(search).getResultIntent());
    }

    private static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void floorThenPlaceOrSearchByNameAnswersThePage() {
        SelectParkPlaceActivity select = picker("CAR_RELET");
        ListView floors = list(select, R.id.select_community_cityListView);
        ListView places = list(select, R.id.select_community_communityListView);
        // CAR_RELET lists two floors, and the first floor holds one place.
        waitUntil(() -> floors.getAdapter() != null && floors.getAdapter().getCount() == 2
                && places.getAdapter() != null && places.getAdapter().getCount() == 1);

        // The toolbar button reads this static list, so it is set before the click for
        // ShowImageActivity to start.
        BelneViaApplication.sCarParkImgList = Arrays.asList("/img/carpark-b1.png");
        click(select.findViewById(R.id.base_toolbar_right));
        assertEquals(ShowImageActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        // Picking the second floor loads its single place, B2-002.
        floors.performItemClick(null, 1, 1);
        waitUntil(() -> "B2-002".equals(placeName(places)));
        places.performItemClick(null, 0, 0);
        // Picking a place finishes the picker with RESULT_OK.
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The houseId joins community, car and place name as in the expected value.
        assertEquals("c1-car-B2-002", result.getStringExtra("houseId"));
        assertEquals("浙A20028", result.getStringExtra("plateNo"));
        // The default is true, so reading false proves the extra was set to false.
        assertFalse(result.getBooleanExtra("isManager", true));
        // The stored value is a JSON string containing the picked houseId.
        assertTrue(BelneViaApplication.H5STORAGE.get("parkPlaceInfo").contains("\"houseId\":\"c1-car-B2-002\""));

        // By name: the search answers the picker, which answers the page.
        select = picker("CAR_RELET");
        // Searching B1 and taking the second match yields B1-002.
        pickBySearch(select, "B1");
        assertEquals("c1-car-B1-002", shadowOf(select).getResultIntent().getStringExtra("houseId"));
        assertTrue(BelneViaApplication.H5STORAGE.get("parkPlaceInfo").contains("\"houseId\":\"c1-car-B1-002\""));
    }

    @Test
    public void searchedPlaceAnswersWithoutThePreselectedPlacesCarData() {
        SelectParkPlaceActivity select = picker("CAR_RELET");
        ListView places = list(select, R.id.select_community_communityListView);
        // The first floor is preselected and shows B1-002 before the search.
        waitUntil(() -> "B1-002".equals(placeName(places)));
        pickBySearch(select, "B2");

        Intent result = shadowOf(select).getResultIntent();
        assertEquals("c1-car-B2-002", result.getStringExtra("houseId"));
        assertEquals("B2层B2-002", result.getStringExtra("houseName"));
        // The searched place carries no plate, card number or charge end time.
        assertNull(result.getStringExtra("plateNo"));
        assertNull(result.getStringExtra("carCardNo"));
        assertNull(result.getStringExtra("chargeableEndTime"));
        // The preselected B1-002 keeps its own car data; the checks above show none of it went
        // into the searched place's result.
        IParkPlaceModel.ParkPlaceInfo first = (IParkPlaceModel.ParkPlaceInfo) places.getAdapter().getItem(0);
        assertEquals("c1-car-B1-002", first.houseId);
        assertEquals("B1层B1-002", first.houseName);
        assertEquals("浙A10028", first.plateNo);
    }

    private static String placeName(ListView places) {
        // Returns an empty string unless exactly one place is listed, so a waitUntil can compare
        // before the list has loaded.
        return places.getAdapter() != null && places.getAdapter().getCount() == 1 ? ((IParkPlaceModel.ParkPlaceInfo) places.getAdapter().getItem(0)).resName : "";
    }

    @Test
    public void managingListsOnlyTheUsersOwnPlaces() {
        // CAR_MANAGE lists the user's own places.
        SelectParkPlaceActivity select = picker("CAR_MANAGE");
        ListView places = list(select, R.id.select_community_communityListView);
        waitUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        // The user's own places sit on one floor.
        assertEquals(1, list(select, R.id.select_community_cityListView).getAdapter().getCount());
        places.performItemClick(null, 0, 0);
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("c1-car-B1-002", result.getStringExtra("houseId"));
        // The default is false, so reading true proves the manage type marks the result as the
        // manager's.
        assertTrue(result.getBooleanExtra("isManager", false));
    }
}
