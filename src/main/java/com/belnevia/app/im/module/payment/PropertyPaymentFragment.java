/*
 * Shows a property-fee payment web page in a WebView inside a pull-to-refresh layout and turns
 * requests from the page into native screens. initData calls refreshUrl, which builds the page URL
 * from the login token, app version and default house the first time and only reloads it
 * afterwards. A house-change event clears the cached URL, so the next refreshUrl builds a fresh
 * one. EventBus pay-order events open one of two payment activities, and windows opened by the
 * page can hand back a JavaScript function name that is run in the WebView when they return.
 */
package com.belnevia.app.im.module.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.PayActivity;
import com.belnevia.app.im.activity.PayActivityBelnevia;
import com.belnevia.app.im.base.LazyFragment;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.JsonOrder;
import com.belnevia.app.im.entity.event.JSPayOrderEvent;
import com.belnevia.app.im.entity.event.JSPayOrderEvent2;
import com.belnevia.app.im.event.HouseChangeEvent;
import com.belnevia.app.im.module.web.JHWebLayout;
import com.belnevia.app.im.module.web.JHWebView;
import com.belnevia.app.im.module.web.JsObject;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;
import com.renrorex.lib.StatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PropertyPaymentFragment extends LazyFragment implements
		View.OnClickListener,JHWebView.WebViewCallBack {
	private CedarRefreshLayout mRefresh;
	private TextView mTvHistory;
	private JHWebView mWebView;
	/**
	 * Null until the first refreshUrl and again after a house change; refreshUrl uses null to
	 * choose a full load over a reload.
	 */
	private String mUrl;


	@Override
	protected void onActive(boolean isFirstInit) {
		super.onActive(isFirstInit);
		// Runs on every activation, not just the first, so the status bar gets the main colour
		// with light icons each time this page comes back.
		StatusBarHelper.with(getActivity())
				.setLayoutBelowStatusBar(false)
				.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.app_main))
				.setLightIcon();
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_property_payment;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void initView(View view, @Nullable Bundle savedInstanceState) {

		JHWebLayout webLayout = view.findViewById(R.id.web_layout);
		mWebView = webLayout.getWebView();

		mRefresh = view.findViewById(R.id.refresh_layout);
		mTvHistory = view.findViewById(R.id.tv_history);
		mTvHistory.setOnClickListener(this);
		mRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// The spinner is finished straight after the load starts, not when the page ends,
				// because onPageSuccess does nothing.
				refreshUrl();
				mRefresh.finishRefresh();
			}
		});
		JsObject jsObject = new JsObject(getActivity(), mWebView);
		mWebView.setWebViewCallBack(this);

		// JsObject is the bridge the page's JavaScript calls into; the callback set above receives
		// the open-window requests handled below.
		mWebView.addJavaScript(jsObject);
		// With no cache, every load and reload fetches the page afresh.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// EventBus throws if the same subscriber registers twice, so a repeated initView must not
		// register again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onPageStarted(String url) {
	}

	@Override
	public void onPageSuccess() {

	}

	@Override
	public void onTitleChange(String title) {

	}

	/**
	 * If no default house is set, the asset id and name are passed as empty strings. clearHistory
	 * runs before the new load, so back navigation cannot return to pages built for a previous
	 * house.
	 */
	public void refreshUrl() {
		HouseInfoObject currentHouseInfo = AppSetting.getInstance().getDefaultHouse();
		if (mUrl == null) {
			mUrl = WebPages.propertyPay(AppSetting.getInstance().getLoginToken()
					, ClientInfo.getAppVersion(getContext())
					, currentHouseInfo == null ? "" : currentHouseInfo.assetId
					, currentHouseInfo == null ? "":currentHouseInfo.assetName);
			mWebView.clearHistory();
			mWebView.loadUrl(mUrl);
		} else {
			mWebView.reload();
		}
	}

	/**
	 * Only the history label uses this listener; it opens the payment history page with the
	 * current token, version and asset id.
	 */
	@Override
	public void onClick(View v) {
		HouseInfoObject currentHouseInfo = AppSetting.getInstance().getDefaultHouse();
		String historyUrl = WebPages.propertyPayHistory(AppSetting.getInstance().getLoginToken()
			, ClientInfo.getAppVersion(getContext())
			, currentHouseInfo == null ? "" :currentHouseInfo.assetId);
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("HTML_URL", historyUrl);
		startActivity(intent);
	}

	/**
	 * Request code 1 links this launch to onActivityResult. A back button of "close" sets
	 * VIEW_NEED_COS to true, and any other value sets it to false.
	 */
	@Override
	public void onOpenNewWindow(JsonOrder jsonOrder) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		String url = AppSetting.getFullUrl(jsonOrder.getUrl());
		intent.putExtra("HTML_URL", url);
		intent.putExtra("VIEW_NEED_COS", "close".equals(jsonOrder.getBackBtn()));
		intent.putExtra("IS_FULL_SCREEN", jsonOrder.getIsFullScreen());
		intent.putExtra("CALL_BACK_METHOD", jsonOrder.getCallBackForOpenWindow());
		// A null or empty callback name from the page becomes "", so the extra is never null.
		if (!TextUtils.isEmpty(jsonOrder.getCallBackForOpenWindow())) {
			intent.putExtra("CALL_BACK_METHOD", jsonOrder.getCallBackForOpenWindow());
		} else {
			intent.putExtra("CALL_BACK_METHOD", "");
		}

		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result for request 1 that is RESULT_OK with data runs a callback. For example, a
		// name "refresh" is called as javascript:refresh() with no arguments.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			String methodName = data.getStringExtra("callback_method");
			if (!TextUtils.isEmpty(methodName)) {
				mWebView.loadUrl("javascript:" + methodName + "()");
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(JSPayOrderEvent jsPayOrderEvent) {
		// Ignored unless the fragment is active, so an inactive instance opens no payment screen.
		if (isActive()) {
			startPayBelneviaActivity(jsPayOrderEvent.getOrderId(), 0);
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(JSPayOrderEvent2 jsPayOrderEvent2) {
		if (isActive())
			startPayActivity(jsPayOrderEvent2.getOrderId(), jsPayOrderEvent2.getPrice(), 0);
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HouseChangeEvent houseChangeEvent) {
		// Clearing mUrl makes the next refreshUrl rebuild the URL for the new house instead of
		// reloading the old one.
		mUrl = null;
		invalidData();
	}

	private void startPayBelneviaActivity(String orderId, int refreshType) {
		Intent intent = new Intent(getContext(), PayActivityBelnevia.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("refreshEventType", refreshType);
		// The url extra is always sent, but as an empty string.
		intent.putExtra("url", "");
		startActivity(intent);
	}

	/**
	 * Unlike the other payment screen, this one also receives the price as order_total.
	 */
	private void startPayActivity(String orderId, String price, int refreshType){
		Intent intent = new Intent(getActivity(), PayActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("order_total", price);
		intent.putExtra("refreshEventType", refreshType);
		startActivity(intent);
	}

	@Override
	public void initData() {
		refreshUrl();
	}

}
