/*
 * Keeps process-wide static values. init stores the given context, reads the black color from
 * resources and fills the version fields from the app's own PackageInfo.
 */
package com.belnevia.app.im.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.belnevia.app.im.R;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class AppVars {
    public static Context appContext;

    public static Drawable loadingImg = null;
    public static Drawable gv_item_selected = null;
    public static Drawable gv_item_new = null;
    public static Drawable gv_item_chapter = null;
    /**
     * versionCode stays -1 and versionName stays null until init runs, and they keep those values
     * if the package lookup fails.
     */
    public static int versionCode = -1;//代码版本
    public static String versionName = null;//版本名

    public static String channelName ;

    public static Date updateShowTime = null;
    /**
     * The AtomicInteger lets several threads update this count without extra locking.
     */
    public static final AtomicInteger downloadSum = new AtomicInteger();
    public static Context topActivity = null;

    public static int normalLightColor;
    public static int hightLightColor;

    public static void init(Context context) {
        Resources res = context.getResources();
        appContext = context;
        normalLightColor = res.getColor(R.color.black);

        try {
            // Flag 0 asks for basic package info only; a NameNotFoundException is swallowed and
            // leaves the version defaults in place.
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageinfo.versionCode;
            versionName = packageinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

    }

}
