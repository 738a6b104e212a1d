// Stand-in for Baidu Mobile Stat (com.baidu.mobstat.StatService): only the members this app calls.
// Nothing is tracked; the page keeps its own chrome client.
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class StatService {

    public static void trackWebView(Context context, WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
