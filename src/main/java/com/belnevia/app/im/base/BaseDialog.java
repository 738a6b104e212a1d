/*
 * Dialog base that sizes its window on start, guards show and dismiss, and passes dismiss events
 * to several listeners. The constructor finds the host Activity by unwrapping the context,
 * defaults the width to 75% of the device width and clears the window background. Setters only
 * record sizes and gravity. onStart turns them into window layout params, and a positive
 * percentage wins over a fixed size. show is skipped when the host activity is finishing or
 * destroyed, and both show and dismiss log errors instead of throwing.
 */
package com.belnevia.app.im.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.belnevia.app.im.R;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框基类：主要是简化长宽设置以及dismiss监听方法
 */
public class BaseDialog extends AppCompatDialog {
    /**
     * Sentinel meaning no gravity was chosen, so onStart leaves the window's gravity and animation
     * alone.
     */
    private static final int NOT_SET = Integer.MAX_VALUE;

    private Activity mActivity;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * A value of 0 or less means the fixed size applies; a value above 0 is a fraction of the
     * device dimension.
     */
    private float mWidthPercent = -1f;
    private float mHeightPercent = -1f;
    private int mGravity = NOT_SET;
    private List<OnDismissListener> mOnDismissListeners;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);

        initActivity();

        setWidthPercent(0.75f);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Also clears the percentage, so this fixed width wins over the 0.75 default set in the
     * constructor.
     */
    public void setWidth(int width) {
        mWidth = width;
        mWidthPercent = -1;
    }

    /**
     * Does not reset mWidth, and takes effect only while the value is above 0.
     */
    public void setWidthPercent(float widthPercent) {
        mWidthPercent = widthPercent;
    }

    public void setHeight(int height) {
        mHeight = height;
        mHeightPercent = -1;
    }

    public void setHeightPercent(float heightPercent) {
        mHeightPercent = heightPercent;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    private void initActivity() {
        try {
            // Starts at level 1. Any error while walking the context is swallowed, which leaves
            // mActivity null; show then skips the destroyed check.
            mActivity = findActivityContext(getContext(), 1);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void show() {
        // 所在activity已销毁时不再显示，避免崩溃
        if (isContextDestroy()) {
            CLog.w(BaseDialog.class.getSimpleName(), "activity销毁，阻止show调用");
            return;
        }
        safeCall(super::show);
    }

    @Override
    @CallSuper
    public void dismiss() {
        // Listeners run even if the underlying dismiss threw, because safeCall swallows the error.
        safeCall(super::dismiss);
        if (mOnDismissListeners != null) {
            // A copy: a listener may remove itself (DialogManager's does).
            for (OnDismissListener onDismissListener : new ArrayList<>(mOnDismissListeners)) {
                onDismissListener.onDismiss(this);
            }
        }
    }

    // 按百分比或固定值设置宽高，底部弹出时使用滑入动画
    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (mWidthPercent > 0) {
            // For example, a device width of 1080 with the default 0.75 gives params.width = 810.
            params.width = (int) (DensityUtil.getDeviceWidth(getContext()) * mWidthPercent);
        } else {
            params.width = mWidth;
        }
        if (mHeightPercent > 0) {
            params.height = (int) (DensityUtil.getDeviceHeight(getContext()) * mHeightPercent);
        } else {
            params.height = mHeight;
        }
        if (mGravity != NOT_SET) {
            params.gravity = mGravity;
            // Only the vertical part of the gravity is compared, so BOTTOM | CENTER_HORIZONTAL
            // still gets the slide animation. Any other gravity clears the animation.
            if ((mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                params.windowAnimations = R.style.AnimBottomSlide;
            } else {
                params.windowAnimations = 0;
            }
        }
        getWindow().setAttributes(params);
    }

    private static void safeCall(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            CLog.e(BaseDialog.class.getSimpleName(), "safeCall error", e);
        }
    }

    private boolean isContextDestroy() {
        if (mActivity != null) {
            if (mActivity.isFinishing()) {
                return true;
            }
            if (mActivity instanceof LifecycleOwner) {
                // The only state below INITIALIZED is DESTROYED, so this returns true once the
                // host lifecycle has been destroyed.
                return !((LifecycleOwner) mActivity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED);
            }
        }
        return false;
    }

    /**
     * 添加dismiss监听
     */
    public void addOnDismissListener(OnDismissListener listener) {
        if (mOnDismissListeners == null) {
            mOnDismissListeners = new ArrayList<>();
        }
        mOnDismissListeners.add(listener);
    }

    public void removeOnDismissListener(OnDismissListener listener) {
        if (mOnDismissListeners != null) {
            mOnDismissListeners.remove(listener);
        }
    }

    // 向上查找context所属的activity，最多查找60层
    private static Activity findActivityContext(Context c, int level) {
        // Unwraps ContextWrapper layers one base context at a time. It returns null at a context
        // that is neither an Activity nor a wrapper, or once the level passes 60.
        if (c instanceof Activity) {
            return (Activity) c;
        }
        if (c instanceof ContextWrapper && level <= 60) {
            return findActivityContext(((ContextWrapper) c).getBaseContext(), level + 1);
        }
        return null;
    }
}
