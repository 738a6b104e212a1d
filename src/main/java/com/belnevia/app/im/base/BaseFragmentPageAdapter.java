package com.belnevia.app.im.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager adapter in which only the page on screen is resumed (the others stay started),
 * so lazy fragments load when their page is shown. It remembers the fragments it attached, so
 * removeAllFragment can clear them before the pager gets a new adapter.
 */
public abstract class BaseFragmentPageAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFragmentManager;
    private final List<Fragment> mAttached = new ArrayList<>();

    public BaseFragmentPageAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentManager = fm;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment && !mAttached.contains(item)) {
            mAttached.add((Fragment) item);
        }
        return item;
    }

    /**
     * Removes every fragment this adapter put into the FragmentManager. Without this a new
     * adapter on the same pager would get the old fragments back (they are found by item id).
     */
    public void removeAllFragment() {
        if (mAttached.isEmpty() || mFragmentManager.isDestroyed()) {
            mAttached.clear();
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment fragment : mAttached) {
            ft.remove(fragment);
        }
        ft.commitNowAllowingStateLoss();
        mAttached.clear();
    }
}
