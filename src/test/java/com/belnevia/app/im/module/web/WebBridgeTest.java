/*
 * Robolectric tests that drive the web container's JavaScript bridge, the object registered as
 * "Command", through each family of calls and check the native effect: started intents, dialogs,
 * toasts, view visibility and the script evaluated back into the page. setUp starts the test
 * backend and signs in before any container opens, and tearDown closes every controller the
 * WebContainerTest helpers tracked. Each bridge call goes through fromPage, which runs it on a
 * separate thread and then idles the main looper so posted UI work has finished before the
 * asserts. Answers that arrive as activity results are fed in with receiveResult, and lastJs reads
 * the page's most recent evaluated script.
 */
package com.belnevia.app.im.module.web;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static com.belnevia.app.im.module.web.WebContainerTest.message;
import static com.belnevia.app.im.module.web.WebContainerTest.open;
import static com.belnevia.app.im.module.web.WebContainerTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.HistoryBillActivity;
import com.belnevia.app.im.activity.PayActivity;
import com.belnevia.app.im.activity.PayActivityBelnevia;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.activity.SelectParkPlaceActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.module.login.LoginActivity;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.qrcode.QrScanAct;
import com.belnevia.app.im.repair.RepairSteps;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velmetia.app.wxapi.WXPayEntryActivity;

