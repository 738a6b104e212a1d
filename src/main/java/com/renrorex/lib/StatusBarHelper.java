package com.renrorex.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar setup for an activity or dialog window, as a chain:
 * {@code StatusBarHelper.with(activity).setStatusBarColor(c).setDarkIcon(0.2f)}.
 * Colour and icon mode are remembered per window, so a later with(...) that changes only one of
 * them keeps the other. Dark icons need Android 6; before that the bar is darkened by the given
 * black scrim instead, so light icons stay readable on a light colour.
 */
public class StatusBarHelper {
    private static final Map<Window, State> STATES = new WeakHashMap<>();
    private static final Map<View, Integer> PADDED = new WeakHashMap<>();
    private static final Map<View, Integer> MARGINED = new WeakHashMap<>();

    private static class State {
        int color;
        boolean darkIcon;
        float scrim;
    }

    private final Window mWindow;
    private final State mState;

    private StatusBarHelper(Window window) {
        mWindow = window;
        State state = window == null ? new State() : STATES.get(window);
        if (state == null) {
            state = new State();
            state.color = window.getStatusBarColor();
            STATES.put(window, state);
        }
        mState = state;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity == null ? null : activity.getWindow());
    }

    public static StatusBarHelper with(Dialog dialog) {
        return new StatusBarHelper(dialog == null ? null : dialog.getWindow());
    }

    public StatusBarHelper setStatusBarColor(int color) {
        mState.color = color;
        apply();
        return this;
    }

    /**
     * White status bar icons.
     */
    public StatusBarHelper setLightIcon() {
        mState.darkIcon = false;
        mState.scrim = 0;
        apply();
        return this;
    }

    /**
     * Dark status bar icons; before Android 6 a black scrim of scrimAlpha (0..1) over the bar
     * colour instead.
     */
    public StatusBarHelper setDarkIcon(float scrimAlpha) {
        mState.darkIcon = true;
        mState.scrim = Math.max(0f, Math.min(1f, scrimAlpha));
        apply();
        return this;
    }

    /**
     * true lets the window content extend under the status bar (the bar is drawn over it; use
     * setPaddingTop / setMarginTop to keep views clear of it); false keeps content below it.
     */
    public StatusBarHelper setLayoutBelowStatusBar(boolean below) {
        if (mWindow == null) {
            return this;
        }
        View decor = mWindow.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(below ? flags | layoutFlags : flags & ~layoutFlags);
        return this;
    }

    /**
     * Adds the status bar height to the view's top padding (and to a fixed height), once per
     * view however often it is called.
     */
    public StatusBarHelper setPaddingTop(View view) {
        if (view == null || PADDED.containsKey(view)) {
            return this;
        }
        int h = getStatusBarHeight(view.getResources());
        PADDED.put(view, h);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += h;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h, view.getPaddingRight(), view.getPaddingBottom());
        return this;
    }

    /**
     * Adds the status bar height to the view's top margin, once per view.
     */
    public StatusBarHelper setMarginTop(View view) {
        if (view == null || MARGINED.containsKey(view)
                || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return this;
        }
        int h = getStatusBarHeight(view.getResources());
        MARGINED.put(view, h);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin += h;
        view.setLayoutParams(lp);
        return this;
    }

    private void apply() {
        if (mWindow == null) {
            return;
        }
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = mWindow.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = mState.darkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
            mWindow.setStatusBarColor(mState.color);
        } else if (mState.darkIcon && mState.scrim > 0) {
            int scrim = Color.argb((int) (255 * mState.scrim), 0, 0, 0);
            mWindow.setStatusBarColor(ColorUtils.compositeColors(scrim, mState.color));
        } else {
            mWindow.setStatusBarColor(mState.color);
        }
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        try {
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        } catch (Resources.NotFoundException e) {
            MyLog.d("status_bar_height not found", e);
            return 0;
        }
    }
}
