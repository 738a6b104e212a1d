/*
 * Shows the third guide page, looking up its tip and text images as soon as the layout is
 * inflated, and in startAnimator plays the to_right view animation on the tip image after a 200 ms
 * offset.
 */
package com.belnevia.app.im.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belnevia.app.im.R;

public class GuideFragment03 extends BaseFragment {

    private ImageView tipImage;
    private ImageView textImage;

    /**
     * 获取实例对象
     */
    public static GuideFragment03 getInstance(){
        GuideFragment03 fragment = new GuideFragment03();
        return  fragment;
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_03,null);

        // Looked up here instead of in initView, so tipImage is set as soon as the view exists and
        // startAnimator can use it.
        tipImage = (ImageView) rootView.findViewById(R.id.guide_03_tip_image);
        textImage = (ImageView) rootView.findViewById(R.id.guide_03_text_image);
        return rootView;

    }

    @Override
    public void initView() {

    }

    /**
     * 开启动画效果
     */
    public void startAnimator(){
        // A new Animation is loaded on each call, so the offset applies to this run only.
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.to_right);
        animation.setStartOffset(200);
        tipImage.startAnimation(animation);
    }

}
