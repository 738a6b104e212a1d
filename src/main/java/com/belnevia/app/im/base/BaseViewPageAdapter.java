/*
 * ViewPager adapter base in which each page is a plain View. The subclass builds it in getView,
 * instantiateItem adds it to the container and returns it as the page key, and destroyItem removes
 * it again. The page count follows the item list, and a null list counts as zero pages.
 */
package com.belnevia.app.im.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Base adapter for ViewPager
 * <p>
 * 子类通过getView提供每一页的视图
 */
public abstract class BaseViewPageAdapter<T> extends PagerAdapter {

    /**
     * Only the reference is stored, so later changes to the caller's list show up in getCount; the
     * ViewPager still needs notifyDataSetChanged.
     */
    private List<T> mItems;

    public BaseViewPageAdapter(List<T> items) {
        mItems = items;
    }

    protected abstract View getView(ViewGroup container, int position);

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The View itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
