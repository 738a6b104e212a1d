/*
 * Supplies a ViewPager with one rounded-corner image page per service, each loading that service's
 * large icon URL over a placeholder. instantiateItem creates a page, adds it to the container and
 * returns the page view itself as the page key. destroyItem removes that view again, and
 * isViewFromObject matches pages by identity. A tap on a page passes its position to onClickItem,
 * which is empty here, so a subclass has to override it to react.
 */
package com.belnevia.app.im.module.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 首页-banner-adapter
 */

public class BannerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied; getCount reads its size, so changing the list needs
     * notifyDataSetChanged before the pager sees it.
     */
    private List<BelneviaServiceNew.BelneviaService> mData;

    public BannerAdapter(@NonNull List<BelneviaServiceNew.BelneviaService> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // A new view and hierarchy are built for every page because destroyItem throws the view
        // away instead of reusing it.
        SimpleDraweeView draweeView = new SimpleDraweeView(container.getContext());
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(container.getResources());
        // FIT_XY stretches both image and placeholder to fill the page, ignoring aspect ratio; 4
        // dp is converted to pixels for the current screen density.
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setPlaceholderImage(R.drawable.ic_banner)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setRoundingParams(new RoundingParams().setCornersRadius(AutoSizeUtils.dp2px(container.getContext(), 4)));
        draweeView.setHierarchy(builder.build());
        draweeView.setImageURI(mData.get(position).getLargeIconUrl());
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as final, so each listener reports the index of the page it
                // was created for.
                onClickItem(position);
            }
        });

        // The page has to be added to the container here, because the pager only shows views the
        // adapter attaches itself.
        container.addView(draweeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return draweeView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity works because instantiateItem returns the exact view it added.
        return view == object;
    }


    public void onClickItem(int position){

    }
}
