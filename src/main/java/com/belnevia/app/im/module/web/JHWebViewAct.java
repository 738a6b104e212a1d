/*
 * Hosts a JHWebView under a title bar and pull-to-refresh layout, loads a URL from the launching
 * intent after filling its placeholders and rewriting its query, and lets the page drive native
 * behaviour. The page reaches the activity three ways: through the JsObject installed in
 * initWebView, through the WebViewCallBack methods the web view calls, and through EventBus events
 * handled by the onEvent subscribers. Those handlers reshape the title bar's right button, open
 * other screens or finish this one. Results from screens started for a result come back in
 * onActivityResult and are pushed into the page with evalJs. The activity itself receives events
 * only between onResume and onPause, while the inner PayListener stays registered from onCreate to
 * onDestroy.
 */
package com.belnevia.app.im.module.web;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.HistoryBillActivity;
import com.belnevia.app.im.activity.PayActivity;
import com.belnevia.app.im.activity.PayActivityBelnevia;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.activity.SelectParkPlaceActivity;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.EventStatManager;
import com.belnevia.app.im.entity.Command;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.JsonOrder;
import com.belnevia.app.im.entity.event.AppraiseEvent;
import com.belnevia.app.im.entity.event.ContactEvent;
import com.belnevia.app.im.entity.event.JSBuyVipEvent;
import com.belnevia.app.im.entity.event.JSCancelOrderEvent;
import com.belnevia.app.im.entity.event.JSEvent;
import com.belnevia.app.im.entity.event.JSPayOrderEvent;
import com.belnevia.app.im.entity.event.JSPayOrderEvent2;
import com.belnevia.app.im.entity.event.JsToNativeEvent;
import com.belnevia.app.im.entity.event.MySendPkgEvent;
import com.belnevia.app.im.entity.event.OtherPageEvent;
import com.belnevia.app.im.entity.event.PayCompleteEvent;
import com.belnevia.app.im.entity.event.RefreshH5BackBtnStateEvent;
import com.belnevia.app.im.entity.event.RefreshH5CallBtnStateEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListActivityEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.entity.event.RefreshShareBtnEvent;
import com.belnevia.app.im.entity.event.ShareVisitorEvent;
import com.belnevia.app.im.entity.event.ShowRightBtnEvent;
import com.belnevia.app.im.entity.event.ToSelectParkEvent;
import com.belnevia.app.im.entity.event.WebViewShowCallEvent;
import com.belnevia.app.im.entity.event.WebViewShowCloseEvent;
import com.belnevia.app.im.entity.event.WebViewTitleEvent;
import com.belnevia.app.im.model.IAppraiseModel;
import com.belnevia.app.im.module.Dialogs;
import com.belnevia.app.im.module.dialog.QsyShareDlg;
import com.belnevia.app.im.module.goodsrelease.modify.GoodsReleaseEditActivity;
import com.belnevia.app.im.module.goodsrelease.record.ReleaseHistoryActivity;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.qrcode.QrScanAct;
import com.belnevia.app.im.presenter.AppraisePresenter;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.ContactUtil;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.renrorex.lib.StatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract base for web screens, and the web view's callback target for title changes, page start,
 * page success and new-window requests. mHtmlUrl drives the URL-based decisions in setupTitleBar
 * and onBackPressed, so it must be set before either runs.
 */
public abstract class JHWebViewAct extends BaseActivity2 implements JHWebView.WebViewCallBack {

    private static final String TAG = JHWebViewAct.class.getSimpleName();

    /**
     * Intent extra keys read in onCreate. HTML_URL is read again in onNewIntent. onOpenNewWindow
     * writes the first four when it starts a child web screen.
     */
    public static final String HTML_URL = "HTML_URL";
    public static final String VIEW_NEED_COS = "VIEW_NEED_COS";
    public static final String IS_FULL_SCREEN = "IS_FULL_SCREEN";
    public static final String CALL_BACK_METHOD = "CALL_BACK_METHOD";
    /**
     * Result extra holding a JS function name; the parent screen calls it with no arguments, as
     * name(), in onActivityResult.
     */
    public static final String RESULT_METHOD = "callback_method";
    /**
     * Request codes compared in onActivityResult. The QR scan result is not matched against these;
     * IntentIntegrator.parseActivityResult recognises it instead.
     */
    public static final int REQ_CODE_MODIFY_RELEASE_ORDER = 3324;
    public static final int REQ_CODE_SELECT_PARK_PLACE = 3325;
    public static final int REQ_CODE_NEW_WEB_PAGE = 3326;
    /**
     * Set by setRightImageButton when the current page is a finance page, so the child screen
     * shows a close button.
     */
    public static final String ARG_SHOW_CLOSE = "SHOW_CLOSE";
    /**
     * Ad identifiers; when an ad id is present, onDestroy reports how long the page was viewed
     * under them.
     */
    public static final String ARG_AD_ID = "AD_DATA";
    public static final String ARG_AD_WAY = "AD_WAY";

