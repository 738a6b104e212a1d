/*
 * Collects device and app details into a TrackingInfo object: device id, IMSI, app version name,
 * OS release, model, screen size in pixels and the current time, plus fixed os and service values.
 * Telephony values fall back to an empty string when READ_PHONE_STATE is missing or the lookup
 * throws, and the version falls back to "0".
 */
package com.belnevia.app.im.door.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.yanzhenjie.permission.AndPermission;

public class TrackingUtils {

    public static TrackingInfo getTrackingInfo(Context context) {
        TrackingInfo params = new TrackingInfo();
        params.setDeviceId(getDeviceId(context));
        params.setTimeStamp(getTimeStamp());
        params.setVersion(getAppVersioin(context)[0]);
        params.setOs("android");
        params.setService("dl");
        params.setOsVersion(Build.VERSION.RELEASE);
        params.setDeviceName(Build.MODEL);
        params.setImsi(getImsi(context));
        String[] strXY = getScreenDesc(context);
        params.setScreenWidth(strXY[0]);
        params.setScreenHeight(strXY[1]);
        return params;
    }

    /**
     * A null result and any thrown error both become an empty string, so callers never receive
     * null from here.
     */
    public static String getImsi(Context ctx) {
        TelephonyManager telMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "";
        if (AndPermission.hasPermissions(ctx, Manifest.permission.READ_PHONE_STATE)) {
            try {
                imsi = telMgr.getSubscriberId();
                if (imsi == null) {
                    imsi = "";
                }
            } catch (Throwable e) {
                // 获取失败时返回空串
                imsi = "";
            }
        }
        return imsi;
    }


    /**
     * Follows the same rules as getImsi: without the permission, on a null result or on any thrown
     * error, the empty string is returned.
     */
    private static String getDeviceId(Context ctx) {
        TelephonyManager telMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        if (AndPermission.hasPermissions(ctx, Manifest.permission.READ_PHONE_STATE)) {
            try {
                deviceId = telMgr.getDeviceId();
                if (deviceId == null) {
                    deviceId = "";
                }
            } catch (Throwable e) {
                // 获取失败时返回空串
                deviceId = "";
            }
        }
        return deviceId;

    }


    public static synchronized long getTimeStamp() {
        return System.currentTimeMillis();
    }


    /**
     * Returns {versionName, versionCode as text}; if the package lookup throws, it returns {"0",
     * ""}. getTrackingInfo uses only the first element.
     */
    public static String[] getAppVersioin(Context context) {
        PackageInfo info;
        String[] version;
        try {
            PackageManager packageManager = context.getPackageManager();
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionCode = info.versionCode + "";
            version = new String[]{info.versionName, versionCode};
        } catch (Exception e) {
            version = new String[]{"0", ""};
        }
        return version;
    }


    /**
     * Returns {width, height} in pixels as decimal strings; getTrackingInfo relies on this order.
     */
    public static String[] getScreenDesc(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new String[]{Integer.toString(dm.widthPixels), Integer.toString(dm.heightPixels)};
    }

}
