/*
 * Extends WebView with JavaScript, DOM storage, caches and mixed content turned on, plus a
 * JavaScript bridge object registered as "Command". loadUrl sends "javascript:" strings to
 * executeJs and swaps URLs that fail the web-URL check for a placeholder, which the page-finish
 * logic treats as a failed load. The inner view client keeps an error flag for each page from
 * start to finish, then shows either the page or the injected error view. The chrome client drives
 * the injected progress bar and shows script alert, confirm and prompt as native dialogs.
 * setErrorView must be called before any page starts, because the error view is used without a
 * null check.
 */
package com.belnevia.app.im.module.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.util.PatternsCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.entity.JsonOrder;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * WebView with progress bar, error view, JS dialogs and tel / WeChat pay link handling.
 */
public class JHWebView extends WebView implements DownloadListener {

    /**
     * Tag for the first-page load-time log line.
     */
    private static final String TAG = JHWebView.class.getSimpleName();

    /**
     * Stripped from the link before the rest is passed to the dialer.
     */
    private static final String TEL_SCHEME = "tel:";
    /**
     * Links with this prefix are opened through an ACTION_VIEW intent instead of being loaded in
     * the page.
     */
    private static final String WX_PAY_PATH = "weixin://wap/pay";

    private static final String JS_SCHEME = "javascript:";
    /**
     * Loaded in place of any URL that fails isWebUrl; onPageFinished matches the original URL
     * against it to show the error view.
     */
    private static final String INVALID_URL_REPLACE = "http://invalidurl";


    /**
     * Injected by the container; it may stay null, because setProgress checks it before use.
     */
    private ProgressBar mProgressBar;
    private View mErrorView;

    /**
     * Optional listener; every call to it is null-checked.
     */
    private WebViewCallBack webViewCallBack;

