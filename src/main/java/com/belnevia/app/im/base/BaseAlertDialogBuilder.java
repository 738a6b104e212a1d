/*
 * AlertDialog builder that wraps its context so the dialog's resources get their own density. That
 * density is scaled from the device width against the alert_dialog_base_width design width. Both
 * constructors pass the caller's context through adjustAutoSize before AlertDialog.Builder sees
 * it.
 */
package com.belnevia.app.im.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 封装AlertDialog.Builder，传context进来自动设置AutoSize缩放值
 * <p>
 * 即以原xml设计的分辨率为基准，缩放值=当前设备分辨率/xml设计分辨率
 */
public class BaseAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * This is read once at class load from the application's resources, so BelneViaApplication must
     * already have an instance.
     */
    private static final float ALERT_BASE_WIDTH = BelneViaApplication.getInstance().getResources().getInteger(R.integer.alert_dialog_base_width);

    public BaseAlertDialogBuilder(@NonNull Context context) {
        super(adjustAutoSize(context));
    }

    public BaseAlertDialogBuilder(@NonNull Context context, int themeResId) {
        super(adjustAutoSize(context), themeResId);
    }

    /**
     * Builds a separate Resources from the same assets, metrics and configuration, and AutoSize
     * adjusts that instance on every getResources call.
     */
    private static Context adjustAutoSize(Context context) {
        return new ContextWrapper(context) {

            private Resources mResources;

            {
                // The instance initializer runs after the ContextWrapper constructor has stored
                // the base context, so super.getResources returns the wrapped context's resources.
                Resources resources = super.getResources();
                mResources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
            }

            @Override
            public Resources getResources() {
                AutoSizeCompat.autoConvertDensityBaseOnWidth(mResources, ALERT_BASE_WIDTH);
                return mResources;
            }
        };
    }
}
