/*
 * Launcher and system helpers: pinning a door-opening shortcut that starts LoginActivity with a
 * flag, and reading the location switch through the application context.
 */
package com.belnevia.app.im.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.location.LocationManagerCompat;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.module.login.LoginActivity;

public class AppUtil {
    /**
     * Shortcut id; the launcher tells the app's shortcuts apart by it.
     */
    private static final String SHORTCUT_OPEN_DOOR = "open_door";

    /**
     * Asks the launcher to pin a "一键开门" icon. It starts LoginActivity with
     * ARG_FROM_SHORTCUT, which goes straight on to MainActivity's door opening.
     */
    public static void createOpenDoorShortcut(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Shortcut intents need an action, so ACTION_VIEW is set even though the target is an
        // explicit class.
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(LoginActivity.ARG_FROM_SHORTCUT, true);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, SHORTCUT_OPEN_DOOR)
                .setShortLabel("一键开门")
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(intent)
                .build();
        // On launchers without pin support nothing is requested and the call returns silently; the
        // null callback means no confirmation is received.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ShortcutManagerCompat.requestPinShortcut(context, info, null);
        }
    }

    /**
     * Whether the system location switch is on.
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) BelneViaApplication.getInstance()
                .getSystemService(Context.LOCATION_SERVICE);
        // A null manager counts as location off.
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }
}
