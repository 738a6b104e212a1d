/*
 * Web page screen built on JHWebViewAct; openUrl starts it with the address in the "HTML_URL"
 * extra, substituting "" for a null url.
 */
package com.belnevia.app.im.module.web;

import android.content.Context;
import android.content.Intent;

public class WebViewActivity extends JHWebViewAct implements JHWebView.WebViewCallBack {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (url == null) {
            url = "";
        }
        intent.putExtra("HTML_URL", url);
        context.startActivity(intent);
    }
}
