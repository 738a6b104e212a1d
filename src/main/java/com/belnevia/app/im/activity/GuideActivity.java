/*
 * Acts as the launch screen: after a one-second delay it picks a destination page from locally
 * stored address data and finishes. A second launcher start into an existing task finishes at once
 * instead of stacking another copy. It also holds ViewPager callbacks for four guide fragments:
 * scrolling crossfades neighbouring pages by direction, and selecting a page resets the fragments'
 * animations, starts that page's animation and moves the dot indicator, which the last page hides.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.GuideFragmentAdpater;
import com.belnevia.app.im.activity.fragment.GuideFragment01;
import com.belnevia.app.im.activity.fragment.GuideFragment02;
import com.belnevia.app.im.activity.fragment.GuideFragment03;
import com.belnevia.app.im.activity.fragment.GuideFragment04;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.util.BelneviaNavUtils;
import com.belnevia.app.im.util.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指导页
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Created with the activity on the main thread, so the delayed navigation runnable runs on the
     * UI thread.
     */
    private Handler mUiHandler = new Handler();
    /**
     * 图片适配器
     */
    private GuideFragmentAdpater guideImageAdapter;
    /**
     * View的集合
     */
    private ArrayList<View> views;
    /**
     * logo
     */
    private SimpleDraweeView mLogoIv;
    /**
     * 构建模式显示
     */
    private TextView mBuildModeTv;
    private RelativeLayout mGuideRl;
    private PageIndicator mIndicator;
    /**
     * 引导图片
     */
    ImageView[] mGuideImages;
    /**
     * 引导图片的容器
     */
    LinearLayout mGuideIndexLl;

    /**
     * Offset from the previous onPageScrolled call; comparing it with the new one yields the
     * scroll direction.
     */
    private float lastOffset = 0;
    private float degrees = 25;

    private int mLeft = 1;
    private int mRight = 2;
    private int mNone = 0;
    /**
     * One of mNone, mLeft or mRight; mLeft means the offset is growing toward the next page,
     * mRight that it is shrinking back.
     */
    private int mDirection = mNone;

    //引导界面fragment
    GuideFragment01 guideFragment01;
    GuideFragment02 guideFragment02;
    GuideFragment03 guideFragment03;
    GuideFragment04 guideFragment04;


    List<Fragment> fragments;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        // When this activity is not the root of its task and was started with the launcher's MAIN
        // action and LAUNCHER category, the app is already running underneath, so it finishes
        // without showing anything.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_guide);
        mGuideRl = (RelativeLayout) findViewById(R.id.guide_rl);
        mLogoIv = (SimpleDraweeView) findViewById(R.id.logo_iv);
        mBuildModeTv = (TextView) findViewById(R.id.build_mode_tv);
        mBuildModeTv.setText("");
        mGuideRl.setVisibility(View.GONE);
        //延迟跳转页面
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToActivityByIsLogin();
            }
        }, 1000);
    }

    /**
     * 初始化fragments
     *
     * @return
     */
    private List<Fragment> getGuideFragments() {
        fragments = new ArrayList<>();
        guideFragment01 = GuideFragment01.getInstance();
        guideFragment02 = GuideFragment02.getInstance();
        guideFragment03 = GuideFragment03.getInstance();
        guideFragment04 = GuideFragment04.getInstance();
        // The list order is 02, 03, 01, 04; onPageSelected maps positions 0 to 3 to the same
        // fragments in this order.
        fragments.add(guideFragment02);
        fragments.add(guideFragment03);
        fragments.add(guideFragment01);

        fragments.add(guideFragment04);

        return fragments;
    }


    /**
     * 检测是否本地是否有户数储存，按结果跳转到对应页面
     */
    private void goToActivityByIsLogin() {
        HouseInfoObject defaultHouse = AppSetting.getInstance().getDefaultHouse();
        UserAddress userAddress = AppSetting.getInstance().getTempAddress();
        // A stored default house with a non-empty community id wins; failing that, a temporary
        // address with one leads to the same page; otherwise the other page is opened. Either way
        // this activity finishes.
        if (defaultHouse != null && !defaultHouse.communityId.isEmpty()) {
            //有此用户默认地址信息
            BelneviaNavUtils.navigateToPage(mActivity, -65534);
        } else if (userAddress != null && !userAddress.communityId.isEmpty()) {
            //有临时地址信息
            BelneviaNavUtils.navigateToPage(mActivity, -65534);
        } else {
            BelneviaNavUtils.navigateToPage(mActivity, -65530);
        }
        finish();
    }




    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets at or below 0.00001 count as resting on a page and clear the direction;
        // otherwise a rise over lastOffset means mLeft and a fall means mRight, and an equal value
        // keeps the previous direction.
        if(positionOffset > 0.00001){
            if(lastOffset < positionOffset){
                mDirection = mLeft;
            }else if(lastOffset > positionOffset){
                mDirection = mRight;
            }
        }else{
            mDirection = mNone;
        }
        lastOffset = positionOffset;
        // Example with mLeft at position 1 and offset 0.3: page 1 gets alpha 0.7 and page 2 alpha
        // 0.3. Position 3 is the last of the four fragments, so it has no next page; with mRight
        // the previous page is faded in instead, which is skipped at position 0.
        if(positionOffset > 0){
            if(mDirection == mLeft){
                Fragment currentFragment = fragments.get(position);
                currentFragment.getView().setAlpha(1-positionOffset);
                if(position < 3){
                    Fragment nextFragment = fragments.get(position + 1);
                    nextFragment.getView().setAlpha(positionOffset);
                }
            }else if(mDirection == mRight){
                Fragment currentFragment = fragments.get(position);
                currentFragment.getView().setAlpha(1-positionOffset);
                if(position > 0){
                    Fragment nextFragment = fragments.get(position-1);
                    nextFragment.getView().setAlpha(positionOffset);
                }
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        // A selection ends any scroll, so the direction is cleared before animations are reset and
        // the chosen page's animation starts.
        mDirection = mNone;
        resetPagerState();
        setGuideIndex(position);
        mGuideIndexLl.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                if (guideFragment02 != null) {
                    guideFragment02.startAnimation();
                }
                break;
            case 1:
                if (guideFragment03 != null) {
                    guideFragment03.startAnimator();
                }
                break;
            case 2:
                if (guideFragment01 != null) {
                    guideFragment01.startAnimation();
                }
                break;
            case 3:
                // The last page hides the dot row that every other position shows.
                mGuideIndexLl.setVisibility(View.GONE);
                if (guideFragment04 != null) {
                    guideFragment04.startAnimator();
                }
                break;
        }
    }

    /**
     * 恢复viewpager中的各种子页面初始状态
     */
    public void resetPagerState() {
        guideFragment01.resetAnimator();
        guideFragment02.resetAnimator();
        guideFragment04.resetAnimator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 初始化引导页小图标
     */
    private void initGuide() {
        // Fills mGuideImages with one dot per slot, each 10 dp from its left neighbour, marking
        // index 0 as current; mGuideImages and mGuideIndexLl must be set before this runs.
        for (int i = 0; i < mGuideImages.length; i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtil.dip2px(this, 10), 0, 0, 0);
            iv.setLayoutParams(params);
            if (i == 0) {
                iv.setImageResource(R.drawable.ic_guide_cur_point);
            } else {
                iv.setImageResource(R.drawable.ic_guide_point);
            }
            mGuideImages[i] = iv;
            mGuideIndexLl.addView(iv);
        }
    }

    /**
     * 设置引导的样式第pos图片显示状态
     *
     * @param pos
     */
    private void setGuideIndex(int pos) {
        // Marks only index pos as current, so a position outside the array leaves every dot
        // unmarked.
        for (int i = 0; i < mGuideImages.length; i++) {
            if (i == pos) {
                mGuideImages[i].setImageResource(R.drawable.ic_guide_cur_point);
            } else {
                mGuideImages[i].setImageResource(R.drawable.ic_guide_point);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
