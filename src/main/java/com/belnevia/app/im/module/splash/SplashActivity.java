/*
 * Runs the launch screen: it asks for storage and phone-state permissions, then either shows a
 * four-page guide on first install or waits briefly for the splash ad refresh, and finally shows a
 * cached ad with a skip countdown before opening MainActivity. Control always passes onCreate →
 * checkPermission → checkPermissionComplete, then through showGuide or waitAdRefresh, into showAd
 * and goToMain. The activity registers as an AdManager callback before asking for a refresh, and
 * the three callbacks set mSplashAdRefreshed, which the wait timer polls. A single mTimer field
 * holds whichever countdown is running, so goToMain and onDestroy can cancel it.
 */
package com.belnevia.app.im.module.splash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.EventStatManager;
import com.belnevia.app.im.data.bean.cloud.AdData;
import com.belnevia.app.im.entity.event.TokenOutOfDateEvent;
import com.belnevia.app.im.manager.AdManager;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.CountDownTimerCompat;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.util.viewuitil.UIThread;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renrorex.lib.StatusBarHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity2 implements AdManager.Callback {
    private static final long MIN_LOGO_TIME = 1000;
    private static final long MAX_WAIT_TIME = 1500;
    @BindView(R.id.guild_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.sdv_ad)
    SimpleDraweeView mSdvAd;
    @BindView(R.id.tv_timing)
    TextView mTvTiming;
    private CountDownTimerCompat mTimer;
    /**
     * Set by any of the three AdManager callbacks, so success, no ad and failure all end the wait
     * the same way.
     */
    private boolean mSplashAdRefreshed;//启动页广告已刷新

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the task already holds other activities and this launch came from the launcher
        // icon, finishing here brings the running task forward instead of starting the splash flow
        // over again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        StatusBarHelper.with(this)
                .setLightIcon()
                .setLayoutBelowStatusBar(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setMarginTop(mTvTiming);

        // Startup continues only from the permission callbacks, so no timer or ad work starts
        // before the permission prompt is answered.
        checkPermission();//申请权限，之后的刷新在回调中
    }

    /**
     * 请求权限
     */
    private void checkPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        checkPermissionComplete();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        checkPermissionComplete();
                    }
                }).rationale(new Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                // The request is resumed at once; the toast only accompanies the second prompt and
                // does not wait for the user.
                executor.execute();
                ToastOfJH.show("请同意授予相关权限以确保APP稳健运行", 1);
            }
        })
                .start();
    }

    private void checkPermissionComplete() {
        // Registered before the refresh so a quick result still reaches the callbacks; onDestroy
        // removes it again.
        AdManager.get().addCallback(this);
        AdManager.get().refreshSplashAd();// 更新启动页广告
        if (AppSetting.getInstance().isFirstInstall()) {
            //首次显示logo
            UIThread.getInstance().post(() -> {
                // The 2000 ms delay can outlive the activity, so the guide is skipped if it is
                // finishing or its views are gone.
                if (isFinishing() || mSdvAd == null) {
                    return;
                }
                //清除 全屏显示flag
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //首次安装进入后显示导航页面
                showGuide();
            }, 2000L);
        } else {
            //延迟以显示LOGO
            waitAdRefresh();
        }
    }

    private void waitAdRefresh() {
        // Waits at most MAX_WAIT_TIME, 1500 ms, ticking every 200 ms; if the ad refresh never
        // reports, onFinish still runs at the end.
        mTimer = new CountDownTimerCompat(MAX_WAIT_TIME, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only in the last half second can the wait end early, and only if a refresh
                // result has arrived; with 200 ms ticks, a tick at about 300 ms remaining finishes
                // up to 300 ms sooner.
                if (millisUntilFinished < 500 && mSplashAdRefreshed) {
                    // The timer is cancelled before calling onFinish by hand, so it cannot fire
                    // onFinish again and show the ad twice.
                    mTimer.cancel();
                    mTimer = null;
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                //清除 全屏显示flag
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                showAd();
            }
        };
        mTimer.start();
    }

    /**
     * 显示启动页广告
     */
    private void showAd() {
        // Only an ad already cached on disk is used, so a refresh started during this launch may
        // only take effect on a later one.
        final AdData adData = AdManager.get().getSplashCacheAd();
        if (adData == null) {
            //不显示，直接进入主页
            goToMain();
        } else {
            EventStatManager.event("AD_APP",
                    "SHOW",
                    adData.id, null);
            mSdvAd.setVisibility(View.VISIBLE);
            mTvTiming.setVisibility(View.VISIBLE);
            // diskPath is a local file path, so the file scheme is prefixed to make a URI the
            // image view can load.
            mSdvAd.setImageURI("file://" + adData.diskPath);
            mTvTiming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatManager.event("AD_APP",
                            "STOP",
                            adData.id, null);
                    goToMain();
                }
            });
            mSdvAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatManager.event("AD_APP",
                            "CLICK",
                            adData.id, null);
                    // goToMain runs first, so when MainActivity is started the ad page opens above
                    // it and backing out of the ad lands on the main screen.
                    goToMain();
                    if (!TextUtils.isEmpty(adData.actionUrl)) {
                        //页面跳转
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("HTML_URL", adData.actionUrl);
                        intent.putExtra("AD_DATA", adData.id);
                        intent.putExtra("AD_WAY", "AD_APP");
                        startActivity(intent);
                    }
                }
            });
            // A missing or non-positive duration falls back to 3 seconds, and the value is written
            // back into the ad object.
            adData.adTimes = adData.adTimes > 0 ? adData.adTimes : 3L;
            mTimer = new CountDownTimerCompat(1000 * adData.adTimes, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label rounds up to whole seconds: 2300 ms left shows ceil(2.3) = 3, and
                    // 800 ms left shows 1.
                    mTvTiming.setText((int) Math.ceil(millisUntilFinished / 1000f) + "跳过");
                }

                @Override
                public void onFinish() {
                    // Running to the end logs the same STOP event as tapping skip.
                    EventStatManager.event("AD_APP",
                            "STOP",
                            adData.id, null);
                    goToMain();
                }
            };
            mTimer.start();
        }
    }

    /**
     * 引导窗口
     */
    private void showGuide() {
        // The pager replaces the ad view; showAd makes the ad view visible again after the last
        // guide page.
        mSdvAd.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(new GuideAdapter());
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            final float MIN_ALPHA = 0.5f;

            @Override
            public void transformPage(@NonNull View page, float position) {
                // Alpha is 1 for the centred page and falls linearly to MIN_ALPHA at one page
                // away: position 0 gives 1.0, ±0.5 gives 0.75, ±1 gives 0.5.
                page.setAlpha(((1 - Math.abs(position)) * (1 - MIN_ALPHA)) + MIN_ALPHA);
            }
        });
    }

    private void goToMain() {
        // Stops a running countdown so its onFinish cannot call goToMain a second time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("dabaikey", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", null);//检查是否登录
        // A non-empty stored token makes this clear every entry in the preferences file, post
        // TokenOutOfDateEvent and return without opening MainActivity or finishing; only a missing
        // or empty token leads to MainActivity.
        if (!TextUtils.isEmpty(token)) {
            sharedPreferences.edit().clear().apply();
            EventBus.getDefault().post(new TokenOutOfDateEvent("登录状态已失效，请重新登录"));
            return;
        }
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * Builds one page per drawable, four in all, and only the last page shows the start button.
     */
    private class GuideAdapter extends PagerAdapter {

        private final int[] DRAWABLES = {
                R.drawable.guide1,
                R.drawable.guide2,
                R.drawable.guide3,
                R.drawable.guide4
        };

        @Override
        public int getCount() {
            return DRAWABLES.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.layout_guide_page, container, false);
            ImageView ivImage = v.findViewById(R.id.image);
            ivImage.setImageResource(DRAWABLES[position]);
            TextView tvStart = v.findViewById(R.id.tv_start);
            // The page view is added to the container here and returned as its own key, which is
            // why isViewFromObject compares by identity and destroyItem removes the same object.
            container.addView(v);
            if (position == DRAWABLES.length - 1) {
                tvStart.setVisibility(View.VISIBLE);
                tvStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first-install flag is cleared only from this button, so leaving
                        // during the guide shows it again on the next launch.
                        AppSetting.getInstance().setFirstInstall(false);
                        mViewPager.setVisibility(View.GONE);
                        // 首次安装也显示一次广告
                        showAd();
                    }
                });
            }
            return v;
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

    @Override
    protected void onDestroy() {
        // Cancels any running countdown so no tick or finish callback touches views or starts
        // MainActivity after destruction.
        if (mTimer != null) {
            mTimer.cancel();
        }
        AdManager.get().removeCallback(this);
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void onSuccess(AdData adData, int adSize) {
        mSplashAdRefreshed = true;
    }

    @Override
    public void noSplash(int adSize) {
        mSplashAdRefreshed = true;
    }

    @Override
    public void onFailed(int adSize) {
        mSplashAdRefreshed = true;
    }
}
