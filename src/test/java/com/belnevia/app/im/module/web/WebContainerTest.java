/*
 * Drives the web-page container activity under Robolectric against the test backend with a
 * signed-in user, and checks what its web view loads and how its clients react. Each test opens
 * the container through open, which builds and sets up the activity and records its controller in
 * the shared OPENED list. tearDown then pauses, stops and destroys every recorded controller and
 * empties the list. page reaches the web view through its layout so tests can call the view's
 * clients directly and read back the Robolectric shadow. The helpers are static and
 * package-visible.
 */
package com.belnevia.app.im.module.web;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.R;
import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.config.AppSetting;

import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowWebView;

/** The web container: the page address it loads, the page's title, errors, links, JS dialogs, back. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {
    /**
     * Each test starts a fresh backend and signs a user in; the first test relies on that user's
     * login token and community id being put into the loaded address.
     */
    @Before
    public void setUp() {
        WebBridgeTest.signIn(TestBackend.start());
    }

    /**
     * Holds the controllers opened through open and is static so the static closeOpened can reach
     * it; only closeOpened empties it, so a test that skips it leaves its containers undestroyed.
     */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** The container as WebViewActivity.openUrl starts it. */
    static ActivityController<WebViewActivity> open(String url) {
        return open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(JHWebViewAct.HTML_URL, url));
    }

    /**
     * setup() runs create, start, resume and visible, so the page load has already been requested
     * when this returns.
     */
    static ActivityController<WebViewActivity> open(Intent intent) {
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        OPENED.add(c);
        return c;
    }

    /** The bus's subscribers outlive a test: close the containers it opened. */
    @After
    public void tearDown() {
        closeOpened();
    }

    /**
     * Closes in lifecycle order: pause, stop, destroy. Clearing afterwards keeps a later test from
     * destroying the same controller a second time.
     */
    static void closeOpened() {
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /**
     * The progress bar and retry button are later found relative to this view's parent.
     */
    static JHWebView page(JHWebViewAct act) {
        return ((JHWebLayout) act.findViewById(R.id.web_layout)).getWebView();
    }

    @Test
    public void pageOpensWithLoginAndVersionShowsItsTitleAndGoesBackThroughHistory() {
        // The [login] and [communityId] placeholders are replaced by the login token and the
        // community id, and version and _time parameters are put right after the '?'; the original
        // query and the hash route stay at the end.
        WebViewActivity act = open("https://api.property-portal.example/imapi/h5/index.html?login=[login]&communityId=[communityId]#!/feedback").get();
        JHWebView web = page(act);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        String token = AppSetting.getInstance().getLoginToken();
        assertTrue(url, url.startsWith("https://api.property-portal.example/imapi/h5/index.html?version=1.0.0&_time="));
        assertTrue(url, url.endsWith("&login=" + token + "&communityId=c1#!/feedback"));
        // Robolectric's web view never loads pages, so the page lifecycle is replayed by calling
        // the clients directly. Progress 60 shows the bar at 60, and progress 100 hides it.
        web.getWebViewClient().onPageStarted(web, url, null);
        web.getWebChromeClient().onProgressChanged(web, 60);
        // Index 2 is the progress bar's position among the parent's children; reordering that
        // layout breaks this cast.
        View progress = ((android.view.ViewGroup) web.getParent()).getChildAt(2);
        assertEquals(60, ((android.widget.ProgressBar) progress).getProgress());
        assertTrue(progress.isShown());
        web.getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(progress.isShown());
        web.getWebViewClient().onPageFinished(web, url);
        web.getWebChromeClient().onReceivedTitle(web, "意见反馈");
        assertEquals("意见反馈", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, web.getVisibility());

        // With history available, back steps the web view back once and leaves the activity open;
        // without history, back finishes the activity.
        shadow.setCanGoBack(true);
        act.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(act.isFinishing());
        shadow.setCanGoBack(false);
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }

    @Test
    public void failedPageShowsErrorViewAndRetryReloads() {
        // A string that is not a web address is replaced by the fixed invalid address before
        // loading. An error reported before the page finishes hides the web view (INVISIBLE) and
        // shows retry. A retry tap reloads once and hides the button again.
        JHWebView web = page(open("not a web address").get());
        assertEquals("http://invalidurl", shadowOf(web).getLastLoadedUrl());
        web.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://invalidurl");
        web.getWebViewClient().onPageFinished(web, "http://invalidurl");
        View retry = ((View) web.getParent()).findViewById(R.id.btn_retry);
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertTrue(retry.isShown());
        click(retry);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertFalse(retry.isShown());
    }

    @Test
    public void telDialsDownloadsGoToTheBrowserAndWxPayWithoutWeChatSaysSo() {
        JHWebView web = page(open("https://api.property-portal.example/imapi/h5/index.html").get());
        // tel: links are taken over (true is returned) and become an ACTION_DIAL intent with the
        // same URI, so the number opens in the dialer rather than being called.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "tel:0571-88880001"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());

        // A download is handed to a viewing app as ACTION_VIEW on the download URL.
        shadowOf(web).getDownloadListener().onDownloadStart("https://files.example/a.apk", "", "", "application/vnd.android.package-archive", 10);
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://files.example/a.apk", download.getDataString());

        // No app on the phone takes a weixin:// link (WeChat is not installed).
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), starting an intent that no activity resolves throws. The
        // container still returns true and shows the failure toast instead of letting the call
        // fail.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("微信支付调起失败，请检查是否安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jsAlertConfirmAndPromptShowDialogs() {
        JHWebView web = page(open("https://api.property-portal.example/imapi/h5/index.html").get());
        // Each JS callback replaces the latest dialog, so each message is read right after its
        // call. The confirm dialog also carries a negative button.
        web.getWebChromeClient().onJsAlert(web, "", "已提交", null);
        assertEquals("已提交", message(ShadowDialog.getLatestDialog()));
        web.getWebChromeClient().onJsConfirm(web, "", "确定取消订单?", null);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消订单?", message(confirm));
        assertTrue(confirm.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        web.getWebChromeClient().onJsPrompt(web, "", "车牌号", "浙A12345", null);
        assertEquals("车牌号", message(ShadowDialog.getLatestDialog()));
    }

    /**
     * AlertDialog shows its message in the framework's android.R.id.message text view.
     */
    static String message(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
