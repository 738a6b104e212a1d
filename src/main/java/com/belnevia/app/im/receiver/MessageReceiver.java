/*
 * Handles the push service's callbacks for registration, tag changes, shown and clicked
 * notifications, and pass-through messages. The status callbacks build a text from the error code,
 * where 0 counts as success, and log it. A pass-through message carries JSON custom content whose
 * msgType selects a Command. That message becomes an Intent for a web page or the guide screen and
 * is posted as a system notification through showNotifiycation. The context field links the two
 * steps: onTextMessage stores it and showNotifiycation reads it.
 */
package com.belnevia.app.im.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.GuideActivity;
import com.belnevia.app.im.activity.WebViewActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.Command;
import com.belnevia.app.im.entity.CustomPushMessage;
import com.belnevia.app.im.entity.XGNotification;
import com.belnevia.app.im.entity.event.UpdateUserInfoEvent;
import com.belnevia.app.im.util.JsonUtil;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ResourceManger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Tag used for every Log call in this receiver.
     */
    public static final String LogTag = "TPushReceiver";
    /**
     * Format template filled with host, login token and message id in that order; the fragment
     * after # names the page to open inside index.html.
     */
    static final String NOTICE_URL = "https://%s/imapi/h5/index.html?login=%s&messageId=%s#!/communityNotice";
    /**
     * Same three-slot layout as NOTICE_URL, but with an order id in the last slot and a different
     * fragment.
     */
    static final String URL_PKG_SEND_WAITFORPAY = "https://%s/imapi/h5/index.html?login=%s&orderId=%s#!/orderInfo";
    /**
     * Broadcast sent unchanged each time a notification is shown; only its action string
     * identifies it to receivers.
     */
    private Intent intent = new Intent(
            "com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    /**
     * Set only by onTextMessage and read by showNotifiycation; it stays null until the first
     * pass-through message reaches this instance.
     */
    private Context context ;

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        // Both arguments are needed, so a null from the push SDK ends the callback before anything
        // is broadcast.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        Log.e(LogTag,notifiShowedRlt.toString());
        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt
                .getNotificationActionType());
        notific.setActivity(notifiShowedRlt.getActivity());
        // The timestamp uses the device's default time zone at the moment the callback runs.
        notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(Calendar.getInstance().getTime()));
        // The broadcast goes out for every shown notification, whatever its content.
        context.sendBroadcast(intent);

        show(context,
                "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString());

    }

    // 反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Any non-zero code is appended to the failure text so the log shows the exact code.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.e(LogTag, text);
        show(context, text);

    }

    // 设置标签
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The tag name is wrapped in quotes so an empty or spaced name stays visible in the
            // logged text.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.e(LogTag, text);
        show(context, text);

    }

    // 删除标签
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.e(LogTag, text);
        show(context, text);

    }

    // 通知点击回调 actionType=2為該消息被清除，actionType=0為該消息被點擊
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Any action type other than 0 or 2 leaves text empty, so the log line at the end is
        // blank.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // The toast appears for every action type, including a cleared notification.
        Toast.makeText(context, "广播接收到通知被点击:" + message.toString(),
                Toast.LENGTH_SHORT).show();

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Parsing is skipped when the SDK gives no custom content, so only a non-empty string
        // reaches the JSON parser.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for a missing key and for a JSON null, so getString is
                // reached only with a real value.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e(LogTag, text);
        show(context, text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.e(LogTag, text);
        show(context, text);

    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // showNotifiycation reads this field instead of taking a context parameter, so it must be
        // assigned before the call at the end.
        this.context = context;
        // Posted before any parsing, so every pass-through message triggers it, even one whose
        // content is rejected below.
        EventBus.getDefault().post(new UpdateUserInfoEvent());


        String customContent = message.getCustomContent();
        // The custom content is JSON mapped onto CustomPushMessage; a null result or a blank
        // msgType ends handling with no notification.
        CustomPushMessage customPushMessage = JsonUtil.parseJsonObj(customContent,CustomPushMessage.class);
        if(customPushMessage == null || StringUtils.isBlank(customPushMessage.msgType)){
            return;
        }
        // A null result from fromString also drops the message.
        Command revCommand = Command.fromString(customPushMessage.msgType);
        if(null == revCommand){
            return;
        }

        Intent intent ;
        // activityClz is passed on to showNotifiycation, where it roots the parent back stack.
        Class activityClz=null;
        String url;


        switch (revCommand) {
            case NOTICE:
                activityClz=WebViewActivity.class;

                intent = new Intent(context,activityClz);

                // 通知
                String messageId =  JsonUtil.getString(customPushMessage.msgData,"messageId","");
                // The login token is read when the push arrives, so the link carries whichever
                // session is current at that moment.
                String notice_url = String.format(NOTICE_URL,"service.example",AppSetting.getInstance().getLoginToken(),messageId);
                intent.putExtra("HTML_URL",notice_url);
                break;
            case PKG_SEND_WAITFORPAY:
                activityClz=WebViewActivity.class;
                intent = new Intent(context,activityClz);

                // 待支付
                String orderId = JsonUtil.getString(customPushMessage.msgData,"orderId","");
                url = String.format(URL_PKG_SEND_WAITFORPAY,"service.example",AppSetting.getInstance().getLoginToken(),orderId);
                intent.putExtra("HTML_URL",url);
                break;
            // Every other command opens GuideActivity with no extras.
            default:
                activityClz=GuideActivity.class;

                intent = new Intent(context,activityClz);

                break;
        }
        // The title serves as both ticker and content title, and the message body becomes the
        // content text.
        showNotifiycation(message.getTitle(),message.getTitle(),message.getContent(),activityClz,intent);
    }

    private void show(Context ctx, String text) {
    }

    /**
     * Posts one system notification whose tap fires pendingIntent. The activity class supplies the
     * parent back stack on Jelly Bean and later, and the context comes from the field that
     * onTextMessage sets.
     */
    public void showNotifiycation(String ticker, String title, String text, Class activity, Intent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Auto-cancel removes the notification once it is tapped, and DEFAULT_ALL asks for the
        // default sound, vibration and lights.
        Notification notification = new NotificationCompat.Builder(context)
                .setLargeIcon(ResourceManger.getBitMap(context, R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        // Any int, negative included, is allowed; a random value keeps request codes apart so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier pending notification.
        int requestCode = new Random().nextInt();
        PendingIntent pi = null;
        // addParentStack adds the parents declared in the manifest for the target activity, so
        // Back from the opened screen returns to them instead of leaving the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(activity);
            stackBuilder.addNextIntent(pendingIntent);
            pi = stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            // Older versions launch just the single intent, with no synthesized back stack.
            pi = PendingIntent.getActivity(context, requestCode, pendingIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The builder was finished without a content intent, so the PendingIntent is assigned
        // directly to the built notification.
        notification.contentIntent=pi;
        // The same random value serves as the notification id, so a new notification replaces an
        // earlier one only if the ids collide.
        manager.notify(requestCode, notification);
    }

}