    @SuppressLint("SetJavaScriptEnabled")
    public JHWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        //启用缓存模式
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用javascript
        getSettings().setJavaScriptEnabled(true);
        //启用localStorage 和 essionStorage
        getSettings().setDomStorageEnabled(true);
        //启用应用缓启用
        getSettings().setAppCacheEnabled(true);
        getSettings().setUseWideViewPort(true);
        //设置LoadWithOverviewMode，加载页面自适应手机屏幕
        getSettings().setLoadWithOverviewMode(true);
        //启用数据库
        getSettings().setDatabaseEnabled(true);
        // Keeps page text at 100% zoom.
        getSettings().setTextZoom(100);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setDatabasePath(context
                .getApplicationContext().getCacheDir()
                .getAbsolutePath());
        // The mixed-content setting exists only from Lollipop on, so older versions keep their
        // default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //https和http可以相互调用
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Registered before any load, because a JavaScript interface added later becomes visible
        // only after the next page load.
        addJavaScript(new JsObject(getContext(), this));
        setupWebClient();
        setDownloadListener(this);
    }

    /**
     * Floor for the shown progress, so the bar never looks empty; the 0 set at page start is drawn
     * as 20.
     */
    private final static int MIN_PROGRESS = 20;

    public JHWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public JHWebView(Context context) {
        this(context, null);
    }

    public void setErrorView(View view) {
        mErrorView = view;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * Clamps to the floor, for example 5 becomes 20 and 60 stays 60.
     */
    private void setProgress(boolean visible, int progress) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            mProgressBar.setProgress(Math.max(MIN_PROGRESS, progress));
        }
    }

    private View getErrorView() {
        return mErrorView;
    }

    private void titleChange(WebView webView, String title) {
        String url = webView.getUrl() == null ? "" : webView.getUrl();
        title = title == null ? "" : title;
        if (url.equals(title) || url.replace("http://", "").replace("https://", "").equals(title)) {
            title = "";
        }

        if (webViewCallBack != null) {
            webViewCallBack.onTitleChange(title);
        }
    }

    /**
     * The progress value the chrome client reports once loading is complete.
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * JavaScript访问回调管理
     */
    private class InnerWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            titleChange(webView, title);
        }

        /**
         * The bar is shown on every update and hidden once progress reaches 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            setProgress(true, newProgress);
            if (MAX_PROGRESS == newProgress) {
                setProgress(false, newProgress);
            }
        }

        /**
         * Returning true stops WebView's own dialog; the script waits until OK confirms the
         * result.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            BaseAlertDialogBuilder builder = new BaseAlertDialogBuilder(
                    getContext());
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok,
                    (dialog, which) -> {
                        if (result != null) {
                            result.confirm();
                        }
                    });
            builder.show();
            return true;
        }

        /**
         * OK maps to confirm and Cancel maps to cancel, so the script's confirm() gets true or
         * false.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            BaseAlertDialogBuilder builder = new BaseAlertDialogBuilder(
                    getContext());
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok,
                    (dialog, which) -> {
                        if (result != null) {
                            result.confirm();
                        }
                    });
            builder.setNegativeButton(R.string.cancel,
                    (dialog, which) -> {
                        if (result != null) {
                            result.cancel();
                        }
                    });
            builder.show();
            return true;
        }

        /**
         * The input sits inside a frame with 14dp side margins; OK returns the edited text to the
         * script and Cancel returns no value.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            EditText editText = new EditText(getContext());
            editText.setText(defaultValue);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.leftMargin = AutoSizeUtils.dp2px(getContext(),14f);
            params.rightMargin = AutoSizeUtils.dp2px(getContext(),14f);
            frameLayout.addView(editText, params);
            BaseAlertDialogBuilder builder = new BaseAlertDialogBuilder(
                    getContext());
            builder.setMessage(message);
            builder.setView(frameLayout);
            builder.setPositiveButton(R.string.ok,
                    (dialog, which) -> {
                        if (result != null) {
                            result.confirm(editText.getText().toString());
                        }
                    });
            builder.setNegativeButton(R.string.cancel,
                    (dialog, which) -> {
                        if (result != null) {
                            result.cancel();
                        }
                    });
            builder.show();
            return true;
        }

    }

    /**
     * WebViewClient主要帮助WebView处理各种通知、请求事件
     */
    private class InnerWebViewClient extends WebViewClient {
        /**
         * Reset in onPageStarted, set by the error callbacks, and read in onPageFinished to choose
         * between the error view and the page.
         */
        private boolean onReceivedError = false;

        /**
         * Returning true means this class handled the URL itself; false lets WebView load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (handleCommonUrl(url)) {
                return true;
            }
            return false;
        }

        /**
         * For example, "tel:123" dials "123". WeChat pay links always return true, even when no
         * activity starts, so WebView never tries to load that scheme itself.
         */
        private boolean handleCommonUrl(String url) {
            if (url.startsWith(TEL_SCHEME)) {
                PhoneUtils.dial(getContext(), url.replaceFirst(TEL_SCHEME, ""));
                return true;
            } else if (url.startsWith(WX_PAY_PATH)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                boolean started;
                try {
                    started = ActivityUtils.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // utilcodex 1.31 starts without checking first: no WeChat app throws here
                    started = false;
                }
                if (!started) {
                    ToastOfJH.show("微信支付调起失败，请检查是否安装微信");
                }
                return true;
            }
            return false;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Errors from the previous page must not carry over to this one.
            onReceivedError = false;

            // Uses the error view with no null check, so setErrorView must already have been
            // called.
            getErrorView().setVisibility(GONE);
            setProgress(true, 0);

            if (webViewCallBack != null) {
                webViewCallBack.onPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The start time is set on the first web-URL loadUrl and logged here once; setting it
            // to 0 blocks both later logging and re-timing, since loadUrl only starts timing from
            // -1.
            if (mFirstPageLoadTime > 0) {
                CLog.d(TAG, "first web page spent time:" + (System.currentTimeMillis() - mFirstPageLoadTime));
                mFirstPageLoadTime = 0;
            }
            // A load fails on a main-frame error flag, on the WebView built-in error page URL, or
            // when the placeholder was loaded for an invalid URL.
            boolean loadError = onReceivedError ||
                    "data:text/html,chromewebdata".equals(url) ||
                    INVALID_URL_REPLACE.equals(view.getOriginalUrl());
            if (loadError) {
                // 隐藏webView
                setVisibility(INVISIBLE);
                getErrorView().setVisibility(VISIBLE);
                // The retry listener is set again on each failed finish. Retry hides the error
                // view and reloads, while the web view stays invisible until a later finish
                // succeeds.
                getErrorView()
                        .findViewById(R.id.btn_retry)
                        .setOnClickListener((v) ->{
                            getErrorView().setVisibility(GONE);
                            view.reload();
                        });
            } else {
                // 展示webView
                setVisibility(VISIBLE);
                getErrorView().setVisibility(GONE);

                if (webViewCallBack != null) {
                    webViewCallBack.onPageSuccess();
                }
            }

            // Runs for both success and failure, so the callback gets a title after every finish.
            titleChange(view, view.getTitle());

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors are never accepted; the load is cancelled
            handler.cancel();
        }

        /**
         * Only main-frame failures count, so a broken image or script does not replace the page
         * with the error view.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            if (req.isForMainFrame()) {
                onReceivedError = true;
            }
        }

        /**
         * This overload gets no request to check, so every error it reports sets the flag.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            onReceivedError = true;
        }
    }

    /**
     * -1 means no web URL has been loaded yet, a positive value is the first load's start time,
     * and 0 means the time was already logged.
     */
    private long mFirstPageLoadTime = -1;

    /**
     * Both clients are kept in fields; the chrome client is exposed through
     * getInnerWebChromeClient.
     */
    private InnerWebChromeClient mInnerWebChromeClient;

    private InnerWebViewClient mInnerWebViewClient;

    /**
     * download start
     *
     * @param url                url
     * @param userAgent          user agent
     * @param contentDisposition contentDisposition
     * @param mimetype           mime type
     * @param contentLength      data length
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Hands the download URL to whatever activity handles it. Any failure, such as no matching
        // app, is caught and ignored.
        try {
            Uri uri = Uri.parse(url); // Go to the browser to download
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        } catch (Throwable e) {
        }
    }

    private void setupWebClient() {
        setWebChromeClient(mInnerWebChromeClient = new InnerWebChromeClient());
        setWebViewClient(mInnerWebViewClient = new InnerWebViewClient());
    }

    /**
     * Removing the old object first means "Command" always points at the object added last.
     */
    @SuppressLint("JavascriptInterface")
    public void addJavaScript(Object obj) {
        String name = "Command";
        removeJavascriptInterface(name);
        addJavascriptInterface(obj, name);
    }

    /**
     * Null does nothing. Before API 19 the code runs as a "javascript:" URL through super.loadUrl,
     * because this class's loadUrl would strip the prefix and call executeJs again.
     */
    public void executeJs(String js) {
        if (js != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                evaluateJavascript(js, null);
            } else {
                super.loadUrl(JS_SCHEME + js);
            }
        }
    }

    private static boolean isJsCode(String url) {
        return url != null && url.startsWith(JS_SCHEME);
    }

    /**
     * For example, "javascript:f()" runs "f()" as script, and null loads the placeholder, which
     * later shows the error view.
     */
    @Override
    public void loadUrl(String url) {
        if (isJsCode(url)) {
            executeJs(url.replaceFirst(JS_SCHEME, ""));
            return;
        }

        if (!isWebUrl(url)) {
            super.loadUrl(INVALID_URL_REPLACE);
            return;
        }

        // Only the first real web load is timed; later calls leave the start time alone.
        if (mFirstPageLoadTime == -1) {
            mFirstPageLoadTime = System.currentTimeMillis();
        }

        super.loadUrl(url);
    }

    private boolean isWebUrl(String url) {
        return url != null
                && PatternsCompat.WEB_URL.matcher(url).matches();
    }

    public WebViewCallBack getWebViewCallBack() {
        return webViewCallBack;
    }

    public void setWebViewCallBack(WebViewCallBack webViewCallBack) {
        this.webViewCallBack = webViewCallBack;
    }

    public WebChromeClient getInnerWebChromeClient() {
        return mInnerWebChromeClient;
    }

    /**
     * onPageStarted fires at every page start, onPageSuccess only after a finish without error,
     * and onTitleChange with a title that is blank when it only repeats the URL.
     */
    public interface WebViewCallBack {
        void onPageStarted(String url);

        void onPageSuccess();

        void onTitleChange(String title);

        void onOpenNewWindow(JsonOrder jsonOrder);
    }


}
