// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): only the members this app calls.
// There is no push service; the registration id is a random id made once per install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REG_ID = "registration_id";
    private static final String KEY_STOPPED = "push_stopped";

    public static void setDebugMode(boolean debug) {
        // this stand-in logs nothing
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_REG_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString(KEY_REG_ID, id).apply();
        }
        return id;
    }

    /**
     * Delivers a custom message to the app's receiver as the service would (nothing while push is
     * stopped): a MESSAGE_RECEIVED broadcast with the title, the text and the extras' JSON.
     */
    public static void deliverMessage(Context context, String title, String message, String extras) {
        if (prefs(context).getBoolean(KEY_STOPPED, false)) {
            return;
        }
        context.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.TITLE", title)
                .putExtra("cn.jpush.android.MESSAGE", message)
                .putExtra("cn.jpush.android.EXTRA", extras));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
