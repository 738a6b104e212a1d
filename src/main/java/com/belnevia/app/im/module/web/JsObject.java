/*
 * Bridges a web page to the native app: the page calls these @JavascriptInterface methods on a
 * WebView background thread, not the UI thread. Most methods post an EventBus event carrying the
 * page's arguments to whichever screen subscribes. Others open activities, dialogs or the dialer
 * through runOnUi, which moves the work to the main thread and drops it while the host activity is
 * finishing. Getters answer synchronously from AppSetting and from the application-wide H5STORAGE
 * map that setNativeStorage fills. Dialog buttons and getClientToken call back into the page by
 * loading "javascript:" URLs through evaluateJs.
 */
package com.belnevia.app.im.module.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.activity.ShowGateListActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.door.DelingApi;
import com.belnevia.app.im.door.DelingParams;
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
import com.belnevia.app.im.entity.event.RefreshH5BackBtnStateEvent;
import com.belnevia.app.im.entity.event.RefreshH5CallBtnStateEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListActivityEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.entity.event.RefreshShareBtnEvent;
import com.belnevia.app.im.entity.event.ShareVisitorEvent;
import com.belnevia.app.im.entity.event.ShowRightBtnEvent;
import com.belnevia.app.im.entity.event.ToSelectParkEvent;
import com.belnevia.app.im.entity.event.TokenOutOfDateEvent;
import com.belnevia.app.im.entity.event.WebViewShowCallEvent;
import com.belnevia.app.im.entity.event.WebViewShowCloseEvent;
import com.belnevia.app.im.entity.event.WebViewTitleEvent;
import com.belnevia.app.im.model.IAppraiseModel;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class JsObject {
    /**
     * Starts empty and is written only by setGoodsCode; getOrderInfo inserts it as "commCode", so
     * an order request made before setGoodsCode carries an empty code.
     */
    private   String mGoodsCode = "";

    public  void setGoodsCode(String goodsCode) {
        mGoodsCode = goodsCode;
    }

    protected Context mContext;
    protected JHWebView mWebView;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever bridge thread
     * posts them.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public JsObject(Context context, JHWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * 保存到内存域方式,方便JS及时查询
     */
    @JavascriptInterface
    public void setNativeStorage(String tagId, String result) {
        // H5STORAGE is a static field of the application class, so every JsObject and page shares
        // it; getNativeStorage reads it back for any key except the three it computes itself.
        BelneViaApplication.H5STORAGE.put(tagId, result);
    }

    @JavascriptInterface
    public void listAcessDevices() {
        // Goes through runOnUi so the launch is skipped when the hosting activity is finishing.
        runOnUi(() -> {
            Intent intent = new Intent(mContext, ShowGateListActivity.class);
            mContext.startActivity(intent);
        });

    }


    /**
     * app重新登陆
     */
    @JavascriptInterface
    public void tokenInvalid(String data) {
        EventBus.getDefault().post(new TokenOutOfDateEvent(data));
    }

    /**
     * 按钮状态
     */
    @JavascriptInterface
    public void showRightBtn(String data, String des, String url) {
        ShowRightBtnEvent event = new ShowRightBtnEvent();
        event.text = data;
        event.action = des;
        event.url = url;
        EventBus.getDefault().post(event);
    }

    /**
     * 取到受控在H5本地域保存的数据可通过此方式获取
     */
    @JavascriptInterface
    public String getNativeStorage(String key) {
        // "authInfo", "userInfo" and "houseInfo" are always built fresh here, so a value the page
        // stored under one of these keys is never returned by this method.
        if ("authInfo".equals(key)) {
            // The four visitor fields are given the literal text "%s" rather than real values;
            // only the "json" entry of DelingApi's result map is returned, cast to String.
            DelingParams dataCon = new DelingParams();
            dataCon.put("visitorphone", "%s");
            dataCon.put("visitorname", "%s");
            dataCon.put("type", "%s");
            dataCon.put("pid", "%s");
            return (String) DelingApi.getDelingParams(mContext, dataCon).get("json");

        } else if ("userInfo".equals(key)) {

            // Asset, community and token fields are set on the returned user object before
            // serialising, and the asset fields are set only when a default house exists.
            BelneviaUser user = AppSetting.getInstance().getBelneviaUser();
            HouseInfoObject house = AppSetting.getInstance().getDefaultHouse();
            if (house != null) {
                user.assetId = house.getAssetId();
                user.assetName = house.getAssetName();
            }
            user.communityId = AppSetting.getInstance().getCommunityId();
            user.token = AppSetting.getInstance().getLoginToken();
            String value = JsonUtil.toJson(user);
            // An empty serialisation is returned as "", so the page receives a string even then.
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
            return "";

        } else if ("houseInfo".equals(key)) {
            String value = JsonUtil.toJson(AppSetting.getInstance().getDefaultHouse());
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
            return "";
        }
        return BelneViaApplication.H5STORAGE.get(key);
    }

    @JavascriptInterface
    public void shareVisitorAuth(String title, String content, String url, String imgUrl, String phone, String message) {
        ShareVisitorEvent event = new ShareVisitorEvent();
        event.title = title;
        event.content = content;
        event.url = url;
        event.imageUrl = imgUrl;
        event.phone = phone;
        event.messageContent = message;
        EventBus.getDefault().post(event);
    }

    //---------------------message---------------------

    /**
     * 提示信息
     */
    @JavascriptInterface
    public void toast(String msg) {
        ToastOfJH.show(mContext, msg);
    }

    @JavascriptInterface
    public void alert(String msg) {
        runOnUi(() -> DialogUtil.showDialog(mContext, msg));
    }

    /**
     * Uses fixed Chinese title and button labels, an empty cancel script so cancel only dismisses,
     * and passes false for the last flag.
     */
    @JavascriptInterface
    public void alertOption(String msg, String confirmJs) {
        setDialog(msg, "消息", "确定", "取消", confirmJs, "", false);
    }

    @JavascriptInterface
    public void alertOption(String msg, String title, String confirmText, String confirmJS, boolean cancelable) {
        setDialog(msg, title, confirmText, "取消", confirmJS, "", cancelable);
    }

    @JavascriptInterface
    public void alertOption(String msg, String title, String confirmText, String cancelText, String confirmJS, String cancelJS) {
        setDialog(msg, title, confirmText, cancelText, confirmJS, cancelJS, true);
    }

    private void setDialog(String msg, String title, String confirmText, String cancelText, String confirmJS, String cancelJS, boolean resetOw) {
        // Each button runs its script only when the script is not "", then dismisses the dialog;
        // evaluateJs is reached here on the UI thread because the listeners fire there.
        runOnUi(() -> DialogUtil.showDialog(mContext, title, msg, confirmText, cancelText, (dialog, which) -> {
            if (!"".equals(confirmJS)) {
                evaluateJs(confirmJS);
            }
            dialog.dismiss();
        }, (dialog, which) -> {
            if (!"".equals(cancelJS)) {
                evaluateJs(cancelJS);
            }
            dialog.dismiss();
        }));
    }

    /**
     * 获取客户端token
     */
    @JavascriptInterface
    public String getClientToken() {
        // The token is both returned and pushed into the page by calling its setClientToken
        // function on the UI thread, so the page must define that function for the second path to
        // work.
        String data = AppSetting.getInstance().getLoginToken();
        runOnUi(() -> {
            evaluateJs("setClientToken('" + data + "')");
        });
        return data;
    }

    @JavascriptInterface
    public void callPhone(final String mobile) {
        runOnUi(() -> {
            PhoneUtils.dial(mContext, mobile);
        });
    }

    @JavascriptInterface
    public void hideNavigationBar() {

    }

    @JavascriptInterface
    public void openHtml5Activity(String url) {
        runOnUi(() -> {
            // Uses the same "HTML_URL" extra as WebViewActivity.openUrl, but a null url is passed
            // through here instead of being replaced by "".
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("HTML_URL", url);
            mContext.startActivity(intent);
        });
    }


    @JavascriptInterface
    public void DSWebViewTitle(String title) {
        EventBus.getDefault().post(new WebViewTitleEvent(title));
    }

    @JavascriptInterface
    public void isHideShareBtn(boolean show, String title, String des, String link, String imgUrl) {
        // The boolean is passed to the event unchanged; the subscriber decides what true means.
        EventBus.getDefault().post(new RefreshShareBtnEvent(show, title, des, link, imgUrl));
    }

    @JavascriptInterface
    public void isHideCallBtn(boolean state) {
        EventBus.getDefault().post(new RefreshH5CallBtnStateEvent(state));
    }

    @JavascriptInterface
    public void showCallButton(String caption, String phone) {
        EventBus.getDefault().post(new WebViewShowCallEvent(caption, phone));
    }

    @JavascriptInterface
    public void jumpOtherPage(String action, String toUrl) {
        EventBus.getDefault().post(new OtherPageEvent(action, toUrl));
    }

    @JavascriptInterface
    public void refreshWebOnlyForCancleOrder(String url) {
        // Posts the same event as cancelOrder.
        EventBus.getDefault().post(new JSCancelOrderEvent());
    }

    @JavascriptInterface
    public void shareQsyInvite(String title, String des, String link, String imgUrl, String phone) {

    }

    @JavascriptInterface
    public void showRightImgBtn(String imgUrl, String url) {

    }

    @JavascriptInterface
    public void isHideBackBtn(boolean state) {
        EventBus.getDefault().post(new RefreshH5BackBtnStateEvent(state));
    }

    @JavascriptInterface
    public void cancelOrder() {
        EventBus.getDefault().post(new JSCancelOrderEvent());
    }

    @JavascriptInterface
    public void mySendPkg(final int TYPE, final String JSON) {
        // Posts the same event type as goPage, so subscribers cannot tell the two calls apart.
        EventBus.getDefault().post(new MySendPkgEvent(TYPE, JSON));
    }

    @JavascriptInterface
    public void scoredSuccessed() {
        // Posts two refresh events so that both order-list subscribers reload after a rating.
        EventBus.getDefault().post(new RefreshOrderListEvent());
        EventBus.getDefault().post(new RefreshOrderListActivityEvent());
    }

    @JavascriptInterface
    public void appraise(String JSON) {
        // The appraisal type is fixed to MY_PKG; only the JSON comes from the page.
        EventBus.getDefault().post(new AppraiseEvent(IAppraiseModel.TYPE.MY_PKG, JSON));
    }

    @JavascriptInterface
    public void qrCodeScan(String data) {
    }

    @JavascriptInterface
    public void SelectParkingSpaceForC(String data) {
        ToSelectParkEvent event = new ToSelectParkEvent();
        event.type = data;
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void goPage(final int TYPE, final String JSON) {
        EventBus.getDefault().post(new MySendPkgEvent(TYPE, JSON));
    }

    @JavascriptInterface
    public void closeWebViewActivity() {
        EventBus.getDefault().post(new JSEvent());
    }

    @JavascriptInterface
    public void openWindow(final String data) {
        runOnUi(() -> {
            // Parsing happens inside the posted runnable, so a malformed string throws on the main
            // thread, not in the bridge call.
            Gson gson = new Gson();
            JsonOrder order = gson.fromJson(data, JsonOrder.class);
            // The parsed order goes to the WebView's own callback, which the hosting activity
            // implements.
            mWebView.getWebViewCallBack().onOpenNewWindow(order);
        });
    }

    @JavascriptInterface
    public void getAddressBook() {
        EventBus.getDefault().post(new ContactEvent());
    }

    @JavascriptInterface
    public void showCloseButton(String state) {
        EventBus.getDefault().post(new WebViewShowCloseEvent(state));
    }

    @JavascriptInterface
    public void jsToNativeEvent(int type, String msg) {
        EventBus.getDefault().post(new JsToNativeEvent(type, msg));
    }

    @JavascriptInterface
    public String getOrderInfo() {
        // Reads the values at call time, so the page receives the current login token and
        // community.
        String token = AppSetting.getInstance().getLoginToken();
        String communityId = AppSetting.getInstance().getCommunityId();
        String siteId = AppSetting.getInstance().getProviderId();
        String phone = AppSetting.getInstance().getBelneviaUser().getMobile();
        // Built by string concatenation: values are inserted unescaped, "xgToken" is always empty
        // and "platform" is always "android"; with no goods code set the output contains
        // "commCode":"".
        return "{\"login\":\"" + token + "\",\"xgToken\":\"" + "" + "\",\"commCode\":\"" + mGoodsCode + "\",\"platform\":\"android\",\"communityId\":\"" + communityId + "\",\"siteId\":\"" + siteId + "\",\"phone\":\"" + phone + "\"}";
    }

    @JavascriptInterface
    public void payOrder(String order) {
        // Logs at error level before posting, whatever the order string holds.
        Log.e("BaseJS JSPAY Order", "BaseJS JSPAY Order");
        EventBus.getDefault().post(new JSPayOrderEvent(order));
    }

    @JavascriptInterface
    public void payOrder2(String msg, String order) {
        Log.e("BaseJS JSPAY Order", "BaseJS JSPAY Order");
        EventBus.getDefault().post(new JSPayOrderEvent2(msg, order));
    }

    @JavascriptInterface
    public void buyVip() {
        EventBus.getDefault().post(new JSBuyVipEvent());
    }

    /**
     * Finishing is checked twice, before posting and again when the runnable runs, because the
     * activity can start finishing while the runnable is queued; a non-Activity context never
     * skips the work.
     */
    void runOnUi(Runnable runnable) {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) return;
        }
        mHandler.post(() -> {
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) return;
            }
            runnable.run();

        });
    }

    /**
     * Does not switch threads itself, so callers run it on the UI thread; for example
     * evaluateJs("f()") loads "javascript:f()" into the page.
     */
    void evaluateJs(String log) {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) return;
        }
        mWebView.loadUrl("javascript:" + log);
    }

}
