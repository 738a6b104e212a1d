/*
 * Exercises the pay flow against the test backend's Payment book. An order is created for a room,
 * the fee page's JavaScript bridge (JsObject) starts one of two pay screens, and the test follows
 * the intents those screens start. Here the WeChat pay ends with the toast asking to install
 * WeChat, and the other channel ends with a cancel toast. Each still records its pay code in
 * book.payCodes while the order stays unpaid. book.settle marks an order paid on the backend
 * alone; the tests use it to check the re-check on resume, the WeChat SDK reply path and the
 * result screen. A zero-amount test checks that such an order counts as paid. signIn, started and
 * feePage are package-level helpers that PropertyServiceTest reuses.
 */
package com.belnevia.app.im.module.payment;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.activity.PayActivity;
import com.belnevia.app.im.activity.PayActivityBelnevia;
import com.belnevia.app.im.activity.PayResultActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.web.JHWebLayout;
import com.belnevia.app.im.module.web.JHWebView;
import com.belnevia.app.im.module.web.JsObject;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velmetia.app.wxapi.WXPayEntryActivity;

import backend.Payment;
import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The payment tab's page starts the pay screens; WeChat and Alipay end unpaid; zero, re-check and WeChat's result. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    static final String PHONE = "13800000001";
    /**
     * The room id that the fee page URL must contain.
     */
    static final String ROOM = "c1-b1-u1-101";
    private State state;
    /**
     * Payment data of the state: orders created per room, pay codes recorded per order and
     * comments.
     */
    private Payment.Book book;

    @Before
    public void setUp() {
        state = TestBackend.start();
        book = Payment.of(state);
    }

    /**
     * Logs in as the login screen does; the
     * owner's houses are stored as the app stores them once loaded.
     */
    static void signIn(State state, String phone) {
        // Fetches a fresh verification code from the backend and logs in through HttpRepo,
        // blocking on the first emission.
        LoginInfo.LoginInfoExt login = HttpRepo.login(phone, state.newCode(phone)).blockingFirst();
        AppSetting.getInstance().setLoginInfo(login.getLoginInfo());
        AppSetting.getInstance().setLoginToken(login.getCloudToken());
        // Must come after setLoginInfo, since the house list is read from the login that was just
        // stored.
        AppSetting.getInstance().setDefaultHouse(login.getLoginInfo().getHouseList());
    }

    /**
     * Drops started intents until one targets the given screen, so screens started in between,
     * such as a web page, do not break the lookup.
     */
    static Intent started(Class<? extends Activity> type) {
        Intent intent;
        do {
            intent = nextStarted();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The payment tab with its fee page loaded. */
    static JHWebView feePage(MainActivity main) {
        // Clicking the payment tab loads the fee page into the web layout's view; the URL is set
        // asynchronously, so the helper waits until one has been loaded.
        click(main.findViewById(R.id.tab_payment));
        JHWebView page = ((JHWebLayout) main.findViewById(R.id.web_layout)).getWebView();
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        return page;
    }

    @Test
    public void feePageOrderPaidWithAlipayEndsCancelledAndLeavingAsks() {
        signIn(state, PHONE);
        State.Order order = book.newOrder(PHONE, ROOM, "PROPERTY_FEE", "135.50");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JHWebView page = feePage(main);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains(ROOM));

        // payOrder with just an order id leads to PayActivityBelnevia, which loads the amount
        // itself.
        new JsObject(main, page).payOrder(order.orderId);
        PayActivityBelnevia pay = Robolectric.buildActivity(PayActivityBelnevia.class, started(PayActivityBelnevia.class)).setup().get();
        TextView amount = pay.findViewById(R.id.pay_total_amount_et);
        // The amount is shown as a number rather than the stored text, so 135.50 appears as 135.5;
        // a zero order shows 0.0 the same way.
        waitUntil(() -> "135.5元".equals(amount.getText().toString()));
        // Selects the second pay type, the one recorded below as ALI_APP_PAY.
        click(pay.findViewById(R.id.pay_type2_lin));
        click(pay.findViewById(R.id.pay_ok_btn));
        waitUntil(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // The pay code is recorded before the channel is left, so it is present even though the
        // payment was cancelled.
        assertEquals("ALI_APP_PAY", book.payCodes.get(order.orderId));
        assertFalse(order.isPaid);

        // Leaving shows the quit dialog with quit_pay_tip_2; closing it must finish the pay
        // screen.
        pay.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.quit_pay_tip_2), ((TextView) ask.findViewById(R.id.quit_pay_msg_tv)).getText().toString());
        click(ask.findViewById(R.id.btn_close));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void weChatEndsUnpaidThenPaidOrderShowsResultOnReturn() {
        signIn(state, PHONE);
        State.Order order = book.newOrder(PHONE, ROOM, "PROPERTY_FEE", "88.00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // payOrder2 passes the amount along with the id and leads to PayActivity, which shows the
        // string it was given after a ¥ sign.
        new JsObject(main, feePage(main)).payOrder2("88.00", order.orderId);
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, started(PayActivity.class)).setup();
        assertEquals("¥88.00", ((TextView) pay.get().findViewById(R.id.pay_totalAmountTxt)).getText().toString());

        click(pay.get().findViewById(R.id.pay_ok_btn));
        // The toast asks the user to install WeChat first, ending the attempt unpaid.
        waitUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("APP_WEIXIN_PAY", book.payCodes.get(order.orderId));
        assertFalse(order.isPaid);

        book.settle(order.orderId);
        // On resume the screen checks the order again; finding it settled, it opens the result web
        // page and finishes.
        pay.pause().resume();
        Intent result = started(WebViewActivity.class);
        assertTrue(result.getStringExtra("HTML_URL").contains("orderId=" + order.orderId));
        assertTrue(pay.get().isFinishing());
    }

    @Test
    public void zeroAmountOrderCountsAsPaid() {
        signIn(state, PHONE);
        State.Order order = book.newOrder(PHONE, ROOM, "PROPERTY_FEE", "0");
        // Built directly with the id and an empty url, as the zero-amount path needs no fee page.
        Intent intent = new Intent().putExtra("orderId", order.orderId).putExtra("url", "");
        PayActivityBelnevia pay = Robolectric.buildActivity(PayActivityBelnevia.class, intent).setup().get();
        TextView amount = pay.findViewById(R.id.pay_total_amount_et);
        waitUntil(() -> "0.0元".equals(amount.getText().toString()));
        // With nothing to pay, the order is marked paid without a channel and the result page
        // opens.
        click(pay.findViewById(R.id.pay_ok_btn));

        Intent result = started(WebViewActivityBelnevia.class);
        assertTrue(result.getStringExtra("HTML_URL").contains("orderId=" + order.orderId));
        assertTrue(order.isPaid);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void weChatResultReachesThePayScreen() throws Exception {
        signIn(state, PHONE);
        State.Order order = book.newOrder(PHONE, ROOM, "PROPERTY_FEE", "50.00");
        Intent intent = new Intent().putExtra("orderId", order.orderId).putExtra("order_total", "50.00");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // Settled before the reply, so the success code leads to a paid result.
        book.settle(order.orderId);

        // WeChat answers the app's package's .wxapi.WXPayEntryActivity, the way its SDK sends.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        MMessageActV2.Args reply = new MMessageActV2.Args();
        // The reply is addressed to the app's package plus .wxapi.WXPayEntryActivity and carries
        // the SDK token key plus the response fields written by toBundle.
        reply.targetPkgName = pay.getPackageName();
        reply.targetClassName = pay.getPackageName() + ".wxapi.WXPayEntryActivity";
        reply.bundle = new Bundle();
        reply.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(reply.bundle);
        MMessageActV2.send(pay, reply);
        Intent delivered = nextStarted();
        // The component the SDK names resolves through the package manager to an entry whose
        // targetActivity is WXPayEntryActivity, which lives under a different package.
        ActivityInfo target = pay.getPackageManager().getActivityInfo(delivered.getComponent(), 0);
        assertEquals(WXPayEntryActivity.class.getName(), target.targetActivity);
        // The entry screen finishes as soon as it has passed the result on; the pay screen then
        // opens the result page and finishes too.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, delivered).setup().get();
        assertTrue(entry.isFinishing());
        assertTrue(started(WebViewActivity.class).getStringExtra("HTML_URL").contains("orderId=" + order.orderId));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payResultShowsPaidOrFailedAndCallsTheSite() {
        signIn(state, PHONE);
        State.Order paid = book.newOrder(PHONE, ROOM, "PROPERTY_FEE", "20.00");
        book.settle(paid.orderId);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("orderId", paid.orderId)).setup().get();
        TextView mark = result.findViewById(R.id.pay_result_paid_mark_tv);
        // A settled 20.00 order shows the success text with the amount kept as 20.00.
        waitUntil(() -> "支付成功，共支付20.00元".equals(mark.getText().toString()));
        click(result.findViewById(R.id.pay_result_site_contact_phone_tv));
        // The site contact row starts an intent whose data carries the site's phone number.
        assertTrue(nextStarted().getData().toString().contains("0571-88880001"));

        // A second order of the same amount, never settled, must show the failure text instead.
        State.Order unpaid = book.newOrder(PHONE, ROOM, "PROPERTY_FEE", "20.00");
        PayResultActivity failed = Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("orderId", unpaid.orderId)).setup().get();
        TextView failedMark = failed.findViewById(R.id.pay_result_paid_mark_tv);
        waitUntil(() -> "支付失败".equals(failedMark.getText().toString()));
    }
}
