/*
 * Shows an error toast for a BelneviaError by passing all three arguments unchanged to
 * ErrorToast.show.
 */
package com.belnevia.app.im.util;

import android.content.Context;

import com.belnevia.app.im.entity.BelneviaError;

public class ToastUtils {

    public static void ToastError(Context context, BelneviaError error, String defaultMsg) {
        ErrorToast.show(context, error, defaultMsg);
    }
}
