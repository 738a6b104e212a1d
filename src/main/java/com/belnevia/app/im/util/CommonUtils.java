package com.belnevia.app.im.util;

import android.content.Context;

import com.belnevia.app.im.module.Dialogs;

public class CommonUtils {

    /**
     * Opens the WeChat share sheet (friend / timeline) for a web page.
     */
    public static void showShare(Context context, String title, String content, String url, String imageUrl) {
        Dialogs.shareWxDialog(context, title, content, url, imageUrl).show();
    }
}
