package com.belnevia.app.im.view.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.belnevia.app.im.base.state.ErrorPage;
import com.belnevia.app.im.base.state.LoadingPage;
import com.belnevia.app.im.base.state.StateView;

/**
 * Frame that shows either its content (its own children) or one state page over it. States are
 * ints: -1 (SUCCESS) shows the content, -2 (NONE) too; 1 is loading and 2 is error by default,
 * and any int can be given its own page with addState. State pages are built the first time they
 * are shown. While a page shows, the content is kept invisible (it keeps its size).
 */
public class StateLayout extends FrameLayout {
    private final SparseArray<ViewCreator> mCreators = new SparseArray<>();
    private final SparseArray<View> mStateViews = new SparseArray<>();
    private final List<View> mHiddenContent = new ArrayList<>();
    private ViewCreator.OnReloadListener mOnReloadListener;
    private int mCurrentState = StateView.SUCCESS;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addState(StateView.LOADING, new LoadingPage());
        addState(StateView.ERROR, new ErrorPage());
    }

    /**
     * Wraps content in a new StateLayout that takes content's place (index and layout params)
     * in its parent. The content keeps its id. content must have a parent.
     */
    public static StateLayout attach(View content) {
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent instanceof StateLayout) {
            return (StateLayout) parent;
        }
        if (parent == null) {
            throw new IllegalArgumentException("StateLayout.attach: the view has no parent");
        }
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        parent.removeViewAt(index);
        StateLayout stateLayout = new StateLayout(content.getContext());
        parent.addView(stateLayout, index, lp);
        stateLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return stateLayout;
    }

    /**
     * Called when the retry view of a state page is clicked; applies to all pages.
     */
    public void setOnReloadListener(ViewCreator.OnReloadListener listener) {
        mOnReloadListener = listener;
        for (int i = 0; i < mCreators.size(); i++) {
            mCreators.valueAt(i).setOnReloadListener(listener);
        }
    }

    /**
     * Sets (or replaces) the page shown for state.
     */
    public void addState(int state, ViewCreator creator) {
        View old = mStateViews.get(state);
        if (old != null) {
            removeView(old);
            mStateViews.remove(state);
        }
        creator.setOnReloadListener(mOnReloadListener);
        mCreators.put(state, creator);
        if (mCurrentState == state) {
            showState(state);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Shows the page of state, or the content for -1, -2 and states without a page.
     */
    public void showState(int state) {
        mCurrentState = state;
        ViewCreator target = mCreators.get(state);
        for (int i = 0; i < mCreators.size(); i++) {
            int key = mCreators.keyAt(i);
            ViewCreator creator = mCreators.valueAt(i);
            if (creator == target) {
                continue;
            }
            View view = mStateViews.get(key);
            if (view != null && view.getVisibility() != GONE) {
                view.setVisibility(GONE);
                creator.onHide();
            }
        }
        setContentVisible(target == null);
        if (target != null) {
            View view = mStateViews.get(state);
            if (view == null) {
                view = target.getRootView(this);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
                mStateViews.put(state, view);
            }
            view.bringToFront();
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
                target.onShow();
            }
        }
    }

    /**
     * Hides the visible content children, or shows again the ones hidden here; children the
     * app made GONE itself are left alone.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            for (View child : mHiddenContent) {
                child.setVisibility(VISIBLE);
            }
            mHiddenContent.clear();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mStateViews.indexOfValue(child) < 0 && child.getVisibility() == VISIBLE) {
                child.setVisibility(INVISIBLE);
                mHiddenContent.add(child);
            }
        }
    }
}
