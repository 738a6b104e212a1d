/*
 * Base activity that sets up what each subclass screen shares: the content view, ButterKnife
 * binding, a white status bar with dark icons, and an Rx lifecycle provider. In onCreate the
 * layout comes from getLayout when it returns a nonzero resource id, and otherwise from
 * getLayoutView. Binding follows so the views already exist. Touch dispatch hides the soft
 * keyboard when a tap ends outside the focused EditText. getResources rescales density through the
 * global AutoSize settings on every call.
 */
package com.belnevia.app.im.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnevia.app.im.R;
import com.renrorex.lib.StatusBarHelper;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * activity基类
 *
 * 一些公用功能如：1 获取Rx生命周期.2 点击edittext以外的地方隐藏软键盘.3 控制状态栏
 */
public abstract class BaseActivity2 extends AppCompatActivity implements LifecycleEventProviderOwner {

    /**
     * Set to this in onCreate, so it is null before then.
     */
    protected AppCompatActivity mActivity;

    // Butterknife绑定界面相关
    protected Unbinder mUnbinder;

    // Rx生命周期
    private LifecycleProvider<Lifecycle.Event> mLifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    /**
     * Subclasses override this with a layout resource id; 0 means getLayoutView is used instead.
     */
    public int getLayout() {
        return 0;
    }

    /**
     * Consulted only when getLayout returns 0. If this is also null, no content view is set.
     */
    public View getLayoutView() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        // 设置xml
        if (getLayout() != 0) {
            setContentView(getLayout());
        } else if (getLayoutView() != null) {
            setContentView(getLayoutView());
        }

        // 绑定butterknife
        mUnbinder = ButterKnife.bind(this);

        // 控制状态栏
        StatusBarHelper.with(this)
                .setStatusBarColor(ContextCompat.getColor(this, R.color.white)) // 设置状态栏颜色为白色
                .setLayoutBelowStatusBar(false)
                .setDarkIcon(0.2f)
                ;


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // 解绑定butterknife
        if (null != mUnbinder) mUnbinder.unbind();

        // mUnbinder is null only if onCreate never reached the bind call.
        super.onDestroy();
    }

    @Override
    public LifecycleProvider<Lifecycle.Event> getLifecycleEventProvider() {
        return mLifecycleProvider;
    }

    // 点击输入框以外的区域时收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is dispatched first and its result is returned unchanged, so the keyboard
        // check never consumes a touch.
        boolean flag = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Focus is read after dispatch, so a tap that moved focus into another EditText is
            // measured against that new field and keeps the keyboard.
            View clickview = getCurrentFocus();
            if (clickview instanceof EditText) {
                // Bounds are in window coordinates. For example, a field at (40, 300) sized 200x60
                // covers x 40..240 and y 300..360, so an ACTION_UP at y 400 hides the keyboard.
                int[] location = {0, 0};
                clickview.getLocationInWindow(location);
                int top = location[1];
                int left = location[0];
                int bottom = top + clickview.getHeight();
                int right = left + clickview
                        .getWidth();
                if (ev.getX() < left || ev.getX() > right || ev.getY() < top
                        || ev.getY() > bottom) {
                    InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (im != null) {
                        // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly opened it.
                        im.hideSoftInputFromWindow(clickview
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
        return flag;
    }

    // 按全局AutoSize配置调整density
    @Override
    public Resources getResources() {
        // Conversion runs on every call, so any code that reads resources from this activity gets
        // the AutoSize-adjusted density.
        Resources resources = super.getResources();
        AutoSizeCompat.autoConvertDensityOfGlobal(resources);
        return resources;
    }
}
