package com.belnevia.app.im.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnevia.app.im.util.PhoneUtils;

/**
 * WebView for the app's H5 pages: JavaScript and DOM storage on, page titles reported to the
 * callback, tel: links opened in the dialer and other non-web links handed to the system.
 */
public class JunHuaWebView extends WebView {
    private static final String JS_INTERFACE_NAME = "Command";

    public interface WebViewCallBack {
        void onTitleChange(String title);
    }

    private WebViewCallBack mWebViewCallBack;

    public JunHuaWebView(Context context) {
        this(context, null);
    }

    public JunHuaWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public JunHuaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    PhoneUtils.dial(getContext(), url.substring("tel:".length()));
                    return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                }
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mWebViewCallBack != null) {
                    mWebViewCallBack.onTitleChange(title);
                }
            }
        });
    }

    /**
     * Exposes obj to the page's JavaScript as window.Command, replacing the previous one.
     */
    @SuppressLint("JavascriptInterface")
    public void addJavaScript(Object obj) {
        removeJavascriptInterface(JS_INTERFACE_NAME);
        addJavascriptInterface(obj, JS_INTERFACE_NAME);
    }

    public void setWebViewCallBack(WebViewCallBack callBack) {
        mWebViewCallBack = callBack;
    }
}
