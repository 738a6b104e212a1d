/*
 * Base activity that wraps each subclass layout in a shared frame and adds loading and
 * network-error overlays over the content, a single progress dialog, toolbar helpers and a
 * receiver that closes the screen. onCreate registers the receiver and then calls
 * createActivityView, which is where setContentView runs. The toolbar and overlay methods use the
 * views that setContentView looks up, so they only work after it. onDestroy unregisters the
 * receiver and dismisses any progress dialog before the activity goes away.
 */
package com.belnevia.app.im.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.ILoadingView;
import com.belnevia.app.im.base.LifecycleEventProviderOwner;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.Pager;
import com.belnevia.app.im.module.Dialogs;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * Base of the older screens. Subclasses build their UI in createActivityView; setContentView puts
 * the layout under a toolbar (R.layout.activity_base) that stays hidden until a toolbar method is
 * used. Also provides the loading / progress / network-error views and closes on the app-wide
 * "finish" broadcast.
 */
public abstract class BaseActivity extends AppCompatActivity implements ILoadingView, LifecycleEventProviderOwner {

    /**
     * Set to this in onCreate; null before that.
     */
    protected BaseActivity mActivity;
    /**
     * Null until setPager is called.
     */
    protected Pager mPager;
    /**
     * Found in setContentView; null before that runs.
     */
    protected TextView mRightTv;

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private ViewGroup mContentLayout;
    private View mLoadingView;
    private View mNetErrorView;
    private Dialog mProgressDialog;

    /**
     * Built from this activity's lifecycle when the object is constructed; handed out by
     * getLifecycleEventProvider so streams can be tied to lifecycle events.
     */
    private final LifecycleProvider<Lifecycle.Event> mLifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    /**
     * Any broadcast with the action "finish" closes this screen; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public abstract void createActivityView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        IntentFilter finishFilter = new IntentFilter("finish");
        // From API 33 the receiver is registered as not exported, so only this app and the system
        // can reach it; older versions use the plain call, which has no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mFinishReceiver, finishFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFinishReceiver, finishFilter);
        }
        // Runs after the receiver is registered and mActivity is set; the toolbar and overlay
        // methods need setContentView to have been called from here.
        createActivityView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws; this pairs with the
        // registration in onCreate.
        unregisterReceiver(mFinishReceiver);
        // Dismissed before super.onDestroy so a dialog that is still showing does not outlive its
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The given layout is not set directly: the base frame is set, and the layout goes into
        // its base_content container.
        super.setContentView(R.layout.activity_base);
        mContentLayout = findViewById(R.id.base_content);
        // attachToRoot true adds the inflated views to mContentLayout at once.
        getLayoutInflater().inflate(layoutResID, mContentLayout, true);
        mToolbar = findViewById(R.id.base_toolbar);
        mTitleTv = findViewById(R.id.base_toolbar_title);
        mRightTv = findViewById(R.id.base_toolbar_right);
        // The back arrow acts like the back button until setToolBarCloseOnNevigationClick replaces
        // this listener.
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public LifecycleProvider<Lifecycle.Event> getLifecycleEventProvider() {
        return mLifecycleProvider;
    }

    // ---- toolbar

    public Toolbar getToolBar() {
        // mToolbar is only set in setContentView, so calling this earlier throws a
        // NullPointerException.
        mToolbar.setVisibility(View.VISIBLE);
        return mToolbar;
    }

    /** dark: app-coloured toolbar with a white back arrow (the caller colours the title). */
    public Toolbar getToolBar(boolean dark) {
        Toolbar toolbar = getToolBar();
        // dark true gives the main colour with a white arrow; false gives a white background with
        // the dark arrow.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, dark ? R.color.app_main : R.color.white));
        toolbar.setNavigationIcon(dark ? R.drawable.ic_back_white : R.drawable.ic_back);
        return toolbar;
    }

    public TextView getTitleTextView() {
        return mTitleTv;
    }

