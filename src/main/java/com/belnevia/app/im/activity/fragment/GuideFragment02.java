/*
 * Shows the second guide page: initView looks up a tip image and a text image, and startAnimation
 * makes the tip image visible and plays the to_top_left view animation on it after a 200 ms
 * offset. startAnimation reads tipImage, so initView must run first.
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
import com.nineoldandroids.animation.AnimatorSet;

public class GuideFragment02 extends BaseFragment {

    private ImageView tipImage;
    private ImageView textImage;
    private GuideFragment02 mInstance;

    public static GuideFragment02 getInstance(){
        GuideFragment02 fragment = new GuideFragment02();
        return  fragment;
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_02,null);
        return rootView;
    }

    AnimatorSet animatorSet;
    @Override
    public void initView() {
        tipImage = (ImageView) rootView.findViewById(R.id.guide_02_tip_image);
        textImage = (ImageView)rootView.findViewById(R.id.guide_02_text_image);
    }


    public void startAnimation(){
        // Made visible first, since a hidden view draws nothing while its animation runs.
        tipImage.setVisibility(View.VISIBLE);
        animatorSet = new AnimatorSet();
        Animation set = AnimationUtils.loadAnimation(mActivity, R.anim.to_top_left);
        set.setStartOffset(200);
        tipImage.startAnimation(set);
        animatorSet.start();
    }

    /**
     * Touches only animatorSet; the tip image's view animation and visibility are left as they
     * are.
     */
    public void resetAnimator(){
        if(animatorSet != null && animatorSet.isRunning()){
            animatorSet.end();
        }
    }
}
