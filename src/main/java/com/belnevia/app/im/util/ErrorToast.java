package com.belnevia.app.im.util;

import android.content.Context;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

/**
 * Toasts the server's message of an error, or the given default when there is none.
 */
public class ErrorToast {

    public static void show(Context context, BelneviaError error, String defaultMsg) {
        String msg = error == null || StringUtils.isBlank(error.message) ? defaultMsg : error.message;
        ToastOfJH.show(context, msg);
    }
}