    /**
     * Returns false for every URL, so onPageStarted turns pull-to-refresh off on each page load.
     */
    public static boolean needPullRefresh(String url){
        return false;
    }

    /**
     * Filled by view binding against getLayout's layout; initView reads these right after
     * super.onCreate, so binding must be complete by then.
     */
    @BindView(R.id.web_layout)
    JHWebLayout mJHWebLayout;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.refresh_layout)
    CedarRefreshLayout mRefreshLayout;
    @BindView(R.id.divider)
    View mDivider;

    @Override
    public int getLayout() {
        return R.layout.activity_webview;
    }

    /**
     * Not bound; initView takes it from mJHWebLayout, and every later use depends on that having
     * run first.
     */
    JHWebView mWebView;
    protected String mHtmlUrl;
    protected BelneviaServiceNew.BelneviaService mBelneviaService;
    /**
     * Holds "true" or "false". onCreate overwrites it with the raw extra, so a missing extra
     * leaves null, and then neither title-bar branch runs.
     */
    protected String isFullScreen;
    /**
     * Non-empty means back press returns this name to the parent instead of navigating.
     */
    protected String mCallBackMethod;
    protected String adId;
    protected String adWay;
    /**
     * Set on the first successful page load only, so onDestroy measures from the first page, not
     * the last.
     */
    protected Long adSuccessTime;

    /**
     * When true, back press closes the screen before any URL rule is checked.
     */
    protected boolean mCloseOnBack = false;
    /**
     * Stays null until a JsToNativeEvent with event 3 arrives; startPayActivity passes it as-is.
     */
    private String mOrderDetailUrl;

    /**
     * Set only after camera permission is granted and cleared once a scan result is delivered, so
     * each scan calls back at most once.
     */
    protected String mQrCodeScanCallbackJsFunc;

    /**
     * Defaults used until onCreate reads the intent.
     */
    public JHWebViewAct() {
        this.isFullScreen = "false";
        this.mCallBackMethod = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // Must follow initView, which is what assigns mWebView and exposes its inner chrome
        // client.
        StatService.trackWebView(this, mWebView, mWebView.getInnerWebChromeClient());
        adId = getIntent().getStringExtra(ARG_AD_ID);
        adWay = getIntent().getStringExtra(ARG_AD_WAY);
        isFullScreen = getIntent().getStringExtra(IS_FULL_SCREEN);
        mHtmlUrl = getIntent().getStringExtra(HTML_URL);
        // Normalised to "" so the contains() checks in setupTitleBar and onBackPressed never run
        // on null.
        if (this.mHtmlUrl == null) {
            this.mHtmlUrl = "";
        }
        this.mCloseOnBack = getIntent().getBooleanExtra(VIEW_NEED_COS, false);

        if (getIntent().getBooleanExtra(ARG_SHOW_CLOSE, false)) {
            mTitleBar.setCloseButtonVisible(true);
            mTitleBar.setOnCloseButtonClickListener(view -> {
                finish();
            });
        }

        // Both values are compared exactly; any other value leaves the title bar as the layout
        // defines it.
        if ("true".equals(isFullScreen)) {
            mTitleBar.setVisibility(View.GONE);
        } else if ("false".equals(this.isFullScreen)) {
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setTitle("正在加载中..");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(CALL_BACK_METHOD))) {
            this.mCallBackMethod = getIntent().getStringExtra(CALL_BACK_METHOD);
        }

        // Optional; when present its service code is handed to the JsObject in initWebView.
        mBelneviaService = (BelneviaServiceNew.BelneviaService) getIntent().getSerializableExtra("BelneviaService");

        // Order matters: setupTitleBar reads mHtmlUrl, and initWebView must install the JS bridge
        // and user agent before loadUrl so the first page sees them.
        setupTitleBar();
        initWebView();
        loadUrl(mHtmlUrl);
        // Paired with the unregister in onDestroy, so pay results reach this screen even while it
        // is paused.
        EventBus.getDefault().register(mPayListener);
    }

    /**
     * Configures the web view settings, routes the title bar's navigation button and wires
     * pull-to-refresh.
     */
    private void initView() {
        mWebView = mJHWebLayout.getWebView();
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // No cache, so each load and reload fetches from the network; urlPreHandle's _time
        // parameter further varies the URL per load.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setSavePassword(true);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The navigation button goes through onBackPressed, so it follows the same
        // close-or-go-back rules as the hardware back key.
        mTitleBar.setOnNavigationClickListener((view) -> onBackPressed());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator is dismissed at once rather than when the reload finishes.
                mRefreshLayout.finishRefresh();
                mWebView.reload();
            }
        });
    }

    /**
     * Registers here and unregisters in onPause, so page events posted while another screen is in
     * front are not delivered to this class's onEvent methods.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        mWebView.onPause();
        super.onPause();
    }

    /**
     * For URLs containing "propertyNew", recolours the status bar and title bar and adds a right
     * button that opens the payment-history page. Finance pages also get a close button that
     * finishes directly, skipping back-navigation rules.
     */
    private void setupTitleBar() {
        // title manager
        if (this.mHtmlUrl.contains("propertyNew")) {
            mTitleBar.setRightButtonVisible(true);
            mTitleBar.setRightText("历史账单");

            StatusBarHelper.with(this)
                    .setLightIcon()
                    .setLayoutBelowStatusBar(false)
                    .setStatusBarColor(ContextCompat.getColor(this, R.color.app_main));

            mTitleBar.setBackgroundResource(R.color.app_main);
            mDivider.setBackgroundResource(R.color.app_main);
            mTitleBar.setNavigationIcon(R.drawable.ic_back_white);
            mTitleBar.setTitleTextColor(Color.WHITE);
            mTitleBar.setRightTextColor(Color.WHITE);

            mTitleBar.setOnRightButtonClickListener(view -> {
                // With no default house the asset id is passed as "".
                HouseInfoObject house = AppSetting.getInstance().getDefaultHouse();

                String url = WebPages.propertyPayHistory(
                        AppSetting.getInstance().getLoginToken(),
                        ClientInfo.getAppVersion(mActivity),
                        house == null ? "" : house.assetId
                );

                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("HTML_URL", url);
                startActivity(intent);
            });
        }

        if (isFinancePage(mHtmlUrl)) {
            mTitleBar.setCloseButtonVisible(true);
            mTitleBar.setOnCloseButtonClickListener(v -> {
                finish();
            });
        }

    }

    /**
     * Plain substring match anywhere in the URL, query included.
     */
    private static boolean isFinancePage(String url) {
        return url.contains("community-finance/property") || url.contains("zhxcf.com");
    }

    /**
     * Fills placeholders, then adds version and a timestamp to any URL with a query. Example:
     * "h/p?a=1" becomes "h/p?version=V&_time=T&a=1"; "h/p?a=1&version=2" becomes
     * "h/p?_time=T&a=1&version=2"; a URL without "?" gets neither. Null becomes "".
     */
    private String urlPreHandle(String url) {
        if (url == null) {
            return "";
        }
        // String.replace substitutes every occurrence, not just the first.
        if (url.contains("[login]")) {
            url = url.replace("[login]", AppSetting.getInstance().getLoginToken());

        }
        if (url.contains("[version]")) {
            url = url.replace("[version]", ClientInfo.getAppVersion(this));

        }

        if (url.contains("[communityId]")) {
            url = url.replace("[communityId]", AppSetting.getInstance().getCommunityId());
        }

        // The split is at the first "?", so anything after a later "?" stays in section2. For
        // "h/p?" the result ends with a trailing "&".
        if (url.contains("?")) {
            int index = url.indexOf("?") + 1;
            String section1 = url.substring(0, index);
            String section2 = url.substring(index);
            if (section2.contains("version=")) {
                url = section1.concat("_time=" + System.currentTimeMillis() + "&").concat(section2);
            } else {
                url = section1.concat("version=").concat(ClientInfo.getAppVersion(this)).concat("&")
                            .concat("_time=" + System.currentTimeMillis() + "&")
                            .concat(section2);
            }
        }
        return url;
    }

    private JsObject createJsObj() {
        // Overrides take JS calls on a WebView background thread, not the main thread, so view
        // work is handed to runOnUi.
        return new JsObject(mActivity, mWebView) {
            // Unlike the other overrides, this one does not call the superclass method.
            @JavascriptInterface
            @Override
            public void hideNavigationBar() {
                runOnUi(() -> {
                    mTitleBar.setVisibility(View.GONE);
                });
            }

            @JavascriptInterface
            @Override
            public void showRightImgBtn(String imgUrl, String destUrl) {
                super.showRightImgBtn(imgUrl, destUrl);
                runOnUi(() -> {
                    setRightImageButton(imgUrl, destUrl);
                });
            }

            @JavascriptInterface
            @Override
            public void shareQsyInvite(String title, String content, String imgUrl, String bindUrl, String contact) {
                super.shareQsyInvite(title, content, imgUrl, bindUrl, contact);

                runOnUi(() -> {

                    new QsyShareDlg(JHWebViewAct.this, title, content, imgUrl, bindUrl, contact).show();
                });
            }

            @JavascriptInterface
            @Override
            public void qrCodeScan(String callBackName) {
                super.qrCodeScan(callBackName);

                runOnUi(() -> {
                    gotoScanCode(callBackName);
                });
            }
        };
    }

    /**
     * Requests the camera permission and, once granted, starts the scanner with QrScanAct as its
     * capture screen; the result returns through onActivityResult. The callback name is stored
     * only on grant, so a denial keeps any previous name.
     */
    private void gotoScanCode(String callBackName) {
        AndPermission.with(mActivity)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(permissions -> {
                            this.mQrCodeScanCallbackJsFunc = callBackName;
                            IntentIntegrator integrator = new IntentIntegrator(mActivity);
                            integrator.setCaptureActivity(QrScanAct.class);
                            integrator.initiateScan();
                })
                .onDenied(permissions -> {
                    // A permanent denial gets a dialog leading to app settings; an ordinary denial
                    // only gets a toast.
                    boolean has_always_denied = AndPermission.hasAlwaysDeniedPermission(mActivity, permissions);

                    if (has_always_denied) {
                        Dialog dialog = new BaseAlertDialogBuilder(mActivity)
                                .setMessage("需要拍照权限才能扫描二维码，请进入应用设置授予应用权限")
                                .setPositiveButton("进入设置", (dlg, which) -> {
                                    dlg.dismiss();
                                    AndPermission.with(mActivity)
                                            .runtime()
                                            .setting()
                                            .start(0);
                                })
                                .setNegativeButton("取消", (dlg, which) -> {
                                    dlg.dismiss();
                                })
                                .create();
                        // Neither back nor an outside tap dismisses it, so one of the two buttons
                        // must be chosen.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        ToastOfJH.show("您已拒绝授予应用拍照权限，无法扫描二维码");
                    }
                })
                .rationale((context, permissions, executor) -> {
                            // Continues the request immediately, with no explanation shown first.
                            executor.execute();
                })
                .start();
    }

    /**
     * An empty image URL hides the right button. Otherwise the click opens destUrl in a new web
     * screen, with a close button when the current page is a finance page.
     */
    private void setRightImageButton(String imgUrl, String destUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            mTitleBar.setRightButtonVisible(false);
        } else {
            mTitleBar.setRightButtonVisible(true);
            mTitleBar.setRightImage(imgUrl);
            mTitleBar.setOnRightButtonClickListener(view -> {
                Intent intent = new Intent(mActivity, WebViewActivity.class);

                intent.putExtra("HTML_URL", destUrl);
                if (isFinancePage(mHtmlUrl)) {
                    intent.putExtra(ARG_SHOW_CLOSE, true);
                }
                startActivity(intent);
            });
        }

    }

    /**
     * Created in initWebView; onNewIntent uses it, so it must exist before a new intent arrives.
     */
    protected JsObject mJsObject;

    /**
     * Runs once from onCreate. The user-agent suffix is appended to whatever string the web view
     * already reports.
     */
    protected void initWebView() {
        mWebView.setWebViewCallBack(this);
        mJsObject = createJsObj();
        if (this.mBelneviaService != null) {
            mJsObject.setGoodsCode(mBelneviaService.serviceCode);
        }
        mWebView.addJavaScript(mJsObject);
        String origUserAgentStr = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(origUserAgentStr + " " + "velmetia");
    }

    private void showShareLayout(RefreshShareBtnEvent ev) {
        // The event is captured when the share button is configured, so its title, content, URL
        // and image are those from that event.
        final RefreshShareBtnEvent rsbe = ev;

        Dialog shareDlg = Dialogs.shareWxDialog(mActivity, rsbe.getTitle(), rsbe.getContent(), rsbe.getUrl(), rsbe.getImageUrl());

        shareDlg.show();
    }


    /**
     * Reuses this screen for a new URL. mBelneviaService is replaced even by null, but the goods
     * code changes only when a service is present. setupTitleBar does not run again, so title-bar
     * styling stays from the first URL.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mBelneviaService = (BelneviaServiceNew.BelneviaService) intent.getSerializableExtra("BelneviaService");
        if (this.mBelneviaService != null) {
            mJsObject.setGoodsCode(mBelneviaService.serviceCode);
        }
        mHtmlUrl = intent.getStringExtra(HTML_URL);
        loadUrl(mHtmlUrl);
    }




    @Override
    public void onTitleChange(String title) {
        // Also replaced by WebViewTitleEvent; whichever comes last wins.
        mTitleBar.setTitle(title);
    }

    /**
     * Checks run in order and the first match decides: mCloseOnBack, then codeinfo (reopens
     * MainActivity), personCard, a pending callback, then order, payment and cCommon pages. Only
     * when none match does back walk the web history. Example: a URL with both orderCode and
     * orderId finishes without going back in the page.
     */
    @Override
    public void onBackPressed() {
        if (mCloseOnBack) {
            finish();
            return;
        }
        if (this.mHtmlUrl.contains("#!/codeinfo")) {
            startActivity(new Intent(mActivity, MainActivity.class));
            finish();
            return;
        }

        if (this.mHtmlUrl.contains("#!/personCard")) {
            finish();
            return;
        }

        // The parent receives the name in onActivityResult and calls it as name().
        if (!TextUtils.isEmpty(mCallBackMethod)) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_METHOD, mCallBackMethod);
            setResult(RESULT_OK, intent);
            finish();
        } else if (mHtmlUrl != null && mHtmlUrl.contains("orderInfo")) {
            finish();
        } else if (mHtmlUrl != null && mHtmlUrl.contains("orderCode") && mHtmlUrl.contains("orderId")) {
            finish();
        } else if (mHtmlUrl != null && mHtmlUrl.contains("paySuccess")) {
            finish();
        } else if (mWebView.getUrl() != null && mWebView.getUrl().contains("cCommon")) {
            finish();
        } else {
            // Right-button setups belong to the page being left, so the button is hidden before
            // going back.
            mTitleBar.setRightButtonVisible(false);
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onPageStarted(String url) {
        mRefreshLayout.setEnableRefresh(needPullRefresh(url));
    }

    @Override
    public void onPageSuccess() {
        // Kept from the first success; later loads leave it unchanged.
        if (adSuccessTime == null) {
            adSuccessTime = System.currentTimeMillis();
        }
    }

    /**
     * 通知打开新页面
     */
    @Override
    public void onOpenNewWindow(JsonOrder order) {
        // Starts a child web screen. VIEW_NEED_COS is true only when backBtn is exactly "close".
        // The later put replaces the first CALL_BACK_METHOD, so a null or empty callback is stored
        // as "". Starting for a result lets the child's back press trigger a JS call here.
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra(HTML_URL, AppSetting.getFullUrl(order.getUrl()));
        i.putExtra(VIEW_NEED_COS, "close".equals(order.getBackBtn()));
        i.putExtra(IS_FULL_SCREEN, order.getIsFullScreen());
        i.putExtra(CALL_BACK_METHOD, order.getCallBackForOpenWindow());
        if (!TextUtils.isEmpty(order.getCallBackForOpenWindow())) {
            i.putExtra(CALL_BACK_METHOD, order.getCallBackForOpenWindow());
        } else {
            i.putExtra(CALL_BACK_METHOD, "");
        }
        startActivityForResult(i, REQ_CODE_NEW_WEB_PAGE);
    }

    /**
     * The checks are independent ifs, and the scan check runs for every result.
     * parseActivityResult returns null unless the request code belongs to the integrator.
     */
    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        if (req == REQ_CODE_SELECT_PARK_PLACE && res == RESULT_OK && data != null) {
            // Managers get the park-bill page loaded. Other users have the choice pushed into the
            // page; for example houseId "12" and houseName "A'1" with no other extras gives
            // App._setParkPosition('12','A\'1','','','').
            if (data.getBooleanExtra("isManager", false)) {
                loadUrl(
                    WebPages.parkBill(
                        AppSetting.getInstance().getLoginToken(),
                        data.getStringExtra("houseId")
                    )
                );
            } else {
                evalJs("App._setParkPosition('" + escapeJsString(data.getStringExtra("houseId"))
                        + "','" + escapeJsString(data.getStringExtra("houseName"))
                        + "','" + (data.getStringExtra("chargeableEndTime") == null ? "" : escapeJsString(data.getStringExtra("chargeableEndTime")))
                        + "','" + (TextUtils.isEmpty(data.getStringExtra("carCardNo")) ? "" : escapeJsString(data.getStringExtra("carCardNo")))
                        + "','" + (TextUtils.isEmpty(data.getStringExtra("plateNo")) ? "" : escapeJsString(data.getStringExtra("plateNo"))) + "')"
                );
            }
        }

        // finish() only schedules closing, so the next line still opens the returned URL.
        if (req == REQ_CODE_MODIFY_RELEASE_ORDER && res == RESULT_OK && data != null) {
            JHWebViewAct.this.finish();
            WebViewActivity.openUrl(mActivity, data.getStringExtra("url"));
        }

        // 处理打开新页面的回调结果
        if (req == REQ_CODE_NEW_WEB_PAGE && res == RESULT_OK && data != null) {
            // The name comes from the child screen's RESULT_METHOD and is called with no
            // arguments.
            String js = data.getStringExtra(RESULT_METHOD);
            if (!TextUtils.isEmpty(js)) {
                evalJs(js + "()");
            }
        }

        // 处理二维码扫描结果
        IntentResult scanResult = IntentIntegrator.parseActivityResult(req, res, data);
        // Only the name saved by gotoScanCode is called. For content abc with name cb, the code
        // run is cb('abc'); cancelled scans give null content, which becomes ''.
        if (scanResult != null) {
            if (!TextUtils.isEmpty(this.mQrCodeScanCallbackJsFunc)) {
                // 二维码内容数据处理
                CLog.d(TAG, "二维码扫描结果：" + scanResult.getContents());
                evalJs(this.mQrCodeScanCallbackJsFunc + "('" + escapeJsString(StringUtils.nullStrToEmpty(scanResult.getContents())) + "')");
                this.mQrCodeScanCallbackJsFunc = null;
            }
        }

    }

    // 转义后可安全放入单引号 JS 字符串字面量中
    private static String escapeJsString(String value) {
        // Returns null for null. Backslashes are doubled first; escaping quotes first would turn
        // each added backslash into \\, which ends the string early. Example: it's becomes it\'s,
        // and a\b becomes a\\b.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Every native-to-page call goes through here.
     */
    private void evalJs(String jsCode) {
        mWebView.executeJs(jsCode);
    }

    private void loadUrl(String htmlUrl) {
        String preparedHtmlUrl = urlPreHandle(htmlUrl);
        // 参数中可能带有登录凭证，日志中只记录地址部分
        int queryStart = preparedHtmlUrl.indexOf('?');
        CLog.d(TAG, "loadUrl:" + (queryStart < 0 ? preparedHtmlUrl : preparedHtmlUrl.substring(0, queryStart)));
        mWebView.loadUrl(preparedHtmlUrl);
    }

    @Override
    protected void onDestroy() {


        // Reports the time from the first page success to destruction; success at 1000 ms and
        // destroy at 6000 ms reports 5000. Nothing is sent without an ad id or a successful load.
        if (adId != null && adSuccessTime != null) {
            final long diff = System.currentTimeMillis() - this.adSuccessTime;
            EventStatManager.event(adWay, "LOOK", adId, diff);
        }

        // The web view is detached from its parent before destroy().
        if (this.mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
        }
        this.mWebView.destroy();
        EventBus.getDefault().unregister(mPayListener);
        super.onDestroy();
    }


    /**
     * The chosen parking place comes back under REQ_CODE_SELECT_PARK_PLACE in onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToSelectParkEvent ev) {
        final ToSelectParkEvent sev = ev;
        Intent intent = new Intent(this, SelectParkPlaceActivity.class);
        intent.putExtra("type", sev.type);
        startActivityForResult(intent, REQ_CODE_SELECT_PARK_PLACE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareVisitorEvent ev) {
        final ShareVisitorEvent sve = ev;

        Dialog shareDlg = Dialogs.shareDialog(mActivity, sve.title, sve.content,
                sve.url, sve.imageUrl, sve.phone, sve.messageContent);
        shareDlg.show();
    }

    /**
     * Both this and JSBuyVipEvent only close the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSEvent ev) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSBuyVipEvent ev) {
        finish();
    }

    /**
     * Refresh type 0; the order-detail URL stored from JsToNativeEvent goes along.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSPayOrderEvent ev) {
        startPayActivity(ev.getOrderId(), 0);
    }

    /**
     * Type 1 closes and asks order lists to refresh, type 2 pays with refresh type 2, and type 3
     * opens an appraisal dialog; any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySendPkgEvent ev) {
        switch (ev.getType()) {
            case 1:
                finish();
                // 触发更新列表
                EventBus.getDefault().post(new RefreshOrderListEvent());
                EventBus.getDefault().post(new RefreshOrderListActivityEvent());
                break;

            case 2:
                startPayActivity(ev.getOrderId(), 2);
                break;

            case 3:
                AppraisePresenter appraisePresenter = new AppraisePresenter(mActivity, IAppraiseModel.TYPE.MY_SEND_PKG);
                appraisePresenter.showAppraiseDialog(ev.getOrderId());
                break;
        }
    }

    /**
     * Sends mOrderDetailUrl, which is null unless a JsToNativeEvent with event 3 arrived earlier.
     */
    private void startPayActivity(String orderId, int refreshEventType) {
        Intent intent = new Intent(this, PayActivityBelnevia.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("refreshEventType", refreshEventType);
        intent.putExtra("url", this.mOrderDetailUrl);
        startActivity(intent);
    }

    /**
     * Opens the other pay screen with the price and without the order-detail URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSPayOrderEvent2 ev) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("orderId", ev.getOrderId());
        intent.putExtra("order_total", ev.getPrice());
        intent.putExtra("refreshEventType", 0);
        startActivity(intent);
    }

    /**
     * Event 0 returns to MainActivity and closes; event 3 stores the order-detail URL; other
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JsToNativeEvent ev) {
        switch (ev.event) {
            case 0:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 3:
                // 存储下订单详情的url, 在支付成功后去订单详情显示专用
                this.mOrderDetailUrl = ev.value;
                break;
        }
    }

    // The pay result arrives while the pay screen is in front (this one paused): it has its own
    // subscriber, registered from create to destroy.
    public class PayListener {
        /**
         * Only a successful payment closes this screen; other result codes leave it open.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(PayCompleteEvent ev) {
            if (ev.getResultCode() == PayCompleteEvent.SUCCESS) {
                finish();
            }
        }
    }

    /**
     * Created with the activity, so it exists when onCreate registers it; being final, the same
     * instance is unregistered in onDestroy.
     */
    private final PayListener mPayListener = new PayListener();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull JSCancelOrderEvent ev) {
        finish();
        // 触发更新列表
        EventBus.getDefault().post(new RefreshOrderListEvent());
        EventBus.getDefault().post(new RefreshOrderListActivityEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppraiseEvent ev) {
        // The appraisal type comes from the event, unlike MySendPkgEvent, which always uses
        // MY_SEND_PKG.
        AppraisePresenter appraisePresenter = new AppraisePresenter(mActivity, ev.getType());
        appraisePresenter.showAppraiseDialog(ev.getOrderid());
    }


//=============== APP 内部跳转信息 ================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull OtherPageEvent ev) {
        // 回到首页，同时跳转到指定的tab
        if (Command.TO_HOME_PAGE.getValue().equals(ev.getCommandId())) {
            // At most one branch runs, and an unmatched command id is ignored. This branch opens
            // page 0 of MainActivity without finishing, so this screen stays underneath.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("page", 0);
            startActivity(intent);
        }
        // 到物业账单页面
        else if (Command.NATIVE_TO_HISTORY_BILL.getValue().equals(ev.getCommandId())) {
            startActivity(new Intent(this, HistoryBillActivity.class));
            finish();
        }
        // 到订单页面
        else if ("WEB_VIEW".equals(ev.getCommandId())) {
            // Here the order id field carries a page path, which AppSetting.getFullUrl turns into
            // a full URL.
            WebViewActivity.openUrl(this, AppSetting.getFullUrl(ev.getOrderid()));
        }
        // 进入订单编辑页面
        else if ("ENTRY_SLIP_MODIFY".equals(ev.getCommandId())) {
            String orderCode = ev.getOrderid();
            startActivityForResult(GoodsReleaseEditActivity.intent(mActivity, orderCode), REQ_CODE_MODIFY_RELEASE_ORDER);
        }
        // 进入发布历史
        else if ("ENTRY_SLIP_ORDER".equals(ev.getCommandId())) {
            startActivity(new Intent(getApplicationContext(), ReleaseHistoryActivity.class));
            finish();
        }
        // 从WebView进入商家优惠券
        else if ("DISCOUNT_CARD".equals(ev.getCommandId())) {
            // Without a logged-in user nothing opens and the screen stays.
            BelneviaUser user = AppSetting.getInstance().getBelneviaUser();
            if (user != null) {
                WebViewActivity.openUrl(this, WebPages.myCoupon(AppSetting.getInstance().getLoginToken(),
                        TextUtils.isEmpty(user.getUserId()) ? "" : user.getUserId(),
                        TextUtils.isEmpty(user.getMobile()) ? "" : user.getMobile(),
                        AppSetting.getInstance().getHouseId(),
                        AppSetting.getInstance().getCommunityId()));
                finish();
            }
        }
        // 切换房产
        else if ("HOUSE_AUTH".equals(ev.getCommandId())) {
            // MainActivity starts first and SelectBuildingActivity second, so the building picker
            // sits on top of the main page.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("page", 0);
            startActivity(intent);
            startActivity(new Intent(this, SelectBuildingActivity.class));
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull ContactEvent ev) {
        // A null pair, such as no contact chosen, sends nothing to the page.
        ContactUtil.getNameAndPhoneFromContact(this, pair -> {
            if (pair != null) {
                JHWebViewAct.this.evalJs(
                        "App._setAddressBook('" + escapeJsString(pair.first) + "','"
                                + escapeJsString(pair.second) + "')"
                );
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowRightBtnEvent ev) {
        String content = ev.text;
        String htmlUrl = ev.url;

        // Empty text leaves the right button as it was. Text without a URL shows the button but
        // keeps whatever click listener was set before.
        if (!TextUtils.isEmpty(content)) {
            mTitleBar.setRightButtonVisible(true);
            mTitleBar.setRightText(content);
            if (!TextUtils.isEmpty(htmlUrl)) {
                mTitleBar.setOnRightButtonClickListener(v -> {
                    Intent intent1 = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent1.putExtra(JHWebViewAct.HTML_URL, AppSetting.getFullUrl(htmlUrl));
                    startActivity(intent1);

                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull RefreshH5BackBtnStateEvent ev) {
        if (ev.getHideState()) {
            // Resource id 0 removes the navigation icon.
            mTitleBar.setNavigationIcon(0);
        } else {
            mTitleBar.setNavigationIcon(R.drawable.ic_back);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull RefreshH5CallBtnStateEvent refreshEvent) {
        if (refreshEvent.getHideState()) {
            mTitleBar.setRightButtonVisible(false);
        } else {
            mTitleBar.setRightButtonVisible(true);
            mTitleBar.setRightImage(R.drawable.web_view_call_btn);
            // The site phone is read when the button is clicked, not when it is set up.
            mTitleBar.setOnRightButtonClickListener(view ->
                    PhoneUtils.dial(mActivity, AppSetting.getInstance().getSitePhone())
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull RefreshShareBtnEvent ev) {
        // The click shares the content of this event, not of any later one.
        if (ev.isVisible()) {
            mTitleBar.setRightButtonVisible(true);
            mTitleBar.setRightImage(R.drawable.ic_share);
            mTitleBar.setOnRightButtonClickListener((view) -> {
                showShareLayout(ev);
            });
        } else {
            mTitleBar.setRightButtonVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull WebViewShowCallEvent event) {

        // Blank text hides the right button, replacing whatever was there.
        if (!StringUtils.isBlank(event.mButtonText)) {
            mTitleBar.setRightButtonVisible(true);
            mTitleBar.setRightText(event.mButtonText);
            mTitleBar.setOnRightButtonClickListener(v -> {
                PhoneUtils.dial(mActivity, event.mCallNumber);
            });
        } else {
            mTitleBar.setRightButtonVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull WebViewTitleEvent event) {
        mTitleBar.setTitle(event.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull WebViewShowCloseEvent event) {
        // The button only finishes, skipping the onBackPressed rules; blank text hides it.
        if (!StringUtils.isBlank(event.mButtonText)) {
            mTitleBar.setRightButtonVisible(true);
            mTitleBar.setRightText(event.mButtonText);
            mTitleBar.setOnRightButtonClickListener(v -> finish());
        } else {
            mTitleBar.setRightButtonVisible(false);
        }
    }

}
