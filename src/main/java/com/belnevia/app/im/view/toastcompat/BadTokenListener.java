/*
 * Callback that is handed the Toast whose bad-token failure was caught.
 */
package com.belnevia.app.im.view.toastcompat;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface BadTokenListener {
    void onBadTokenCaught(@NonNull Toast toast);
}
