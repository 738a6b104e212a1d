/*
 * Pages the home services into a ViewPager: each element of the outer list is one page, shown as a
 * four-column grid of HomeAppView cells bound to that page's entries. A page's RecyclerView is
 * built on its first instantiation; when the pager destroys it, it is kept in a position-indexed
 * cache and re-added later instead of being rebuilt. Taps are passed to onClickItem as one flat
 * index computed from page and cell position.
 */
package com.belnevia.app.im.module.home;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.entity.BelneviaServiceNew.BelneviaService;

import java.util.List;

public class ServicePageAdapter extends PagerAdapter {

    /**
     * Outer list holds pages and each inner list the entries on that page; the list is held by
     * reference, not copied.
     */
    private List<List<BelneviaService>> mData;

    /**
     * Holds views of destroyed pages by position, so a view is in here only after destroyItem ran
     * for that position.
     */
    private SparseArray<View> mViewCache = new SparseArray<>();

    public ServicePageAdapter(@NonNull List<List<BelneviaService>> homeServicesList) {
        mData = homeServicesList;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A cached page keeps the adapter and click listener it was given when first built.
        RecyclerView rv = (RecyclerView) mViewCache.get(position);
        if (rv == null) {
            rv = new RecyclerView(container.getContext());
            rv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new GridLayoutManager(container.getContext(), 4));

            BaseQuickAdapter adapter = new BaseQuickAdapter<BelneviaService, BaseViewHolder>(mData.get(position)) {
                @Override
                protected void convert(BaseViewHolder helper, BelneviaService item) {
                    HomeAppView appView = (HomeAppView) helper.itemView;
                    appView.bind(item);
                }

                @Override
                protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                    HomeAppView appView = new HomeAppView(parent.getContext());
                    return new BaseViewHolder(appView);
                }
            };

            adapter.setOnItemClickListener((adapter1, view, index) -> {
                // Flat index counts eight entries per page, e.g. page 1, cell 3 gives 1*8+3 = 11.
                onClickItem(position * 8 + index);
            });
            adapter.bindToRecyclerView(rv);
        }
        container.addView(rv, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return rv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Caching the removed view lets the next instantiateItem for this position re-add it.
        mViewCache.put(position, (View) object);
    }

    /**
     * The body is empty, so taps have no effect unless a subclass overrides this.
     */
    public void onClickItem(int index){

    }

}
