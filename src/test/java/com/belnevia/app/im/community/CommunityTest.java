/*
 * Tests how a signed-in user gets a community, under Robolectric against the shared test backend.
 * LocationActivity lists the communities near a simulated GPS fix, or shows a hint when there is
 * no fix. SelectCommunityActivity lets the user pick a city's community by hand, reached either
 * from LocationActivity or from the building page's re-select button. Each pick is checked through
 * AppSetting's temporary address and through the activities started or finished afterwards.
 */
package com.belnevia.app.im.community;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.LocationActivity;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.activity.SelectCommunityActivity;
import com.belnevia.app.im.activity.adpater.SelectCommunityCommunityAdapter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.model.ICityModel;
import com.belnevia.app.im.module.main.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a community: from the location fix, or by hand. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private State state;
    private Application app;

    @Before
    public void setUp() {
        state = TestBackend.start();
        Steps.closeAll();
        app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any screen exists, so LocationActivity's
        // location requests are not refused for lack of permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        Steps.closeAll();
    }

    /** A signed-in user without a community: MainActivity sends them to LocationActivity. */
    private LocationActivity locationScreen(String phone) {
        Steps.signIn(state, phone);
        // MainActivity is created but not shown: with no community chosen, it finishes itself and
        // starts LocationActivity.
        assertTrue(Steps.create(MainActivity.class).isFinishing());
        Intent location = nextStarted();
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        return Steps.show(LocationActivity.class, location);
    }

    @Test
    public void nearbyCommunityFromTheFixBecomesTempAddress() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2760);
        fix.setLongitude(120.1240);
        fix.setTime(System.currentTimeMillis());
        // The fix is handed to the shadow LocationManager before the screen is created, so it is
        // already there when the screen asks for a location.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);

        LocationActivity screen = locationScreen("13900000401");
        PullToRefreshListView list = screen.findViewById(R.id.location_lv);
        // The wait lets the asynchronous load finish before the exact count is asserted, so an
        // unfinished load cannot pass as a one-row or empty list.
        waitUntil(() -> Steps.rows(list) > 0);
        assertEquals(1, Steps.rows(list));
        Steps.tapRow(list, 0);

        // The tapped community, c1, is stored as the temporary address before MainActivity is
        // started again.
        assertEquals("c1", AppSetting.getInstance().getTempAddress().communityId);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noFixShowsTheManualChoiceHint() {
        LocationActivity screen = locationScreen("13900000402");
        TextView hint = screen.findViewById(R.id.location_tv);
        // No fix was simulated in this test, so the screen falls back to its manual-choice hint
        // and lists no communities.
        waitUntil(() -> "无法定位到小区，请手动选择".equals(hint.getText().toString()));
        assertEquals(0, Steps.rows(screen.findViewById(R.id.location_lv)));
    }

    private SelectCommunityActivity communityScreen(Intent intent) {
        assertEquals(SelectCommunityActivity.class.getName(), intent.getComponent().getClassName());
        SelectCommunityActivity screen = Steps.show(SelectCommunityActivity.class, intent);
        ListView communities = screen.findViewById(R.id.select_community_communityListView);
        // The community list is waited on because it loads asynchronously; two communities are
        // expected for the first city.
        waitUntil(() -> communities.getAdapter() != null && communities.getAdapter().getCount() == 2);
        ListView cities = screen.findViewById(R.id.select_community_cityListView);
        assertEquals("杭州市", ((ICityModel.CityInfo) cities.getAdapter().getItem(0)).cityName);
        return screen;
    }

    @Test
    public void manualChoiceFromLocationOpensMainAndClosesBoth() {
        LocationActivity location = locationScreen("13900000403");
        click(location.findViewById(R.id.base_toolbar_right));
        Intent intent = nextStarted();
        SelectCommunityActivity screen = communityScreen(intent);
        Steps.tapRow(screen.<ListView>findViewById(R.id.select_community_communityListView), 1);

        // Row 1 is community c2; its name and province id are copied into the temporary address.
        assertEquals("云栖苑", AppSetting.getInstance().getTempAddress().communityName);
        assertEquals("330000", AppSetting.getInstance().getTempAddress().provinceId);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver a finished activity's result to its caller, so the result
        // code is passed in by hand; LocationActivity then finishes as well.
        shadowOf(location).receiveResult(intent, shadowOf(screen).getResultCode(), null);
        assertTrue(location.isFinishing());
    }

    @Test
    public void choosingAgainFromTheBuildingPageReloadsItsBuildings() {
        Steps.signIn(state, "13900000404");
        UserAddress address = new UserAddress();
        // The city and community are preset, as a manual choice would leave them.
        address.cityId = "330100";
        address.communityId = "c1";
        AppSetting.getInstance().setTempAddress(address);
        SelectBuildingActivity building = Steps.show(SelectBuildingActivity.class, null);
        TextView title = building.findViewById(R.id.sb_select_building_tv);
        // The title shows the name of community c1.
        waitUntil(() -> "翠湖花园".equals(title.getText().toString()));

        click(building.findViewById(R.id.sb_afresh_select_btn));
        SelectCommunityActivity screen = communityScreen(nextStarted());
        ListView communities = screen.findViewById(R.id.select_community_communityListView);
        // The stored community is preselected.
        assertEquals(0, ((SelectCommunityCommunityAdapter) communities.getAdapter()).getmSelectIndex());
        Steps.tapRow(communities, 1);

        // Picking row 1 switches the temporary address to c2 and closes the chooser.
        assertEquals("c2", AppSetting.getInstance().getTempAddress().communityId);
        assertTrue(screen.isFinishing());
        // The building screen stays open and reloads, so its title changes to c2's name.
        waitUntil(() -> "云栖苑".equals(title.getText().toString()));
    }
}
