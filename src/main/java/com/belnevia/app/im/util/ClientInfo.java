/*
 * Static lookups of version, metadata, device ids, model, OS text and connectivity from the given
 * context. getIMEI falls back to getUniqueId, which falls back from ANDROID_ID to a random id
 * stored under client_info/uuid. Package data that cannot be read gives "" or 0 instead of
 * throwing.
 */
package com.belnevia.app.im.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device and package facts sent with requests.
 */
public class ClientInfo {
    private static final String PREF_NAME = "client_info";
    private static final String KEY_UUID = "uuid";

    /**
     * null when the package manager does not know the package name.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * versionName, or "" if the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * A &lt;meta-data&gt; value of the application tag as text, or "" if absent.
     */
    public static String getApplicationMetaData(Context context, String key) {
        // Any exception, not only a missing package, gives "".
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Metadata values can be numbers or booleans; String.valueOf turns an integer 5 into
            // "5".
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The device id when the system still hands it out (READ_PHONE_STATE, before Android 10);
     * otherwise the app's unique id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // The catch covers SecurityException when the permission is missing as well as other
        // failures, all ending at getUniqueId.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Throwable ignored) {
        }
        return getUniqueId(context);
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getOSInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * ANDROID_ID, or a random id generated once and kept in preferences.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID, or the one fixed value listed here, is treated as unusable and
        // falls through to the stored id.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        id = sp.getString(KEY_UUID, null);
        // The id is generated only when none is stored, so later calls return the same value.
        if (id == null) {
            // Dashes removed, leaving 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UUID, id).apply();
        }
        return id;
    }

    public static boolean isNetOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not connected, counts as offline.
        return info != null && info.isConnected();
    }
}
