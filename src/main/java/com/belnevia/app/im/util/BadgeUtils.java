/*
 * setBadgeCount clamps the count, finds the app's launch activity, then tries a Huawei launcher
 * provider call and a badge-count broadcast in turn, ignoring failures.
 */
package com.belnevia.app.im.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Sets the unread number on the launcher icon for launchers that accept it (Huawei/Honor
 * content provider, Samsung/LG/Sony-style broadcast). 0 clears it. Other launchers ignore it.
 */
public class BadgeUtils {

    public static void setBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        // Negative counts become 0, so they clear the badge as 0 does.
        count = Math.max(0, count);
        ComponentName launcher = getLauncherComponent(context);
        // Both launcher paths need the launch activity's class name; without a launch intent
        // nothing is sent.
        if (launcher == null) {
            return;
        }
        // Each path has its own catch, so a missing provider on other devices still lets the
        // broadcast go out.
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Throwable ignored) {
        }
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcher.getClassName());
            context.sendBroadcast(intent);
        } catch (Throwable ignored) {
        }
    }

    private static ComponentName getLauncherComponent(Context context) {
        // The class name comes from the package's launch intent, the activity behind its launcher
        // entry.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? null : intent.getComponent();
    }
}
