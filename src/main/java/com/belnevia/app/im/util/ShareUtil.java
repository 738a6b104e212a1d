/*
 * Shares a text or web-page message to WeChat through the WeChat OpenSDK. shareWx registers the
 * app and stops with a toast when WeChat is not installed. Otherwise it builds the WXMediaMessage
 * inside an RxJava callable on the IO scheduler, because building it downloads the thumbnail over
 * HTTP with downloadImage. The observer wraps the built message in a SendMessageToWX.Req with the
 * chosen scene and sends it. Any exception thrown while building is shown as a share-failure
 * toast.
 */
package com.belnevia.app.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.CloseUtils;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.EmptyObserver;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareUtil {
    /**
     * Scene values passed straight to SendMessageToWX.Req.scene: TYPE_FRIEND targets a chat
     * session and TYPE_TIMELINE the user's timeline.
     */
    public final static int TYPE_FRIEND = SendMessageToWX.Req.WXSceneSession;

    public final static int TYPE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

    /**
     * Limits the type argument of shareWx to the two constants above at source level only; nothing
     * checks it at run time.
     */
    @IntDef({TYPE_FRIEND, TYPE_TIMELINE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";


    public static void shareWx(Context context, String title, String content, String url,
                               String imageUrl,@Type int type) {
        // The API object is created and registered on every call, so nothing is kept between
        // shares.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);

        if (!api.isWXAppInstalled()) {
            ToastOfJH.show("您的手机未安装微信，无法分享");
            return;
        }

        Observable.fromCallable(() -> {

            // 初始化一个WXTextObject对象，填写分享的文本内容
            WXTextObject textObj = new WXTextObject();
            textObj.text = content;


            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;

            // 用WXTextObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg;
            // A null or empty url sends a plain text message, and any other url sends a web page
            // link; content is the description in both cases.
            if(TextUtils.isEmpty(url)){
                msg = new WXMediaMessage(textObj);
            }else{
                msg = new WXMediaMessage(webpage);
            }
            // 发送文本类型的消息时，title字段不起作用
            msg.title = title;
            msg.description = content;

            // A failed or undecodable download yields null, and the launcher icon is used instead,
            // so the message always carries a thumbnail.
            Bitmap thumb = downloadImage(imageUrl);
            if(thumb == null){
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_default);
            }
            msg.setThumbImage(thumb);

            return msg;
        }).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<WXMediaMessage>(){
                    @Override
                    public void onNext(WXMediaMessage msg) {
                        super.onNext(msg);
                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.message = msg;
                        req.scene = type;

                        // 调用api接口，发送数据到微信
                        api.sendReq(req);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastOfJH.show("分享失败");
                    }
                });


    }

    /**
     * Fetches and decodes an image over a plain HttpURLConnection. Any failure, including a null
     * or malformed URL, is caught and returns null, and the stream is closed in finally either
     * way.
     */
    private static Bitmap downloadImage(String sUrl) {
        InputStream inputStream = null;
        try {
            URL url = new URL(sUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            inputStream = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            CloseUtils.closeIO(inputStream);
        }
        return null;
    }

}