    public void setToolBarTitle(String title) {
        // Called only so that the toolbar becomes visible.
        getToolBar();
        mTitleTv.setText(title);
    }

    public void setToolBarTitle(String title, boolean dark) {
        getToolBar(dark);
        mTitleTv.setText(title);
    }

    public void setToolBarCloseOnNevigationClick(boolean close) {
        // close false removes the listener, so the back arrow then does nothing; true makes it
        // finish the screen instead of calling onBackPressed.
        getToolBar().setNavigationOnClickListener(close ? v -> finish() : null);
    }

    public void setRightTv(String text) {
        getToolBar();
        // Clears any icon left by setRightTv(int), so text and icon never show together.
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mRightTv.setText(text);
        mRightTv.setVisibility(View.VISIBLE);
    }

    public void setRightTv(int drawableRes) {
        getToolBar();
        // Clears the text; the icon is drawn on the right side of the view.
        mRightTv.setText(null);
        mRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        mRightTv.setVisibility(View.VISIBLE);
    }

    public void setRightTvClickListener(View.OnClickListener listener) {
        // Only sets the listener; it does not make the view visible.
        mRightTv.setOnClickListener(listener);
    }

    public void hideRightTv() {
        mRightTv.setVisibility(View.GONE);
    }

    // ---- loading, progress and network error

    @Override
    public void showProgressDialog() {
        showProgressDialog("正在加载...");
    }

    @Override
    public void showProgressDialog(String title) {
        // Closes any dialog already shown first, so mProgressDialog holds at most one.
        dismissProgressDialog();
        mProgressDialog = Dialogs.progressDlg(this, title, true);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulled so that a second dismiss does nothing.
            mProgressDialog = null;
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingView == null) {
            // Inflated once and reused; with attachToRoot false it gets mContentLayout's layout
            // params and is added below.
            mLoadingView = getLayoutInflater().inflate(R.layout.item_loading, mContentLayout, false);
            // Clickable, so touches are consumed here and do not reach the content underneath.
            mLoadingView.setClickable(true);
        }
        // The parent check stops repeated calls from adding the same view twice, which would
        // throw.
        if (mLoadingView.getParent() == null) {
            mContentLayout.addView(mLoadingView);
        }
    }

    @Override
    public void hiddenLoading() {
        if (mLoadingView != null) {
            // removeView does nothing when the view is not attached.
            mContentLayout.removeView(mLoadingView);
        }
        // Screens pair showProgressDialog with hiddenLoading too (SendExpressActivity, address edit).
        dismissProgressDialog();
    }

    public void showNetError(View.OnClickListener retryClickListener) {
        if (mNetErrorView == null) {
            mNetErrorView = getLayoutInflater().inflate(R.layout.item_neterror, mContentLayout, false);
            mNetErrorView.setClickable(true);
        }
        // The retry listener is replaced on each call, so the latest caller's retry is the one
        // that runs.
        mNetErrorView.findViewById(R.id.retry_bt).setOnClickListener(retryClickListener);
        if (mNetErrorView.getParent() == null) {
            mContentLayout.addView(mNetErrorView);
        }
    }

    public void hiddenNetError() {
        if (mNetErrorView != null) {
            mContentLayout.removeView(mNetErrorView);
        }
    }

    // ---- misc

    public void hidenSoftKeyBoard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token when no view has focus.
            imm.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
        }
    }

    public int getResourceColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public Drawable getResourceDrawable(int drawableRes) {
        return ContextCompat.getDrawable(this, drawableRes);
    }

    public BelneviaUser getBelneviaUser() {
        return AppSetting.getInstance().getBelneviaUser();
    }

    public boolean isLogin() {
        return AppSetting.getInstance().isLogin();
    }

    /** Paging state for a list backed by adapter (read through mPager). */
    public void setPager(BaseAdapter adapter) {
        // Replaces any earlier Pager object together with its state.
        mPager = new Pager(adapter);
    }
}
