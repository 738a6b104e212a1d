package com.belnevia.app.im.util.viewuitil;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.belnevia.app.im.BelneViaApplication;

/**
 * App toasts. They use the application context, may be called from any thread, and a new toast
 * replaces the one still showing. Empty text shows nothing.
 */
public class ToastOfJH {
    private static Toast sToast;

    public static void show(CharSequence msg) {
        show(BelneViaApplication.getInstance(), msg);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or LENGTH_LONG (1)
     */
    public static void show(CharSequence msg, int duration) {
        show(BelneViaApplication.getInstance(), msg, duration, 0);
    }

    public static void show(int resId) {
        Context context = BelneViaApplication.getInstance();
        show(context, context.getText(resId));
    }

    public static void show(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT, 0);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or LENGTH_LONG
     * @param gravity  0 keeps the system position
     */
    public static void show(Context context, CharSequence msg, int duration, int gravity) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context app = context != null ? context.getApplicationContext() : BelneViaApplication.getInstance();
        Runnable task = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(app, msg, duration);
            if (gravity != 0) {
                sToast.setGravity(gravity, 0, 0);
            }
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UIThread.getInstance().post(task);
        }
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getText(resId));
    }

    public static void showBadNetToast(Context context) {
        show(context, "网络不给力，请检查网络设置");
    }
}
