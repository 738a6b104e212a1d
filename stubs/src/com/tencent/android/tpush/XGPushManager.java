// Stand-in for the XG (Tencent Xinge) push SDK (com.tencent.android.tpush): only the members this app calls.
// There is no push server: registering answers onSuccess with a token made once per install.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        sp.edit().putString(KEY_TOKEN, token).putString(KEY_ACCOUNT, account).apply();
        if (callback == null) {
            return;
        }
        final String result = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, 0);
            }
        });
    }

    public static void unregisterPush(Context context) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove(KEY_ACCOUNT).apply();
    }
}
