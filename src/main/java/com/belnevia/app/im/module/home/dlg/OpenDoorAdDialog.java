/*
 * Shows the door-open dialog each time it starts. If AdManager has a cached door ad, the ad image
 * loads from disk with a skip countdown. Otherwise a fixed success image appears and the countdown
 * label is hidden. onStart loads the ad into mAdData and starts the timer, and every click handler
 * branches on mAdData. onStop cancels the timer. Statistics events are sent in the order SHOW on
 * display, then either CLICK (image tapped) or STOP (skipped, OK pressed or countdown ended).
 */
package com.belnevia.app.im.module.home.dlg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.data.EventStatManager;
import com.belnevia.app.im.data.bean.cloud.AdData;
import com.belnevia.app.im.manager.AdManager;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.CountDownTimerCompat;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 开门广告
 */
public class OpenDoorAdDialog extends BaseDialog {

    @BindView(R.id.sdv_ad)
    SimpleDraweeView mSdvAd;

    @BindView(R.id.tv_timing)
    TextView mTvTiming;
    /**
     * Re-read on every start; null means no ad is shown and the handlers only dismiss.
     */
    private AdData mAdData;
    private CountDownTimerCompat mTimer;

    public OpenDoorAdDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dlg_open_door_success);
        ButterKnife.bind(this);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than the constructor, so showing the same dialog again picks up
        // whatever ad is cached at that moment.
        mAdData = AdManager.get().getDoorCacheAd();
        if (mAdData != null) {
            mTvTiming.setVisibility(View.VISIBLE);
            mSdvAd.setImageURI("file://" + mAdData.diskPath);
            EventStatManager.event("AD_DOOR", "SHOW", mAdData.id, null);
            startCountDownTimer();
        } else {
            mTvTiming.setVisibility(View.GONE);
            mSdvAd.setActualImageResource(R.drawable.ic_open_success);
        }
    }

    /**
     * With an ad, a tap goes to its landing page. Without one, the success image just closes the
     * dialog.
     */
    @OnClick(R.id.sdv_ad)
    void onClickAd() {
        if (mAdData != null) {
            toAdWeb();
        } else {
            dismiss();
        }
    }

    /**
     * Shared by the skip label, the OK button and the countdown's onFinish. STOP is logged only
     * when an ad was shown.
     */
    @OnClick({R.id.tv_timing, R.id.btn_ok})
    void closeAd() {
        if (mAdData != null) {
            EventStatManager.event("AD_DOOR", "STOP", mAdData.id, null);
        }
        dismiss();
    }

    /**
     * 启动计时器，显示倒计时
     */
    private void startCountDownTimer() {
        long adTimes = mAdData.adTimes;
        // adTimes is in seconds, so 5 becomes 5000 ms.
        long millisInFuture = adTimes * 1000;//转为毫秒
        mTimer = new CountDownTimerCompat(millisInFuture, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 4300 ms gives 4.3, shown as 5.
                // The 200 ms tick keeps the label within a fifth of a second of the true value.
                mTvTiming.setText("跳过" + (int) Math.ceil(millisUntilFinished / 1000f));
            }

            @Override
            public void onFinish() {
                closeAd();
            }
        };
        mTimer.start();
    }

    /**
     * Logs CLICK, and opens the web page with the ad id, the source tag and the URL only when the
     * ad has an action URL. The dialog is dismissed either way.
     */
    private void toAdWeb() {
        EventStatManager.event("AD_DOOR", "CLICK", mAdData.id, null);
        if (!TextUtils.isEmpty(mAdData.actionUrl)) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("AD_DATA", mAdData.id);
            intent.putExtra("AD_WAY", "AD_DOOR");
            intent.putExtra("HTML_URL", mAdData.actionUrl);
            getContext().startActivity(intent);
        }
        dismiss();
    }

    /**
     * Cancelling here keeps onFinish from calling closeAd after the dialog has already stopped.
     */
    @Override
    protected void onStop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onStop();
    }
}
