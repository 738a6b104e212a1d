/*
 * Shows the first guide page, where one image drops into place from above. createFragmentView
 * inflates the layout and initView looks the image up. startAnimation plays the drop, and
 * resetAnimator cuts it short and hides the image so a later startAnimation can replay the reveal.
 * startAnimation reads the image field, so it must come after initView.
 */
package com.belnevia.app.im.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class GuideFragment01 extends BaseFragment {

    ImageView mBelneviaIv;
    /**
     * Replaced by each startAnimation call and kept only so resetAnimator can end the drop that is
     * running.
     */
    AnimatorSet animatorSet;

    public static GuideFragment01 getInstance(){
        GuideFragment01 fragment = new GuideFragment01();
        return fragment;
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_01, null);
        return rootView;
    }

    @Override
    public void initView() {
        mBelneviaIv = (ImageView) ButterKnife.findById(rootView,R.id.belnevia_iv);
    }

    public void startAnimation(){
        animatorSet = new AnimatorSet();
        // translationY is in pixels, so the image starts 800 px above its laid-out spot and ends
        // at 0, its own spot; the OvershootInterpolator carries it a little past 0 before it
        // settles back.
        ObjectAnimator belneviaAnimator = ObjectAnimator.ofFloat(mBelneviaIv, "translationY", -800, 0);
        belneviaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Shown only once the drop begins, so after resetAnimator set it to GONE it never
                // appears sitting at its final spot.
                mBelneviaIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        belneviaAnimator.setDuration(3000);
        belneviaAnimator.setInterpolator(new OvershootInterpolator());
        animatorSet.play(belneviaAnimator);
        animatorSet.start();
    }

    /**
     * Calling end() jumps a running drop to its final value. Hiding the image afterwards lets the
     * next startAnimation reveal it again. mBelneviaIv stays null until initView runs.
     */
    public void resetAnimator(){
        if(animatorSet != null && animatorSet.isRunning()){
            animatorSet.end();
        }
        if(mBelneviaIv != null) {
            mBelneviaIv.setVisibility(View.GONE);
        }
    }

}
