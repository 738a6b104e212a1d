/*
 * Hosts a JunHuaWebView page whose address comes from the HTML_URL intent extra, with every
 * [login] placeholder replaced by the current login token, and reacts to page actions that arrive
 * as EventBus events. The static openUrl and show*Detail helpers build that intent.
 * createActivityView registers for events, binds views, attaches a BaseJsObject and loads the
 * page, and onNewIntent loads a new address. The event handlers close the page, open payment,
 * appraisal or other screens, post list refresh events, or change the toolbar's right button,
 * title and back icon. Registration is undone in onDestroy.
 */
package com.belnevia.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.Command;
import com.belnevia.app.im.entity.event.AppraiseEvent;
import com.belnevia.app.im.entity.event.JSBuyVipEvent;
import com.belnevia.app.im.entity.event.JSCancelOrderEvent;
import com.belnevia.app.im.entity.event.JSEvent;
import com.belnevia.app.im.entity.event.JSPayOrderEvent;
import com.belnevia.app.im.entity.event.MySendPkgEvent;
import com.belnevia.app.im.entity.event.OtherPageEvent;
import com.belnevia.app.im.entity.event.PayCompleteEvent;
import com.belnevia.app.im.entity.event.RefreshH5BackBtnStateEvent;
import com.belnevia.app.im.entity.event.RefreshH5CallBtnStateEvent;
import com.belnevia.app.im.entity.event.RefreshMySendPkgListEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListActivityEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.entity.event.RefreshShareBtnEvent;
import com.belnevia.app.im.entity.event.WebViewShowCallEvent;
import com.belnevia.app.im.entity.event.WebViewTitleEvent;
import com.belnevia.app.im.model.IAppraiseModel;
import com.belnevia.app.im.presenter.AppraisePresenter;
import com.belnevia.app.im.util.CommonUtils;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.UIThread;
import com.belnevia.app.im.view.BaseJsObject;
import com.belnevia.app.im.view.JunHuaWebView;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends BaseActivity implements JunHuaWebView.WebViewCallBack {
    /**
     * Intent extra key under which openUrl stores the page address that createActivityView and
     * onNewIntent read.
     */
    public final static String HTML_URL = "HTML_URL";
    /**
     * Templates for String.format whose three %s slots are filled in order by login token, order
     * id and repair id after AppSetting.getFullUrl is applied to the template, e.g. token t, order
     * 5, repair 9 gives ...index.html?login=t&orderId=5&repairId=9#!/home.
     */
    private final static String URI_HTML5_HOME_REPAIR_DETAIL = "/imapi/h5/index.html?login=%s&orderId=%s&repairId=%s#!/home";
    private final static String URI_HTML5_PUBLIC_REPAIR_DETAIL = "/imapi/h5/index.html?login=%s&orderId=%s&repairId=%s#!/public";//公共报修
    private final static String URI_HTML5_COMPLAINT_DETAIL = "/imapi/h5/index.html?login=%s&orderId=%s&repairId=%s#!/complain";//我的投诉

    /**
     * Address of the page last requested; onBackPressed checks it for orderInfo to decide whether
     * back closes the screen.
     */
    private String mHtmlUrl;
    @Bind(R.id.webview)
    JunHuaWebView junHuaWebView;


    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        // From here until onDestroy, every public onEvent method below receives matching events
        // posted on the default bus.
        EventBus.getDefault().register(this);
        // Binding fills junHuaWebView, so it must run before the web view is used below.
        ButterKnife.bind(this);
        setToolBarTitle("正在加载中..");
        mHtmlUrl = getIntent().getStringExtra(HTML_URL);
        // String.replace swaps every occurrence, e.g. a?login=[login] with token abc becomes
        // a?login=abc.
        mHtmlUrl = mHtmlUrl.replace("[login]", AppSetting.getInstance().getLoginToken());

        // The callback routes page title changes to onTitleChange, and the JS object is attached
        // before loadUrl is called.
        junHuaWebView.setWebViewCallBack(this);
        BaseJsObject jsObject = new BaseJsObject(mActivity, junHuaWebView);
        junHuaWebView.addJavaScript(jsObject);
        junHuaWebView.loadUrl(mHtmlUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets its new address here with the same [login] substitution, and
        // mHtmlUrl is overwritten so the back rule follows the latest page.
        mHtmlUrl = intent.getStringExtra(HTML_URL);
        mHtmlUrl = mHtmlUrl.replace("[login]", AppSetting.getInstance().getLoginToken());
        junHuaWebView.loadUrl(mHtmlUrl);
    }

    @Override
    public void onTitleChange(String title) {
        setToolBarTitle(title);
        // Routing the toolbar arrow to onBackPressed makes it follow the same history rules as the
        // device back key.
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Pages whose requested address contains orderInfo close at once instead of walking the
        // web history. Other pages step back through history and close only when no history is
        // left.
        if (mHtmlUrl.contains("orderInfo")) {
            finish();
        } else if (junHuaWebView.canGoBack()) {
            junHuaWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Only a successful payment closes this page; other result codes leave it open.
     */
    public void onEvent(PayCompleteEvent event) {
        if (event.getResultCode() == PayCompleteEvent.SUCCESS) {
            finish();

        }
    }

    public void onEvent(JSEvent event) {
        finish();
    }

    public void onEvent(JSBuyVipEvent event) {
        finish();
    }

    public void onEvent(JSPayOrderEvent event) {
        // Refresh type 0 marks a payment started from the page; the sent-package path below passes
        // 2.
        startPayActivity(event.getOrderId(), 0);
    }

    /**
     * Closes the page and asks both order list screens to reload.
     */
    public void onEvent(JSCancelOrderEvent event) {
        finish();
        EventBus.getDefault().post(new RefreshOrderListEvent());
        EventBus.getDefault().post(new RefreshOrderListActivityEvent());
    }

    public void onEvent(AppraiseEvent appraiseEvent){
        AppraisePresenter appraisePresenter = new AppraisePresenter(mActivity, appraiseEvent.getType());
        appraisePresenter.showAppraiseDialog(appraiseEvent.getOrderid());
    }

    /**
     * Chooses by command id. The home command opens IndexActivity and keeps this page. WEB_VIEW
     * starts this activity for the address built from the event's order id and closes this one.
     * The history bill command opens HistoryBillActivity and closes this page. Any other id is
     * ignored.
     */
    public void onEvent(OtherPageEvent pageEvent) {
        if (pageEvent.getCommandId().equals(Command.TO_HOME_PAGE.getValue())) {
            Intent intent1 = new Intent(this, IndexActivity.class);
            startActivity(intent1);
        } else if (pageEvent.getCommandId().equals("WEB_VIEW")){
            openUrl(this, AppSetting.getFullUrl(pageEvent.getOrderid()));
            finish();
        }else if(pageEvent.getCommandId().equals(Command.NATIVE_TO_HISTORY_BILL.getValue())){
            Intent intent1 = new Intent(this, HistoryBillActivity.class);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * Type 1 closes the page and refreshes the sent-package and order lists. Type 2 opens payment
     * with refresh type 2. Type 3 shows the sent-package appraisal dialog. Other types do nothing.
     */
    public void onEvent(MySendPkgEvent mySendPkgEvent) {
        switch (mySendPkgEvent.getType()) {
            case 1:
                finish();
                EventBus.getDefault().post(new RefreshMySendPkgListEvent());
                EventBus.getDefault().post(new RefreshOrderListEvent());
                EventBus.getDefault().post(new RefreshOrderListActivityEvent());
                break;
            case 2:
                startPayActivity(mySendPkgEvent.getOrderId(), 2);
                break;
            case 3:
                AppraisePresenter appraisePresenter = new AppraisePresenter(mActivity, IAppraiseModel.TYPE.MY_SEND_PKG);
                appraisePresenter.showAppraiseDialog(mySendPkgEvent.getOrderId());
                break;
        }

    }


    /**
     * The hide flag goes through an AsyncTask whose background step only returns it, so the
     * toolbar change happens in onPostExecute on the main thread.
     */
    public void onEvent(RefreshH5BackBtnStateEvent event) {
        new RefreshBackBtnStateAsync().execute(event.getHideState());
    }

    public void onEvent(RefreshH5CallBtnStateEvent event) {
        new RefreshCallBtnStateAsync().execute(event.getHideState());
    }

    /**
     * The update is posted through UIThread rather than done on the calling thread. A blank button
     * text hides the right button; otherwise the button shows the text and tapping it dials
     * mCallNumber.
     */
    public void onEvent(final WebViewShowCallEvent event) {
        UIThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isBlank(event.mButtonText)) {
                    setRightTv(event.mButtonText);
                    setRightTvClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhoneUtils.dail(mActivity, event.mCallNumber);
                        }
                    });
                } else {
                    hideRightTv();
                }
            }
        });
    }

    /**
     * A visible event turns the right button into a share icon that shares the event's title,
     * content, link and image, and an invisible one hides it. Call and share events use this same
     * right button, so the last one handled decides what it does.
     */
    public void onEvent(final RefreshShareBtnEvent event) {
        UIThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (event.isVisible()) {
                    setRightTv(R.drawable.ic_share);
                    setRightTvClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.showShare(mActivity, event.getTitle(), event.getContent(), event.getUrl(), event.getImageUrl());
                        }
                    });
                } else {
                    hideRightTv();
                }
            }
        });
    }

    public void onEvent(final WebViewTitleEvent event) {
        UIThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                setToolBarTitle(event.getTitle());
            }
        });
    }

    /**
     * Passes the order id, and i as the refreshEventType extra; callers pass 0 for page payments
     * and 2 for sent packages.
     */
    private void startPayActivity(String orderId, int i) {
        Intent intent = new Intent(WebViewActivity.this, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("refreshEventType", i);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity and keeps the bus
        // from holding a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Moves the call-button hide flag to the main thread. True hides the right button. False shows
     * the call icon, which calls the logged-in user's site phone and does nothing when no one is
     * logged in.
     */
    class RefreshCallBtnStateAsync extends AsyncTask<Boolean, Object, Boolean> {
        @Override
        protected Boolean doInBackground(Boolean... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if(result){
                hideRightTv();
            }else{
                setRightTv(R.drawable.web_view_call_btn);
                setRightTvClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLogin()) {
                            PhoneUtils.callPhone(mActivity, getBelneviaUser().getSitePhone());
                        }
                    }
                });
            }
            super.onPostExecute(result);
        }
    }

    /**
     * True removes the toolbar navigation icon, and false restores the back icon.
     */
    class RefreshBackBtnStateAsync extends AsyncTask<Boolean, Object, Boolean> {
        @Override
        protected Boolean doInBackground(Boolean... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result){
                getToolBar().setNavigationIcon(null);
            }else {
                getToolBar().setNavigationIcon(getResourceDrawable(R.drawable.ic_back));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * The [login] placeholder in pUrl is left as is here and replaced when the activity reads the
     * extra.
     */
    public static void openUrl(Context pContext, String pUrl) {
        Intent intent = new Intent(pContext, WebViewActivity.class);
        intent.putExtra(HTML_URL, pUrl);
        pContext.startActivity(intent);
    }

    /**
     * Fills the home repair template with the current token and the given ids, then opens it; the
     * two helpers below do the same with the public repair and complaint templates.
     */
    public static void showHomeRepairDetail(Context pContext, String pOrderId, String pRepairId) {
        String url = String.format(AppSetting.getFullUrl(URI_HTML5_HOME_REPAIR_DETAIL), AppSetting.getInstance().getLoginToken(), pOrderId, pRepairId);
        WebViewActivity.openUrl(pContext, url);
    }

    public static void showPublicRepairDetail(Context pContext, String pOrderId, String pRepairId) {
        String url = String.format(AppSetting.getFullUrl(URI_HTML5_PUBLIC_REPAIR_DETAIL), AppSetting.getInstance().getLoginToken(), pOrderId, pRepairId);
        WebViewActivity.openUrl(pContext, url);
    }

    public static void showComplaintDetail(Context pContext, String pOrderId, String pRepairId) {
        String url = String.format(AppSetting.getFullUrl(URI_HTML5_COMPLAINT_DETAIL), AppSetting.getInstance().getLoginToken(), pOrderId, pRepairId);
        WebViewActivity.openUrl(pContext, url);
    }
}
