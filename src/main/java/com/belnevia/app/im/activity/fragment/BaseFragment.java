/*
 * Gives fragments a shared base that builds their view once and reuses it, and that shows or
 * removes cached loading, no-data and network-error overlays. Subclasses supply the view through
 * createFragmentView and set it up in initView, which onCreateView calls only the first time. The
 * loading and no-data overlays go into a container the caller passes, while the network-error
 * overlay goes onto the activity window's decor view. Progress-dialog and full-screen loading
 * calls are handed to the host activity when it is a BaseActivity.
 */
package com.belnevia.app.im.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.BaseActivity;
import com.belnevia.app.im.base.LifecycleEventProviderOwner;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.util.viewuitil.ViewUtils;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

public abstract class BaseFragment extends Fragment implements LifecycleEventProviderOwner{

    /**
     * Set in onAttach and null before that, so the overlay builders and delegating methods need
     * the fragment to be attached first.
     */
    protected FragmentActivity mActivity;
    protected View rootView;
    protected LinearLayout mLoadingView;
    private LinearLayout mNodataView;
    private LinearLayout mNetErrorView;

    /**
     * Created with the fragment instance and returned by getLifecycleEventProvider, so callers can
     * bind work to this fragment's lifecycle events.
     */
    private LifecycleProvider<Lifecycle.Event> mLifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a FragmentActivity.
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public LifecycleProvider<Lifecycle.Event> getLifecycleEventProvider() {
        return mLifecycleProvider;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView outlives the fragment's view, so a fragment whose view is created again reuses
        // the old one, and initView runs only once per fragment instance.
        if (rootView == null) {
            rootView = createFragmentView(inflater, container, savedInstanceState);
            initView();
        }
        // A reused view may still sit in its old container, and Android rejects adding a child
        // that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public abstract View createFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState);



    public abstract void initView();


    /**
     * Builds the loading overlay on the first call and caches it in mLoadingView; later calls
     * return the same view.
     */
    private ViewGroup createLoadingLayout(){
        if (mLoadingView!=null)
            return mLoadingView;
        mLoadingView = (LinearLayout) ViewUtils.getItemView(mActivity, R.layout.item_loading);
        mLoadingView.setBackgroundResource(android.R.color.transparent);
        return mLoadingView;
    }

    protected void showLoading(ViewGroup rootView) {
        // Removing any earlier copy first keeps repeat calls on the same container from adding the
        // cached view twice.
        hiddenLoading(rootView);
        rootView.addView(createLoadingLayout());
    }

    protected void hiddenLoading(ViewGroup rootView){
        rootView.removeView(mLoadingView);
    }

    /**
     * Only the first call sets the text: later calls return the cached view unchanged, so a
     * different message is ignored, and a blank message keeps the layout's own text.
     */
    protected ViewGroup createNodataView(String message) {
        if (mNodataView != null)
            return mNodataView;
        mNodataView = (LinearLayout) ViewUtils.getItemView(mActivity, R.layout.item_nodata);
        TextView tv = (TextView) mNodataView.findViewById(R.id.nodata_tv);
        if (!StringUtils.isBlank(message))
            tv.setText(message);
        mNodataView.setBackgroundResource(android.R.color.transparent);
        return mNodataView;
    }

    //显示无数据
    protected void showNodataView(ViewGroup rootView,String message) {
        // Same remove-then-add order as showLoading, so repeat calls on one container leave a
        // single copy.
        hiddenNoDataView(rootView);
        rootView.addView(createNodataView(message));
    }

    protected void hiddenNoDataView(ViewGroup rootView){
        rootView.removeView(mNodataView);
    }



    /**
     * 创建网络错误界面
     */
    private ViewGroup createNetErrorLayout(View.OnClickListener clickListener) {
        // The retry listener is bound only when the view is first built; listeners passed on later
        // calls are not used.
        if (mNetErrorView != null)
            return mNetErrorView;
        mNetErrorView = (LinearLayout) ViewUtils.getItemView(mActivity, R.layout.item_neterror);
        Button button = (Button) mNetErrorView.findViewById(R.id.retry_bt);
        button.setOnClickListener(clickListener);
        return mNetErrorView;

    }

    /**
     * 显示网络错误
     */
    public void showNetError(View.OnClickListener retryClickListener) {
        // The overlay goes onto the window's decor view, so it covers the whole activity rather
        // than only this fragment.
        ViewGroup contentLayout = (ViewGroup) mActivity.getWindow().getDecorView();
        if (mNetErrorView != null) {
            contentLayout.removeView(mNetErrorView);
        }
        contentLayout.addView(createNetErrorLayout(retryClickListener));
    }

    /**
     * 去除网络异常提示
     */
    public void hiddenNetError() {
        // Removes the overlay from the same decor view that showNetError added it to.
        ViewGroup contentLayout = (ViewGroup) mActivity.getWindow().getDecorView();
        contentLayout.removeView(mNetErrorView);
    }



    /**
     * Each delegating method works only when the host is a BaseActivity; any other host just gets
     * a "Not supported" toast.
     */
    public void showProgressDialog() {
        if (mActivity instanceof BaseActivity)
            ((BaseActivity)mActivity).showProgressDialog();
        else
            ToastOfJH.show(mActivity,"Not supported");
    }

    public void showProgressDialog(String message) {
        if (mActivity instanceof BaseActivity)
            ((BaseActivity)mActivity).showProgressDialog(message);
        else
            ToastOfJH.show(mActivity,"Not supported");
    }

    public void dismissProgressDialog() {
        if (mActivity instanceof BaseActivity)
            ((BaseActivity)mActivity).dismissProgressDialog();
        else
            ToastOfJH.show(mActivity,"Not supported");
    }

    public void showLoading(){
        if (mActivity instanceof BaseActivity)
            ((BaseActivity)mActivity).showLoading();
        else
            ToastOfJH.show(mActivity,"Not supported");
    }

    public void hiddenLoading(){
        if (mActivity instanceof BaseActivity)
            ((BaseActivity)mActivity).hiddenLoading();
        else
            ToastOfJH.show(mActivity,"Not supported");
    }
}
