/*
 * Screen for booking a time for an express order covering the given packages, then moving on to
 * payment. On creation it reads the package ids and the select-all flag from the intent and asks
 * ExpressToDoorPresenter for order info, which comes back through onGetOrderInfo to fill the price
 * labels and package container. Tapping the booking row opens the presenter's time dialog; its
 * choice lands in onSelectTimeSuccess and is read back through getBookingText and
 * getBookingDateText. Tapping the post button submits the order: success opens the payment screen,
 * and failure either redirects to a web page or shows a toast.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IExpressToDoorView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ExpressOrderInfo;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.presenter.ExpressToDoorPresenter;
import com.belnevia.app.im.util.ErrorToast;
import com.belnevia.app.im.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class ExpressToDoorActivity extends BaseActivity implements IExpressToDoorView ,View.OnClickListener{


    @BindView(R.id.booking_time_tv)
    TextView mBookingTimeTv;
    @BindView(R.id.booking_ll)
    LinearLayout mBookingLl;

    @BindView(R.id.express_contain_ll)
    LinearLayout mCotanierll;
    @BindView(R.id.express_coast_tv)
    TextView mCoastTv;
    @BindView(R.id.total_money_tv)
    TextView mTotalmoneyTv;
    @BindView(R.id.express_post_bt)
    Button mPostBtn;

    /**
     * Package id string from the "PKGs" extra. A leading '-' is removed before it is submitted.
     */
    private String pkgsID;
    ExpressToDoorPresenter expressToDoorPresenter;
    /**
     * Last choice from the time dialog. Both values stay null, and the getters return null, until
     * onSelectTimeSuccess runs.
     */
    String mBookingTimeText,mBookingDateText;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_express_door);
        ButterKnife.bind(this);
        setToolBarTitle("送件上门");
        initView();

    }

    private void initView() {
        mBookingLl.setOnClickListener(this);
        mPostBtn.setOnClickListener(this);
        pkgsID = getIntent().getStringExtra("PKGs");
        // Defaults to true when the extra is absent.
        boolean selectAll = getIntent().getBooleanExtra("SelectedAll", true);
        expressToDoorPresenter = new ExpressToDoorPresenter(this,this);
        expressToDoorPresenter.getOrderInfo(selectAll, pkgsID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.booking_ll:
                expressToDoorPresenter.showTimesDialog();
                break;
            case R.id.express_post_bt:
                // The stripped value is written back to the field, so repeated taps send the same
                // id. For example, "-abc" becomes "abc" on the first tap and stays so.
                if (pkgsID.startsWith("-"))
                    pkgsID = pkgsID.substring(1);
                expressToDoorPresenter.bookingToDoor(pkgsID);
                break;
        }
    }

    @Override
    public   String getBookingText(){
       return  mBookingTimeText;
    }
    @Override
    public   String getBookingDateText(){
       return  mBookingDateText;
    }

    @Override
    public void onPostExpreessSuccess(String orderId){
        dismissProgressDialog();
        Intent intent = new Intent(mActivity, PayActivityBelnevia.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
        // Posted after finish() is requested, because finish only schedules closing; subscribers
        // to RefreshOrderListEvent are told to reload.
        EventBus.getDefault().post(new RefreshOrderListEvent());
    }

    @Override
    public void onPostExpreessFail(BelneviaError error){
        dismissProgressDialog();
        // Only this exact code redirects: the error text is made into a full URL and opened in the
        // web view, this screen finishes, and a FinishEvent is posted. Any other code, including a
        // blank one, shows a toast with the network-error string as the fallback.
        if (!StringUtils.isBlank(error.code)&&error.code.equals("100000001")){
            finish();
            Intent intent =new Intent(mActivity, WebViewActivityBelnevia.class);
            intent.putExtra("HTML_URL", AppSetting.getVersionCompactUrl(this, AppSetting.getFullUrl(error.getError())));
            startActivity(intent);
            EventBus.getDefault().post(new FinishEvent());
        }else {
            ErrorToast.show(this,error,getString(R.string.net_error));
        }

    }

    @Override
    public  void onGetOrderInfo(ExpressOrderInfo expressOrderInfo){
        // Prices are shown as returned, with the currency unit 元 appended. The package list itself
        // is filled by the presenter into the container layout.
        mCoastTv.setText(expressOrderInfo.getRealPrice()+"元");
        mTotalmoneyTv.setText(expressOrderInfo.getSummoney()+"元");
        expressToDoorPresenter.addContainView(mCotanierll,expressOrderInfo.getPkgReceiveVO2s());
    }

    @Override
    public void onSelectTimeSuccess(String dateText, String timeText){
        mBookingTimeText = timeText;
        mBookingDateText = dateText;
        // The label drops the first five characters of the date text, so dateText must be at least
        // five characters long. The full values are kept for the presenter to read.
        mBookingTimeTv.setText(dateText.substring(5)+"    "+timeText);
    }

}
