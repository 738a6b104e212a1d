/*
 * Handles JPush custom messages while a user is bound. onReceive filters by action and stored
 * phone, posts two EventBus refresh events, parses the EXTRA JSON into a CustomPushMessage and
 * maps msgType to a Command that picks the activity to open, with ids read from msgData by
 * jsonValue. notify then posts the notification on one channel. setBindPushInfo writes the
 * jpush_bind preferences onReceive reads, so messages are dropped until it stores a non-empty
 * phone.
 */
package com.belnevia.app.im.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.RemoveUserNotificationActivity;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.Command;
import com.belnevia.app.im.entity.CustomPushMessage;
import com.belnevia.app.im.entity.event.UpdateUserInfoEvent;
import com.belnevia.app.im.event.RefreshHomeMsgEvent;
import com.belnevia.app.im.module.splash.SplashActivity;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.google.gson.Gson;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * JPush custom-message receiver (declared in the manifest for the JPush actions). While a user is
 * bound, a message refreshes the user info and, for a known command, posts a notification.
 */
public class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** JSON of CustomPushMessage {title, msgType, msgData, repairStatus}. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /**
     * Order page path whose two %s slots take the login token and the order id, filled by
     * String.format after AppSetting.getFullUrl; login abc and orderId 42 give
     * ...?login=abc&orderId=42#!/orderInfo.
     */
    private static final String ORDER_INFO = "/imapi/h5/index.html?login=%s&orderId=%s#!/orderInfo";
    /**
     * Preference file for the binding; onReceive reads only its phone entry.
     */
    private static final String PREFS = "jpush_bind";
    private static final String CHANNEL_ID = "push";

    /** Remembers who the push registration is bound to; null phone = not bound (logged out). */
    public static void setBindPushInfo(String phone, String communityId) {
        prefs(BelneViaApplication.getInstance()).edit()
                .putString("phone", phone)
                .putString("communityId", communityId)
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Anything but the message action, or a message arriving with no stored phone, is dropped
        // before any work.
        if (!ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || TextUtils.isEmpty(prefs(context).getString("phone", null))) {
            return;
        }
        // These events go out before the payload is parsed, so even a message with bad or missing
        // extras refreshes user info and home messages.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        EventBus.getDefault().post(RefreshHomeMsgEvent.INSTANCE);

        CustomPushMessage msg;
        try {
            // Malformed JSON throws from Gson and ends handling; a missing extra makes fromJson
            // return null, which is handled below.
            msg = new Gson().fromJson(intent.getStringExtra(EXTRA_EXTRA), CustomPushMessage.class);
        } catch (RuntimeException e) {
            return;
        }
        Command command = msg == null || TextUtils.isEmpty(msg.msgType) ? null : Command.fromString(msg.msgType);
        // A message with no msgType, or one for which Command.fromString yields null, posts no
        // notification.
        if (command == null) {
            return;
        }
        String login = AppSetting.getInstance().getLoginToken();
        Intent target;
        // Commands other than these three open SplashActivity.
        switch (command) {
            case NOTICE:
                target = new Intent(context, WebViewActivity.class)
                        .putExtra("HTML_URL", WebPages.msgDetail(login, jsonValue(msg.msgData, "messageId")));
                break;
            case PKG_SEND_WAITFORPAY:
                target = new Intent(context, WebViewActivity.class)
                        .putExtra("HTML_URL", String.format(AppSetting.getFullUrl(ORDER_INFO), login, jsonValue(msg.msgData, "orderId")));
                break;
            case REMOVE_HOUSE_USER:
                target = new Intent(context, RemoveUserNotificationActivity.class)
                        .putExtra(RemoveUserNotificationActivity.PARAM_HOUSE_ID, jsonValue(msg.msgData, "houseId"))
                        .putExtra(RemoveUserNotificationActivity.PARAM_HOUSE_ADDRESS, jsonValue(msg.msgData, "houseName"));
                break;
            default:
                target = new Intent(context, SplashActivity.class);
                break;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        // The push title serves as both ticker and content title; the MESSAGE extra is the text.
        notify(context, title, title, intent.getStringExtra(EXTRA_MESSAGE), target);
    }

    private static String jsonValue(String json, String key) {
        try {
            // Missing keys give ""; null or malformed JSON throws and also gives "", so ids
            // default to the empty string.
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    private static void notify(Context context, String ticker, String title, String text, Intent target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; creating one again with the same id is allowed, so
        // this runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The random number is both the PendingIntent request code and the notification id, so
        // each message gets its own notification and FLAG_UPDATE_CURRENT does not overwrite the
        // extras of an earlier pending intent.
        int requestCode = new Random().nextInt();
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, requestCode, target,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(requestCode, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pi)
                .build());
    }
}