import backend.State;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Each command family of the page's bridge ("Command"), called the way the page calls it: on the bridge's own thread. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Number the sign-in registers; the tests expect it inside the user info, the order info and
     * the call shown by the user profile.
     */
    static final String PHONE = "13800000001";
    /**
     * Asset id the signed-in user holds; userInfo and houseInfo must contain it, and the tests
     * expect communityId "c1" alongside it.
     */
    static final String ROOM = "c1-b1-u1-101";
    static final String PAGE = "https://api.property-portal.example/imapi/h5/index.html?login=[login]#!/visitorAuth";
    private State state;
    private Application app;

    /** A certified owner as the login leaves them, with the profile the app fetched. */
    static void signIn(State state) {
        // Logs in against the backend state, which setUp must have started first.
        RepairSteps.signIn(state, PHONE);
        // blockingFirst waits for the profile fetch so the cache holds the user before any
        // container reads it.
        AppSetting.getInstance().setCacheUser(BossRepository.get().getUserInfo().blockingFirst());
    }

    @Before
    public void setUp() {
        state = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        signIn(state);
    }

    @After
    public void tearDown() {
        // Closes every tracked controller, including the capture screen the scan test adds, so no
        // activity carries over into the next test.
        WebContainerTest.closeOpened();
    }

    private JHWebViewAct container(Intent intent) {
        return open(intent).get();
    }

    private JHWebViewAct container() {
        return open(PAGE).get();
    }

    static JsObject bridge(JHWebViewAct act) {
        // Fetches the interface the WebView shadow registered under "Command"; the cast fails if
        // some other type was registered there.
        return (JsObject) shadowOf(page(act)).getJavascriptInterface("Command");
    }

    /** Calls the bridge on another thread, as the WebView does, then lets the main thread run. */
    static <T> T fromPage(Callable<T> call) {
        // The FutureTask carries the callable's return value, or its exception, back to the test
        // thread.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "JavaBridge").start();
        try {
            // Waits at most ten seconds; a timeout or an exception thrown inside the bridge method
            // becomes an AssertionError, so the test fails instead of hanging.
            T result = task.get(10, TimeUnit.SECONDS);
            // Runs whatever the bridge posted to the UI thread, so views, dialogs and started
            // intents exist once this returns.
            shadowOf(Looper.getMainLooper()).idle();
            return result;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void fromPage(Runnable call) {
        // Wraps the void call in a Callable that returns null so both overloads share one
        // threading path.
        fromPage(() -> {
            call.run();
            return null;
        });
    }

    static String lastJs(JHWebViewAct act) {
        // Only the most recent evaluated script is kept, so each check must directly follow the
        // action that produced it.
        return shadowOf(page(act)).getLastEvaluatedJavascript();
    }

    private Intent started(Class<?> type) {
        // Consumes the next started intent, so successive calls must follow the order in which the
        // code starts activities.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void storageTokenUserAndOrderInfo() {
        BelneviaServiceNew.BelneviaService service = new BelneviaServiceNew.BelneviaService();
        // Passed as an extra; getOrderInfo is expected to report it as commCode.
        service.serviceCode = "HOUSEKEEPING";
        JHWebViewAct act = container(new Intent(app, WebViewActivity.class).putExtra(JHWebViewAct.HTML_URL, PAGE).putExtra("BelneviaService", service));
        JsObject page = bridge(act);
        String token = AppSetting.getInstance().getLoginToken();

        // A value the page stores under any key comes back unchanged from getNativeStorage.
        fromPage(() -> page.setNativeStorage("visitor", "{\"name\":\"张三\"}"));
        assertEquals("{\"name\":\"张三\"}", fromPage(() -> page.getNativeStorage("visitor")));
        // userInfo is not a stored entry; it is built from the login token and the cached profile.
        String user = fromPage(() -> page.getNativeStorage("userInfo"));
        assertTrue(user, user.contains("\"token\":\"" + token + "\"") && user.contains("\"assetId\":\"" + ROOM + "\"")
                && user.contains("\"communityId\":\"c1\"") && user.contains(PHONE));
        assertTrue(fromPage(() -> page.getNativeStorage("houseInfo")).contains(ROOM));
        assertTrue(fromPage(() -> page.getNativeStorage("authInfo")).contains("\"visitorphone\":\"%s\""));

        assertEquals(token, fromPage(page::getClientToken));
        // getClientToken both returns the token and pushes it into the page as
        // setClientToken('...').
        assertEquals("setClientToken('" + token + "')", lastJs(act));
        String order = fromPage(page::getOrderInfo);
        assertTrue(order, order.contains("\"login\":\"" + token + "\"") && order.contains("\"commCode\":\"HOUSEKEEPING\"")
                && order.contains("\"communityId\":\"c1\"") && order.contains("\"phone\":\"" + PHONE + "\""));
    }

    @Test
    public void titleBarCommands() {
        JHWebViewAct act = container();
        JsObject page = bridge(act);
        fromPage(() -> page.DSWebViewTitle("访客授权"));
        assertEquals("访客授权", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());

        // The empty second argument leaves the button as text; the relative third argument
        // resolves against the page host.
        fromPage(() -> page.showRightBtn("记录", "", "/imapi/h5/index.html#!/visitorList"));
        assertEquals("记录", ((TextView) act.findViewById(R.id.tv_right)).getText().toString());
        click(act.findViewById(R.id.fl_right));
        assertEquals("https://api.property-portal.example/imapi/h5/index.html#!/visitorList",
                started(WebViewActivity.class).getStringExtra(JHWebViewAct.HTML_URL));

        fromPage(() -> page.showCallButton("联系物业", "0571-88880001"));
        click(act.findViewById(R.id.fl_right));
        assertEquals("tel:0571-88880001", nextStarted().getDataString());
        // isHideCallBtn(false) dials the site phone from AppSetting as it stands at click time, so
        // it is set before the call.
        AppSetting.getInstance().setSitePhone("0571-88880002");
        fromPage(() -> page.isHideCallBtn(false));
        click(act.findViewById(R.id.fl_right));
        assertEquals("tel:0571-88880002", nextStarted().getDataString());
        fromPage(() -> page.showRightImgBtn("https://img.example/help.png", "https://api.property-portal.example/help"));
        click(act.findViewById(R.id.fl_right));
        assertEquals("https://api.property-portal.example/help", started(WebViewActivity.class).getStringExtra(JHWebViewAct.HTML_URL));

        // true shows the image button; clicking it opens the share dialog, and with no WeChat
        // installed the friend option only toasts.
        fromPage(() -> page.isHideShareBtn(true, "访客码", "扫码进门", "https://api.property-portal.example/v", "https://img.example/a.png"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.sdv_right).getVisibility());
        click(act.findViewById(R.id.fl_right));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.ll_friend));
        assertEquals("您的手机未安装微信，无法分享", ShadowToast.getTextOfLatestToast());

        // false hides the whole right-hand button area.
        fromPage(() -> page.isHideShareBtn(false, "", "", "", ""));
        assertEquals(View.GONE, act.findViewById(R.id.fl_right).getVisibility());
        fromPage(page::hideNavigationBar);
        assertEquals(View.GONE, act.findViewById(R.id.title_bar).getVisibility());
        // After this the right-hand button finishes the container instead of opening anything.
        fromPage(() -> page.showCloseButton("完成"));
        click(act.findViewById(R.id.fl_right));
        assertTrue(act.isFinishing());
    }

    @Test
    public void messagesToastAlertAndOptions() {
        JHWebViewAct act = container();
        JsObject page = bridge(act);
        fromPage(() -> page.toast("已保存"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        fromPage(() -> page.alert("请先登记车牌"));
        assertEquals("请先登记车牌", message(ShadowDialog.getLatestDialog()));

        // The two-argument form evaluates its script only when the positive button is pressed.
        fromPage(() -> page.alertOption("确定删除访客?", "App.del()"));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除访客?", message(ask));
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("App.del()", lastJs(act));
        // In the six-argument form the negative button evaluates the last argument, here
        // "App.stay()".
        fromPage(() -> page.alertOption("离开?", "提示", "离开", "不了", "App.leave()", "App.stay()"));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("App.stay()", lastJs(act));
    }

    @Test
    public void openWindowReturnsItsCallbackAndOtherPagesOpen() {
        JHWebViewAct act = container();
        JsObject page = bridge(act);
        // The JSON carries the relative url, a full-screen flag and the name of a page function to
        // call when the child window closes.
        fromPage(() -> page.openWindow("{\"url\":\"/imapi/h5/index.html#!/visitorAdd\",\"isFullScreen\":\"true\",\"callBackForOpenWindow\":\"App.reload\"}"));
        ShadowActivity.IntentForResult child = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("https://api.property-portal.example/imapi/h5/index.html#!/visitorAdd", child.intent.getStringExtra(JHWebViewAct.HTML_URL));
        // Opens the child from the intent the parent started for result, as the system would.
        JHWebViewAct window = container(child.intent);
        assertEquals(View.GONE, window.findViewById(R.id.title_bar).getVisibility());
        window.onBackPressed();
        assertTrue(window.isFinishing());
        // Forwards the child's result to the parent, which calls the callback name with "()"
        // appended: "App.reload" becomes "App.reload()".
        shadowOf(act).receiveResult(child.intent, shadowOf(window).getResultCode(), shadowOf(window).getResultIntent());
        assertEquals("App.reload()", lastJs(act));

        fromPage(() -> page.openHtml5Activity("https://api.property-portal.example/imapi/h5/index.html#!/help"));
        assertEquals("https://api.property-portal.example/imapi/h5/index.html#!/help", started(WebViewActivity.class).getStringExtra(JHWebViewAct.HTML_URL));
        fromPage(page::listAcessDevices);
        started(com.belnevia.app.im.activity.ShowGateListActivity.class);
        fromPage(() -> page.callPhone("0571-88880001"));
        assertEquals("tel:0571-88880001", nextStarted().getDataString());
        // This jump also finishes the container after starting the bill screen.
        fromPage(() -> page.jumpOtherPage("NATIVE_TO_HISTORY_BILL", ""));
        started(HistoryBillActivity.class);
        assertTrue(act.isFinishing());
    }

    @Test
    public void homeAndHouseAuthLeaveThePage() {
        JHWebViewAct act = container();
        // HOUSE_AUTH starts two screens, building selection first and then the main screen on page
        // 0, and finishes the container; started checks them in that order.
        fromPage(() -> bridge(act).jumpOtherPage("HOUSE_AUTH", ""));
        started(SelectBuildingActivity.class);
        assertEquals(0, started(MainActivity.class).getIntExtra("page", -1));
        assertTrue(act.isFinishing());

        JHWebViewAct other = container();
        // Event code 0 returns to the main screen and finishes the container.
        fromPage(() -> bridge(other).jsToNativeEvent(0, ""));
        started(MainActivity.class);
        assertTrue(other.isFinishing());
        JHWebViewAct third = container();
        fromPage(() -> bridge(third).closeWebViewActivity());
        assertTrue(third.isFinishing());
    }

    @Test
    public void homeReturnsToTheRunningMainScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = main.get().findViewById(R.id.view_pager);
        // Switches away from the first tab so that page 0 afterwards proves the new intent reset
        // the pager.
        click(main.get().findViewById(R.id.tab_order));
        JsObject page = bridge(container());
        fromPage(() -> page.jumpOtherPage("NATIVE_TO_HOME_PAGE", ""));
        Intent home = started(MainActivity.class);
        // The system hands a start of a singleTask activity to the running one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(home.getComponent(), 0).launchMode);
        // Robolectric does not route the start to the running instance, so the intent is delivered
        // to it by hand.
        main.newIntent(home);
        assertEquals(0, pager.getCurrentItem());
        // This controller is not tracked by WebContainerTest, so it is closed here.
        main.pause().stop().destroy();
    }

    @Test
    public void orderCommands() {
        JHWebViewAct act = container();
        JsObject page = bridge(act);
        fromPage(() -> page.jumpOtherPage("WEB_VIEW", "/imapi/h5-belnevia/index.html#!/cROrder"));
        assertEquals("https://api.property-portal.example/imapi/h5-belnevia/index.html#!/cROrder",
                started(WebViewActivity.class).getStringExtra(JHWebViewAct.HTML_URL));
        // Expected extras: first argument as refreshEventType, second as orderId.
        fromPage(() -> page.mySendPkg(2, "o-3"));
        Intent pay = started(PayActivityBelnevia.class);
        assertEquals("o-3", pay.getStringExtra("orderId"));
        assertEquals(2, pay.getIntExtra("refreshEventType", -1));
        fromPage(() -> page.appraise("o-4"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.belnevia.app.im.view.AppraiseDialog);

        // Started for result with "E-1" as the data extra; an OK result carrying a url finishes
        // this container and opens that url in a new one.
        fromPage(() -> page.jumpOtherPage("ENTRY_SLIP_MODIFY", "E-1"));
        ShadowActivity.IntentForResult edit = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("E-1", edit.intent.getStringExtra("data"));
        shadowOf(act).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("url", "https://api.property-portal.example/imapi/h5/index.html#!/exitDetail"));
        assertTrue(act.isFinishing());
        assertEquals("https://api.property-portal.example/imapi/h5/index.html#!/exitDetail", started(WebViewActivity.class).getStringExtra(JHWebViewAct.HTML_URL));

        JHWebViewAct detail = container();
        // Cancelling from a detail page closes that page.
        fromPage(bridge(detail)::cancelOrder);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void tokenInvalidLogsOut() {
        JHWebViewAct act = container();
        fromPage(() -> bridge(act).tokenInvalid("登录已失效"));
        Intent login;
        // Other screens may be started before the login screen, so intents are skipped until
        // LoginActivity appears.
        do {
            login = nextStarted();
        } while (!LoginActivity.class.getName().equals(login.getComponent().getClassName()));
        // Logging out clears the stored token.
        assertNull(AppSetting.getInstance().getLoginToken());
    }

    @Test
    public void payOrderOpensThePayScreenAndAPaidOrderClosesThePage() {
        // Kept as a controller so the test can pause it later.
        ActivityController<WebViewActivity> web = open(PAGE);
        JsObject page = bridge(web.get());
        // Arguments are the amount, then the order id, passed on as order_total and orderId.
        fromPage(() -> page.payOrder2("20.00", "o-1"));
        Intent pay2 = started(PayActivity.class);
        assertEquals("o-1", pay2.getStringExtra("orderId"));
        assertEquals("20.00", pay2.getStringExtra("order_total"));

        // Event code 3 stores a path that the following payOrder passes on as the url extra; the
        // calls must come in this order.
        fromPage(() -> page.jsToNativeEvent(3, "/imapi/h5-belnevia/index.html#!/orderInfo"));
        fromPage(() -> page.payOrder("o-2"));
        Intent pay = started(PayActivityBelnevia.class);
        assertEquals("o-2", pay.getStringExtra("orderId"));
        assertEquals("/imapi/h5-belnevia/index.html#!/orderInfo", pay.getStringExtra("url"));

        // The pay screen is in front; WeChat answers paid.
        web.pause();
        PayResp paid = new PayResp();
        // errCode 0 is WeChat's success code.
        paid.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // The reaction to the payment is posted, so the looper runs it before checking that the
        // container finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.get().isFinishing());
    }

    @Test
    public void carParkPickerAnswersThePageOrOpensTheManagersBill() {
        JHWebViewAct act = container();
        // Starts the parking picker for result with the argument as its type and
        // REQ_CODE_SELECT_PARK_PLACE as the request code.
        fromPage(() -> bridge(act).SelectParkingSpaceForC("1"));
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(SelectParkPlaceActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("1", pick.intent.getStringExtra("type"));
        assertEquals(JHWebViewAct.REQ_CODE_SELECT_PARK_PLACE, pick.requestCode);

        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("houseId", "p-7").putExtra("houseName", "B1-007").putExtra("plateNo", "浙A12345"));
        // The script takes houseId, houseName, two empty arguments and the plate number, in that
        // order.
        assertEquals("App._setParkPosition('p-7','B1-007','','','浙A12345')", lastJs(act));
        // With isManager set, no script runs; the page instead loads the bill url with houseId in
        // its query.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("houseId", "p-7").putExtra("isManager", true));
        assertTrue(shadowOf(page(act)).getLastLoadedUrl().endsWith("houseId=p-7#!/parkbill"));
    }

    /** The phone's contacts: one person with a number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone lookups return a number only for the exact selection "contact_id = 7"; any
            // other selection yields an empty cursor.
            if (uri.toString().contains("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7").equals(selection)) {
                    phones.addRow(new Object[]{"13900000007"});
                }
                return phones;
            }
            // Every other query, such as the lookup of the picked contact, returns the single
            // contact with id 7.
            MatrixCursor person = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            person.addRow(new Object[]{"7", "王五"});
            return person;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addressBookHandsThePickedContactToThePage() {
        // Registers the fake provider under the real contacts authority so the container's queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granted beforehand so no permission prompt interrupts the pick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        JHWebViewAct act = container();
        fromPage(bridge(act)::getAddressBook);
        // The pick may be started after the bridge call has returned, so the test polls for it.
        waitUntil(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returns contact 7; the container reads its name and number from the provider and passes
        // both to App._setAddressBook.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("App._setAddressBook('王五','13900000007')", lastJs(act));
    }

    @Test
    public void scanOpensTheCaptureScreenAndHandsTheCodeToThePage() throws Exception {
        // Granted beforehand so the capture screen starts without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        JHWebViewAct act = container();
        fromPage(() -> bridge(act).qrCodeScan("App.onScan"));
        waitUntil(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(QrScanAct.class.getName(), scan.intent.getComponent().getClassName());
        ActivityController<QrScanAct> capture = Robolectric.buildActivity(QrScanAct.class, scan.intent).setup();
        // Tracked so tearDown closes the capture screen.
        WebContainerTest.OPENED.add(capture);
        assertFalse(capture.get().isFinishing());
        assertTrue(capture.get().findViewById(R.id.barcode_view).isShown());

        // The camera's decoder thread hands a decoded frame to the view; the screen beeps (on by default,
        // the phone plays any sound) and returns it.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(200, 0));
        BarcodeView camera = ((DecoratedBarcodeView) capture.get().findViewById(R.id.barcode_view)).getBarcodeView();
        // The view's private resultHandler is where the decoder thread posts decoded frames, so it
        // is reached by reflection.
        Field decoded = BarcodeView.class.getDeclaredField("resultHandler");
        decoded.setAccessible(true);
        Message.obtain((Handler) decoded.get(camera), R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result("DOOR-c1-g1 'A'", null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        // The screen finishes after the decoded frame is handled, so the test polls rather than
        // checking at once.
        waitUntil(capture.get()::isFinishing);
        shadowOf(act).receiveResult(scan.intent, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
        assertEquals("App.onScan('DOOR-c1-g1 \\'A\\'')", lastJs(act));
    }

    @Test
    public void shareVisitorBySmsOrWeChatAndSaveTheInvitePoster() {
        JHWebViewAct act = container();
        JsObject page = bridge(act);
        // Arguments are title, description, link, an empty image, the phone number and the SMS
        // text.
        fromPage(() -> page.shareVisitorAuth("访客邀请", "请凭码进门", "https://api.property-portal.example/v?c=1", "", "13900000009", "您的访客码: 1234"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_sms));
        Intent sms = nextStarted();
        // The SMS option addresses the given number and carries the given text as sms_body.
        assertEquals("smsto:13900000009", sms.getDataString());
        assertEquals("您的访客码: 1234", sms.getStringExtra("sms_body"));
        // Same share with no SMS text; the WeChat option only toasts because WeChat is not
        // installed.
        fromPage(() -> page.shareVisitorAuth("访客邀请", "请凭码进门", "https://api.property-portal.example/v?c=1", "", "13900000009", ""));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx));
        assertEquals("您的手机未安装微信，无法分享", ShadowToast.getTextOfLatestToast());

        // Storage permissions are granted so saving the poster does not stop at a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A three-byte JPEG data URI; a saved file of length 3 shows the base64 payload was
        // decoded and written.
        String poster = "data:image/jpeg;base64," + Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP);
        fromPage(() -> page.shareQsyInvite("邀请", "加入翠湖花园", "https://api.property-portal.example/i", "", poster));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_poster));
        // The poster is saved in the background, so the test waits for the success toast.
        waitUntil(() -> "下载海报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last broadcast asks the media scanner to index the saved file, and its data names
        // the file's path.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/cedar_home"), saved.getParentFile());
        assertEquals(3, saved.length());
    }
}
