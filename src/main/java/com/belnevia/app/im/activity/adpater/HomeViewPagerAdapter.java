/*
 * Feeds a ViewPager that scrolls endlessly through ad images. getCount reports Integer.MAX_VALUE,
 * and each position maps onto a preloaded image view by taking the position modulo the number of
 * ads. changeRes supplies the ads, builds two rows of image views and notifies the pager. Until
 * changeRes runs, the list is empty and no page is created.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.MainAD;
import com.belnevia.app.im.util.viewuitil.SimpleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    private ImageView imageViews[][];
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MainAD> mImgRes;

    public HomeViewPagerAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mImgRes = new ArrayList<MainAD>();

    }

    public void changeRes(List<MainAD> adList) {

        mImgRes.clear();
        mImgRes.addAll(adList);
        // Each ad gets two image views. The row index (position / size) % 2 alternates between
        // them, e.g. with 3 ads position 2 uses row 0, column 2, and position 3 uses row 1, column
        // 0.
        imageViews = new ImageView[2][mImgRes.size()];
        for (int i = 0; i < imageViews.length; i++) {
            for (int j = 0; j < imageViews[i].length; j++) {
                SimpleDraweeView imageView = (SimpleDraweeView) mInflater.inflate(R.layout.item_main_ads, null);
                String url = AppSetting.getFullUrl(mImgRes.get(j).getExtUrl());
                if(url.contains("dev2"))url=url.replace("dev2","dev");
                SimpleImageView.load(url, imageView);

                imageViews[i][j] = imageView;

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int i = mImgRes.size();
        if (mImgRes.size() == 0) {
            return null;
        } else if (mImgRes.size() == 1) {
            return imageViews[(position / i) % 2][0];
        } else {
            ((ViewPager) container).addView(imageViews[(position / i) % 2][position % i], 0);
            return imageViews[(position / i) % 2][position % i];
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final int i = mImgRes.size();
        if (i == 0) return;
        if (i == 1) ((ViewPager) container).removeView(imageViews[(position / i) % 2][0]);
        else ((ViewPager) container).removeView(imageViews[(position / i) % 2][position % i]);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;//最大整型的最大数
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
