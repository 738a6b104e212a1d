/*
 * Bridge object whose @JavascriptInterface methods a page in JunHuaWebView can call. Most calls
 * become EventBus events for host screens to handle. The others show a toast or dialog, return the
 * login token, dial a number, or start WebViewActivity. Dialog answers reach the page by loading a
 * "javascript:" URL in the same web view. Bridge methods arrive on the WebView's background
 * thread, so the UI-touching ones hop to the main thread through mHandler or UIThread, while the
 * direct EventBus posts run on the calling thread.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.belnevia.app.im.activity.WebViewActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.event.AppraiseEvent;
import com.belnevia.app.im.entity.event.JSBuyVipEvent;
import com.belnevia.app.im.entity.event.JSCancelOrderEvent;
import com.belnevia.app.im.entity.event.JSEvent;
import com.belnevia.app.im.entity.event.JSPayOrderEvent;
import com.belnevia.app.im.entity.event.MySendPkgEvent;
import com.belnevia.app.im.entity.event.OtherPageEvent;
import com.belnevia.app.im.entity.event.RefreshH5BackBtnStateEvent;
import com.belnevia.app.im.entity.event.RefreshH5CallBtnStateEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListActivityEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.entity.event.RefreshShareBtnEvent;
import com.belnevia.app.im.entity.event.WebViewShowCallEvent;
import com.belnevia.app.im.entity.event.WebViewTitleEvent;
import com.belnevia.app.im.model.IAppraiseModel;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.util.viewuitil.UIThread;

import de.greenrobot.event.EventBus;

public class BaseJsObject {
    private Context mContext;
    private Handler mHandler;

    private JunHuaWebView junHuaWebView;

    public BaseJsObject(Context mContext,JunHuaWebView junHuaWebView) {
        this.mContext = mContext;
        // The Handler binds to the looper of the thread that builds this object. Built on the main
        // thread, it makes the dialog callbacks run there.
        this.mHandler = new Handler();
        this.junHuaWebView = junHuaWebView;
    }

    @JavascriptInterface
    public void toast(String text) {
        ToastOfJH.showToast(mContext,text);
    }

    @JavascriptInterface
    public void alert(String text){
        DialogUtil.showDialog(mContext,text);
    }


    /**
     * Shortest form, with the default title "消息" and buttons "确定"/"取消". Only the OK button runs a
     * script here, since the cancel script is empty.
     */
    @JavascriptInterface
    public void alertOption(final String text,String js){
        setDialog(text,"消息","确定","取消",js,"",false);
    }

    @JavascriptInterface
    public void alertOption(final String text,String title,String okText,String js,boolean ishow){
        setDialog(text,title,okText,"取消",js,"",ishow);
    }

    /**
     * Full form, with both button texts and a script per button. An empty script string means that
     * button only dismisses the dialog.
     */
    @JavascriptInterface
    public void alertOption(final String text,String title,String okText,String cancelText,final String okFun,final String cancelFun){
        setDialog(text,title,okText,cancelText,okFun,cancelFun,true);
    }


    /**
     * @param text  显示问题内容
     * @param title  标题
     * @param ok     确定按钮文字
     * @param cancel  取消按钮文字
     * @param okJs    确定按钮调用的js
     * @param cancelJs  取消按钮调用的js
     */
    private void setDialog(String text,String title,String ok,String cancel, final String okJs, final String cancelJs,boolean isCanCel){
        // Both listeners post through mHandler, then run their script if it is non-empty and
        // dismiss the dialog. Each script runs in the page because it goes through
        // junHuaWebView.loadUrl.
        DialogUtil.showDialog(mContext, title, text, ok, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!okJs.equals(""))
                            junHuaWebView.loadUrl("javascript:"+okJs);
                        dialog.dismiss();
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!cancelJs.equals(""))
                            junHuaWebView.loadUrl("javascript:"+cancelJs);
                        dialog.dismiss();
                    }
                });

            }
        });
    }


    @JavascriptInterface
    public String getClientToken(){
        AppSetting appSetting = AppSetting.getInstance();
        return appSetting.getLoginToken();
    }


    @JavascriptInterface
    public void pay(String payInfo) {
    }


    @JavascriptInterface
    public void callPhone(final String phone){
        // Dialing is posted to UIThread because bridge calls arrive off the main thread.
        UIThread.getInstance().post(new Runnable() {

            @Override
            public void run() {
                PhoneUtils.callPhone(mContext, phone);

            }
        });
    }

    @JavascriptInterface
    public void openHtml5Activity(String url){
        // Opens a new WebViewActivity and passes the URL in the "HTML_URL" extra.
        Intent intent = new Intent(mContext,WebViewActivity.class);
        intent.putExtra("HTML_URL",url);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void closeWebViewActivity(){
        // Closing is only signaled: a JSEvent is posted on the main thread, and the screen that
        // subscribes does the closing.
        UIThread.getInstance().post(new Runnable() {

            @Override
            public void run() {
                JSEvent jsEvent = new JSEvent();
                EventBus.getDefault().post(jsEvent);
            }
        });
    }

    @JavascriptInterface
    public void buyVip(){
        UIThread.getInstance().post(new Runnable() {

            @Override
            public void run() {
                JSBuyVipEvent jsBuyVipEvent = new JSBuyVipEvent();
                EventBus.getDefault().post(jsBuyVipEvent);
            }
        });
    }

    @JavascriptInterface
    public void login(){
    }


    @JavascriptInterface
    public void payOrder(String orderId){

        // This event and the ones below are posted on the bridge thread, so a subscriber that
        // touches UI must pick a main-thread delivery mode.
        Log.e("BaseJS JSPAY Order","BaseJS JSPAY Order");
        JSPayOrderEvent jsPayOrderEvent = new JSPayOrderEvent(orderId);
        EventBus.getDefault().post(jsPayOrderEvent);

    }


    @JavascriptInterface
    public void appraise(String orderId){
        // The appraisal is always tagged IAppraiseModel.TYPE.MY_PKG; only the order id comes from
        // the page.
        AppraiseEvent appraiseEvent = new AppraiseEvent(IAppraiseModel.TYPE.MY_PKG, orderId);
        EventBus.getDefault().post(appraiseEvent);
    }

    @JavascriptInterface
    public void scoredSuccessed(){
        // Two refresh events are posted, one for each order-list subscriber type, so both reload
        // after a rating.
        RefreshOrderListEvent event = new RefreshOrderListEvent();
        EventBus.getDefault().post(event);
        RefreshOrderListActivityEvent activityEvent = new RefreshOrderListActivityEvent();
        EventBus.getDefault().post(activityEvent);
    }

    @JavascriptInterface
    public void cancelOrder(){
        JSCancelOrderEvent event = new JSCancelOrderEvent();
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void  mySendPkg(int type,String orderId){
        MySendPkgEvent pkgEvent = new MySendPkgEvent(type, orderId);
        EventBus.getDefault().post(pkgEvent);
    }

    @JavascriptInterface
    public void goPage(int type,String orderId){
        // Posts the same MySendPkgEvent as mySendPkg, so both names reach the same handlers.
        MySendPkgEvent pkgEvent = new MySendPkgEvent(type, orderId);
        EventBus.getDefault().post(pkgEvent);
    }


    @JavascriptInterface
    public void jumpOtherPage(String commandId, String orderId) {
        EventBus.getDefault().post(new OtherPageEvent(commandId, orderId));
    }


    private JSCallBarListener jsCallBarListener;

    @JavascriptInterface
    public void isHideBackBtn(boolean isHide) {
        // These toolbar methods only forward flags and texts from the page; the host screen's
        // subscribers apply them.
        EventBus.getDefault().post(new RefreshH5BackBtnStateEvent(isHide));
    }

    @JavascriptInterface
    public void isHideCallBtn(boolean isHide) {
        EventBus.getDefault().post(new RefreshH5CallBtnStateEvent(isHide));
    }

    @JavascriptInterface
    public void showCallButton(String buttonText,String callNumber){
        EventBus.getDefault().post(new WebViewShowCallEvent(buttonText, callNumber));
    }

    /**
     * 分享按钮的显示状态与分享内容（标题、内容、路径、图片路径）
     */
    @JavascriptInterface
    public void isHideShareBtn(boolean isShow,String title,String content,String url,String imageurl){
        // The flag is forwarded as the event's isShow argument, together with the share title,
        // text, link and image URL.
        EventBus.getDefault().post(new RefreshShareBtnEvent(isShow,title,content,url,imageurl));
    }

    @JavascriptInterface
    public void DSWebViewTitle(String h5Title){
        // Lets the page set the host screen's title through a WebViewTitleEvent.
        EventBus.getDefault().post(new WebViewTitleEvent(h5Title));
    }


    /**
     * Callback carrying the label for a right bar item and the script that item should run.
     */
    public interface JSCallBarListener {
        void onRightBarItem(final String showText, final String js);
    }
}
