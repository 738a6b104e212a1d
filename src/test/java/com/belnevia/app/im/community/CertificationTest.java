/*
 * Drives the certification screens end to end under Robolectric against the shared test backend.
 * Each test seeds memberships, applications or building nodes into the backend's State and signs a
 * phone in with a chosen community. It then walks SelectBuildingActivity, WaitVerifyActivity,
 * VerifyOwnerActivity or SearchServiceActivity, checking the activities started, the texts shown
 * and the OwnerVerifyEvent codes posted. setUp and tearDown bracket every test: Steps.closeAll
 * runs on both sides, and the Verified subscriber is registered only while the test runs. Nodes
 * added under c1-b9 are removed, so later tests see the building tree unchanged.
 */
package com.belnevia.app.im.community;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.SearchServiceActivity;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.activity.WaitVerifyActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.HouseInfo;
import com.belnevia.app.im.entity.SelectBuildingRecord;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.module.dialog.DialogManager;
import com.belnevia.app.im.module.house_verify.VerifyOwnerActivity;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.view.OwnerEmptyDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.State;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Certification: the building tree, the identity outcomes, waiting for the owner, verifying against the owner. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    /**
     * TestBackend.start returns the same State object to every test, so anything a test adds here
     * is seen by later tests unless it is removed.
     */
    private State state;
    /**
     * JUnit builds a fresh test instance for each test method, so every test starts with an empty
     * code list.
     */
    private final Verified verified = new Verified();

    /** Records the OwnerVerifyEvent codes the screens post. */
    public static class Verified {
        /**
         * Codes are kept in arrival order; the tests compare the whole list, so a duplicate or
         * extra post fails them.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * Events arrive only while this object is registered with the default EventBus, which
         * setUp and tearDown handle.
         */
        @Subscribe
        public void on(OwnerVerifyEvent event) {
            codes.add(event.getVerifyType());
        }
    }

    @Before
    public void setUp() {
        // Starts the server on first use only, then lets requests an earlier test left running
        // finish before this one begins.
        state = TestBackend.start();
        Steps.closeAll();
        EventBus.getDefault().register(verified);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(verified);
        Steps.closeAll();
        // searchPagesOnToTheLastMatch and aLevelOfMoreThanAPageLoadsItsSecondPageOnScroll add
        // building c1-b9 with its units and houses. Dropping every id with that prefix keeps the
        // two-row count that buildingScreen waits for true in later tests.
        state.nodes.keySet().removeIf(id -> id.startsWith("c1-b9"));
    }

    /** Signed in, the community chosen (as LocationActivity/SelectCommunityActivity leave it). */
    private void signedInAt(String phone, String communityId) {
        Steps.signIn(state, phone);
        // Only communityId is filled in; the other address fields keep their defaults.
        UserAddress address = new UserAddress();
        address.communityId = communityId;
        AppSetting.getInstance().setTempAddress(address);
    }

    private SelectBuildingActivity buildingScreen(Intent intent) {
        // Fails with a plain class-name mismatch when the intent was meant for another screen,
        // instead of timing out later.
        assertEquals(SelectBuildingActivity.class.getName(), intent.getComponent().getClassName());
        SelectBuildingActivity screen = Steps.show(SelectBuildingActivity.class, intent);
        // The top level loads asynchronously; two rows is what these tests expect for c1 and c2
        // while nothing under c1-b9 exists.
        waitUntil(() -> Steps.rows(screen.findViewById(R.id.sb_building_lv)) == 2);
        return screen;
    }

    private SelectBuildingActivity buildingScreen() {
        return buildingScreen(new Intent(RuntimeEnvironment.getApplication(), SelectBuildingActivity.class));
    }

    /** Taps the row and waits for the level whose name the screen shows. */
    private static void open(SelectBuildingActivity screen, int row, String level) {
        Steps.tapRow(screen.<PullToRefreshListView>findViewById(R.id.sb_building_lv), row);
        TextView title = screen.findViewById(R.id.sb_select_building_tv);
        // Waiting on the title rather than on a row count makes sure the next tap lands on the new
        // level's rows and not on the old ones.
        waitUntil(() -> level.equals(title.getText().toString()));
    }

    private static void pickRoom(SelectBuildingActivity screen, int building, int unit, int room) {
        // Rows count from zero while names count from one. For example, building 0 and unit 1 wait
        // first for the title 1幢 and then for 1幢2单元.
        open(screen, building, (building + 1) + "幢");
        open(screen, unit, (building + 1) + "幢" + (unit + 1) + "单元");
        // The room tap is not waited on; each caller waits for whichever outcome it expects.
        Steps.tapRow(screen.<PullToRefreshListView>findViewById(R.id.sb_building_lv), room);
    }

    /** A request to join the room that waits for its owner (made outside the app). */
    private State.Membership applyToJoin(String phone, String roomId, String identity) {
        State.Membership application = new State.Membership();
        application.phone = phone;
        application.roomId = roomId;
        application.identity = identity;
        application.name = "";
        // The record goes into applications rather than members, so the phone has a request for
        // the room but no membership there; waitingPageRechecksUntilTheOwnerApproves later moves
        // this same object into members.
        state.applications.add(application);
        return application;
    }

    private static void forgetShownDialogs() {
        try {
            // The static field is found and cleared by reflection; if the field were renamed, the
            // lookup error would be rethrown as IllegalStateException rather than silently
            // skipped.
            Field instance = DialogManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void certificationDialogLeadsThroughTheTreeToVerification() {
        // A different phone owns the room, so the signed-in user who picks it is led to owner
        // verification.
        state.member("13900000420", "c2-b2-u1-102", "OWNER", "王业主", true);
        signedInAt("13900000411", "c2");
        // DialogManager is an app-wide static queue: a dialog an earlier test left showing would hold
        // this one back.
        forgetShownDialogs();
        Steps.show(MainActivity.class, null);
        click(Steps.dialogWith(R.id.oc_commit_btn).findViewById(R.id.oc_commit_btn));
        Intent intent;
        // MainActivity may start other activities first; they are passed over until the building
        // screen's intent appears, and nextStarted fails the test through waitUntil if none comes.
        do {
            intent = nextStarted();
        } while (!SelectBuildingActivity.class.getName().equals(intent.getComponent().getClassName()));
        SelectBuildingActivity screen = buildingScreen(intent);
        // At the top level, the title shows the community's name.
        assertEquals("云栖苑", screen.<TextView>findViewById(R.id.sb_select_building_tv).getText().toString());

        open(screen, 1, "2幢");
        open(screen, 0, "2幢1单元");
        // Going back from the unit level returns to the building level, as the restored title
        // shows.
        screen.onBackPressed();
        assertEquals("2幢", screen.<TextView>findViewById(R.id.sb_select_building_tv).getText().toString());
        open(screen, 0, "2幢1单元");
        Steps.tapRow(screen.<PullToRefreshListView>findViewById(R.id.sb_building_lv), 1);

        // Room row 1 of 2幢1单元 is c2-b2-u1-102; the intent carries both its id and its full display
        // name.
        Intent verify = nextStarted();
        assertEquals(VerifyOwnerActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("c2-b2-u1-102", verify.getStringExtra(VerifyOwnerActivity.OWNER_HOUSE_ID));
        assertEquals("2幢1单元102室", verify.getStringExtra(VerifyOwnerActivity.OWNER_HOUSE_NAME));
    }

    @Test
    public void identityOutcomes() {
        String phone = "13900000412";
        // One phone in four situations: owner of c1-b1-u2-202, member of c1-b1-u1-102, applicant
        // for c1-b1-u1-101, and no record for room row 0 of unit 2.
        state.member(phone, "c1-b1-u2-202", "OWNER", "钱业主", true);
        state.member(phone, "c1-b1-u1-102", "FAMILY", "钱业主", false);
        applyToJoin(phone, "c1-b1-u1-101", "FAMILY");
        signedInAt(phone, "c1");

        // The owner on record, and a member of the house: verified.
        SelectBuildingActivity screen = buildingScreen();
        // Building 0, unit 1, room 1 is c1-b1-u2-202, which this phone owns, so the screen
        // finishes and posts VERIFY_TYPE_OWNER, the first code checked below.
        pickRoom(screen, 0, 1, 1);
        waitUntil(screen::isFinishing);
        // A finished screen cannot be reused, so each outcome opens a fresh building screen.
        screen = buildingScreen();
        pickRoom(screen, 0, 0, 1);
        waitUntil(screen::isFinishing);
        // Waiting for the owner: the waiting page, with the owner's phone.
        screen = buildingScreen();
        pickRoom(screen, 0, 0, 0);
        Intent wait = nextStarted();
        assertEquals(WaitVerifyActivity.class.getName(), wait.getComponent().getClassName());
        // The owner's phone comes from the backend's own records for this room; this test never
        // sets it.
        assertEquals("13800000001", wait.getStringExtra(WaitVerifyActivity.OWNER_PHONE));
        assertEquals("c1-b1-u1-101", wait.getStringExtra(WaitVerifyActivity.HOUSE_ID));
        // No owner on record: the dialog, then the empty outcome.
        screen = buildingScreen();
        pickRoom(screen, 0, 1, 0);
        // With no owner on record, OwnerEmptyDialog appears, and its cancel button finishes the
        // screen at once and posts VERIFY_TYPE_EMPTY.
        waitUntil(() -> Steps.dialogWith(R.id.oe_cancel_btn) instanceof OwnerEmptyDialog);
        click(Steps.dialogWith(R.id.oe_cancel_btn).findViewById(R.id.oe_cancel_btn));
        assertTrue(screen.isFinishing());

        // Four picks but three codes: the waiting outcome posts nothing.
        assertEquals(List.of(SelectBuildingActivity.VERIFY_TYPE_OWNER, SelectBuildingActivity.VERIFY_TYPE_VERIFY,
                SelectBuildingActivity.VERIFY_TYPE_EMPTY), verified.codes);
    }

    @Test
    public void theMadeUpWaitingUserSeesTheWaitingPage() {
        // This test seeds nothing for the phone; its pending request for room c1-b1-u1-101 must
        // already be in the backend's records.
        signedInAt("13800000003", "c1");
        pickRoom(buildingScreen(), 0, 0, 0);
        Intent wait = nextStarted();
        assertEquals(WaitVerifyActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("13800000001", wait.getStringExtra(WaitVerifyActivity.OWNER_PHONE));
    }

    @Test
    public void waitingPageRechecksUntilTheOwnerApproves() {
        String phone = "13900000413";
        State.Membership application = applyToJoin(phone, "c1-b1-u1-101", "TENANT");
        signedInAt(phone, "c1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitVerifyActivity.class)
                .putExtra(WaitVerifyActivity.OWNER_PHONE, "13800000001")
                .putExtra(WaitVerifyActivity.HOUSE_ID, "c1-b1-u1-101");
        WaitVerifyActivity screen = Steps.show(WaitVerifyActivity.class, intent);
        // The tip keeps the first three and last four digits of the owner's phone: 13800000001 is
        // shown as 138****0001.
        assertEquals("已通知业主138****0001，请等待业主确认", screen.<TextView>findViewById(R.id.wv_tip).getText().toString());

        click(screen.findViewById(R.id.wv_refresh_btn));
        // While the request is still pending, the refresh only shows a toast and posts no event.
        waitUntil(() -> ShadowToast.showedToast("正在验证中，请耐心等待业主确认"));
        assertTrue(verified.codes.isEmpty());

        state.applications.remove(application);
        // Moving the same object from applications to members acts as the owner's approval, so the
        // next refresh finishes the screen and posts VERIFY_TYPE_VERIFY.
        state.members.add(application);
        click(screen.findViewById(R.id.wv_refresh_btn));
        waitUntil(screen::isFinishing);
        assertEquals(List.of(SelectBuildingActivity.VERIFY_TYPE_VERIFY), verified.codes);
    }

    @Test
    public void verifyingAgainstTheOwnersPhoneLinksTheHouse() {
        state.member("13900000421", "c2-b2-u2-201", "OWNER", "王业主", true);
        signedInAt("13900000414", "c2");
        Steps.show(MainActivity.class, null);
        // As SelectBuildingActivity opens it for a room whose owner the user is not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyOwnerActivity.class)
                .putExtra(VerifyOwnerActivity.OWNER_HOUSE_ID, "c2-b2-u2-201");
        VerifyOwnerActivity screen = Steps.show(VerifyOwnerActivity.class, intent);
        TextView front = screen.findViewById(R.id.tv_phone_front);
        // The screen loads the owner's phone without its last four digits, so 13900000421 appears
        // as 1390000.
        waitUntil(() -> "1390000".equals(front.getText().toString()));

        screen.<RadioButton>findViewById(R.id.rb_family).setChecked(true);
        screen.<EditText>findViewById(R.id.et_name).setText("周家属");
        // These digits do not complete the owner's number, so an error dialog appears and the
        // screen stays open.
        screen.<EditText>findViewById(R.id.et_phone_after).setText("9999");
        click(screen.findViewById(R.id.btn_ok));
        waitUntil(() -> Steps.dialogWith(R.id.tv_msg) != null);
        assertEquals("业主手机号不正确，请核对后重新输入",
                ((TextView) Steps.dialogWith(R.id.tv_msg).findViewById(R.id.tv_msg)).getText().toString());
        // The dialog is closed before the retry so that the next dialogWith lookup cannot find it.
        click(Steps.dialogWith(R.id.close_btn).findViewById(R.id.close_btn));

        // 0421 completes 1390000 into 13900000421, the owner's phone.
        screen.<EditText>findViewById(R.id.et_phone_after).setText("0421");
        click(screen.findViewById(R.id.btn_ok));
        waitUntil(screen::isFinishing);
        assertEquals(List.of(SelectBuildingActivity.VERIFY_TYPE_VERIFY), verified.codes);
        // The house becomes the stored default only after the screen finishes, hence the wait; its
        // identity is the one chosen with rb_family.
        waitUntil(() -> "c2-b2-u2-201".equals(AppSetting.getInstance().getHouseId()));
        assertEquals("FAMILY", AppSetting.getInstance().getDefaultHouse().userIdentity);
    }

    @Test
    public void searchByNameLeadsToVerification() {
        signedInAt("13900000415", "c1");
        SelectBuildingActivity building = buildingScreen();
        click(building.findViewById(R.id.address_search_bar));
        Intent intent = nextStarted();
        assertEquals(SearchServiceActivity.class.getName(), intent.getComponent().getClassName());
        SearchServiceActivity screen = Steps.show(SearchServiceActivity.class, intent);
        // No button is tapped: setting the text is enough for the results to load, and two rooms
        // match.
        screen.<EditText>findViewById(R.id.search_service_searchKeywordsTxt).setText("2幢1单元");
        PullToRefreshListView results = screen.findViewById(R.id.search_service_resultListView);
        waitUntil(() -> Steps.rows(results) == 2);
        Steps.tapRow(results, 1);

        Intent verify = nextStarted();
        assertEquals(VerifyOwnerActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("c1-b2-u1-102", verify.getStringExtra(VerifyOwnerActivity.OWNER_HOUSE_ID));
        // Picking a result opens verification for c1-b2-u1-102 and also closes the search screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchPagesOnToTheLastMatch() {
        signedInAt("13900000416", "c1");
        click(buildingScreen().findViewById(R.id.address_search_bar));
        SearchServiceActivity screen = Steps.show(SearchServiceActivity.class, nextStarted());
        // Building c1-b9 gets one unit holding 25 houses, added after the search screen is open;
        // tearDown removes them.
        state.node("c1-b9", "9幢", "BUILDING", null, "c1");
        state.node("c1-b9-u1", "1单元", "UNIT", "c1-b9", "c1");
        for (int r = 1; r <= 25; r++) {
            state.node("c1-b9-u1-" + r, r + "室", "HOUSE", "c1-b9-u1", "c1");
        }
        screen.<EditText>findViewById(R.id.search_service_searchKeywordsTxt).setText("9幢1单元");
        PullToRefreshListView results = screen.findViewById(R.id.search_service_resultListView);
        // The first page holds 20 of the 25 matches.
        waitUntil(() -> Steps.rows(results) == 20);

        scrollToEnd(results.getRefreshableView());
        waitUntil(() -> Steps.rows(results) == 25);
        // Scrolling to the end loads the last 5 matches. Positions in the wrapped ListView start
        // one past the data, so position 25 holds the 25th match.
        assertEquals("9幢1单元25室", ((HouseInfo.RecordListBean) results.getRefreshableView().getItemAtPosition(25)).getHouseName());
        scrollToEnd(results.getRefreshableView());
        // A further scroll after the last page adds nothing and only shows the no-more-data toast.
        assertTrue(ShadowToast.showedToast("没有更多数据"));
    }

    @Test
    public void aLevelOfMoreThanAPageLoadsItsSecondPageOnScroll() {
        signedInAt("13900000417", "c1");
        state.node("c1-b9", "9幢", "BUILDING", null, "c1");
        // Sixteen units go under the new building c1-b9, one more than a page holds at this level.
        for (int u = 1; u <= 16; u++) {
            state.node("c1-b9-u" + u, u + "单元", "UNIT", "c1-b9", "c1");
        }
        SelectBuildingActivity screen = Steps.show(SelectBuildingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectBuildingActivity.class));
        PullToRefreshListView units = screen.findViewById(R.id.sb_building_lv);
        // The top level now has three buildings, with 9幢 in row 2.
        waitUntil(() -> Steps.rows(units) == 3);
        open(screen, 2, "9幢");
        // The first page of units is 15 rows.
        assertEquals(15, Steps.rows(units));

        ListView list = units.getRefreshableView();
        scrollToEnd(list);
        waitUntil(() -> list.getItemAtPosition(Steps.rows(units)) != null);
        assertEquals(16, Steps.rows(units));
        // Position 16 holds the 16th unit, loaded by the scroll.
        assertEquals("16单元", ((SelectBuildingRecord) list.getItemAtPosition(16)).getResName());
        scrollToEnd(list);
        // A scroll past the last page leaves the count at 16.
        assertEquals(16, Steps.rows(units));
    }

    /** Scrolls the whole list into view and lets the scroll stop on its last row. */
    private static void scrollToEnd(ListView list) {
        list.measure(0, 0);
        // Laying the list out 100000 pixels tall puts every row on screen, so its last visible
        // position is its last row.
        list.layout(0, 0, 1080, 100000);
        // Robolectric does not scroll by itself, so the list's registered listener is called
        // directly with SCROLL_STATE_IDLE, the state at which these tests expect the next page to
        // load.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
