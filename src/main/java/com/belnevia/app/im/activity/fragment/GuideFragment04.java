/*
 * Plays the last guide page's entrance and leaves the guide from its start button. startAnimator
 * hides the later views and builds one AnimatorSet in which the earth and info scales start
 * together and the fades follow the info scale. A listener on the info Y scale reveals views as
 * each stage arrives. Views are looked up in createFragmentView, so initView and startAnimator
 * rely on it having run.
 */
package com.belnevia.app.im.activity.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.util.BelneviaNavUtils;

/**
 * This is the last guide page. It animates the earth and the info image, then fades in the belnevia
 * image, the tip and the start button.
 */
public class GuideFragment04 extends BaseFragment {

    private ImageView guideBelnevia;
    private ImageView guideEarth;
    private ImageView guideInfo;
    private ImageView guideTip;
    private AnimatorSet animatorSet;
    private Button startBtn;

    public static GuideFragment04 getInstance(){
        GuideFragment04 fragment = new GuideFragment04();
        return  fragment;
    }
    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_04,null);
        guideEarth = (ImageView) rootView.findViewById(R.id.guide_f4_earth_iv);
        guideInfo = (ImageView) rootView.findViewById(R.id.guide_f4_info_iv);
        guideBelnevia = (ImageView) rootView.findViewById(R.id.guide_f4_belnevia_iv);
        guideTip = (ImageView) rootView.findViewById(R.id.guide_f4_tip);
        startBtn = (Button) rootView.findViewById(R.id.start_btn);
        return rootView;
    }

    @Override
    public void initView() {

        // startBtn is set in createFragmentView, so this must run after it.
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSetting.getInstance().setFirstInstall(false);
                goToActivityByIsLogin();
            }
        });
    }

    public void startAnimator(){
        //默认先隐藏
        guideInfo.setVisibility(View.INVISIBLE);
        guideBelnevia.setVisibility(View.INVISIBLE);
        guideTip.setVisibility(View.INVISIBLE);
        startBtn.setVisibility(View.INVISIBLE);

        // Three evenly spaced keyframes 0, 1, 1 make the earth grow during the first half of the
        // interpolated run and then hold at 1. The accelerate-decelerate curve reaches 0.5 at 500
        // ms, so it grows over 0 to 500 ms and stays full size until 1000 ms.
        ObjectAnimator earthScaleXAnimator = ObjectAnimator.ofFloat(guideEarth, "scaleX",0, 1,1);
        earthScaleXAnimator.setDuration(1000);
        earthScaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator earthScaleYAnimator = ObjectAnimator.ofFloat(guideEarth, "scaleY",0, 1,1);
        earthScaleYAnimator.setDuration(1000);
        earthScaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Keyframes 2, 1, 1 shrink the info image from double size to normal, then hold.
        // AccelerateInterpolator squares the fraction, which reaches 0.5 about 354 ms into the
        // run, so the shrink ends near 854 ms after start.
        ObjectAnimator infoScaleXAnimator = ObjectAnimator.ofFloat(guideInfo,"scaleX",2,1,1);
        infoScaleXAnimator.setDuration(500);
        // The X and Y scales share this delay. The fades are chained after this animator, so they
        // start once its 500 ms delay and 500 ms run are over.
        infoScaleXAnimator.setStartDelay(500);
        infoScaleXAnimator.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator infoScaleYAnimator = ObjectAnimator.ofFloat(guideInfo,"scaleY",2,1,1);
        infoScaleYAnimator.setDuration(500);
        infoScaleYAnimator.setStartDelay(500);
        infoScaleYAnimator.setInterpolator(new AccelerateInterpolator());
        // Only the Y scale gets the listener, as it runs on the same timing as the X scale.
        infoScaleYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                guideInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Revealed as the info scale ends, just when the fades begin from alpha 0, so they
                // come in faded rather than popping in at full opacity.
                guideBelnevia.setVisibility(View.VISIBLE);
                guideTip.setVisibility(View.VISIBLE);
                startBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ObjectAnimator belneviaAlphaInAnimator = ObjectAnimator.ofFloat(guideBelnevia,"alpha",0,1);
        belneviaAlphaInAnimator.setDuration(800);
        belneviaAlphaInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator tipAlphaInAnimator = ObjectAnimator.ofFloat(guideTip,"alpha",0,1);
        tipAlphaInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        tipAlphaInAnimator.setDuration(800);

        ObjectAnimator startBtnAlphaInAnimator = ObjectAnimator.ofFloat(startBtn,"alpha",0,1);
        startBtnAlphaInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        startBtnAlphaInAnimator.setDuration(800);

        animatorSet = new AnimatorSet();
        // These with() links chain earth X, earth Y, info X and info Y into one group that starts
        // at once; the info pair waits only for its own 500 ms delay.
        animatorSet.play(earthScaleXAnimator).with(earthScaleYAnimator);
        animatorSet.play(earthScaleYAnimator).with(infoScaleXAnimator);
        animatorSet.play(infoScaleXAnimator).with(infoScaleYAnimator);
        animatorSet.play(infoScaleXAnimator).before(belneviaAlphaInAnimator);
        animatorSet.play(belneviaAlphaInAnimator).with(tipAlphaInAnimator);
        animatorSet.play(tipAlphaInAnimator).with(startBtnAlphaInAnimator);
        // The set runs 1000 ms of scaling plus 800 ms of fades, 1800 ms in all, and is rebuilt
        // from scratch on every call.
        animatorSet.start();
    }

    public void resetAnimator(){
        if(animatorSet != null && animatorSet.isRunning()){
            // end() jumps each child animator to its last value, leaving the page at full size and
            // full opacity.
            animatorSet.end();
        }
    }

    private void goToActivityByIsLogin() {
        // BelneviaNavUtils picks the destination from the fixed code passed; the guide's activity
        // is then finished, so Back does not return to it. getActivity() must be non-null, so the
        // fragment has to be attached.
        BelneviaNavUtils.navigateToPage(getActivity(), -65530);
        getActivity().finish();
    }

}
