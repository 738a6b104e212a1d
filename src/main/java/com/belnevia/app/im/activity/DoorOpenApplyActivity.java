/*
 * Lets a resident request phone-based door opening for their default house. The intent says
 * whether a request already exists: if so, the form is locked and the share and waiting-for-review
 * views are shown; otherwise the submit button is shown. Submitting checks the house, owner phone
 * and name, then calls ZyRepository.applyOpenDoor. On success it stores the request id and SMS
 * text, opens the share dialog and switches to the locked state. The share dialog prefers the SMS
 * text from the intent's request over the one from the response.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseDialog;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.ZyRepository;
import com.belnevia.app.im.data.bean.zy.door.DoorAuthInfo;
import com.belnevia.app.im.data.bean.zy.door.OpenDoorApplyResp;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.module.Dialogs;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 开门权限申请界面
 *
 * @see DoorAuthInfo
 */
public class DoorOpenApplyActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_address;
    private EditText et_name;
    private TextView tv_phone;
    private EditText et_owner_phone;
    private View bt_submit;
    private View success_btns;
    /**
     * Becomes true when a request exists, either from the intent or after a successful submit;
     * showShare reads it to hide the dialog's title area.
     */
    private boolean isApplied = false;
    private View waiting_for_review;
    private TextView service_number;
    /**
     * Id of the request, taken from the intent or the submit response, and placed in the shared
     * link.
     */
    private String houseKeyApplyId;
    private String mSms;
    private DoorAuthInfo.KeyApplyInfo houseKeyApply;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentication);
        isApplied = getIntent().getBooleanExtra("isApplied", false);
        // This can be null when no earlier request exists; each later read checks for null first.
        houseKeyApply = (DoorAuthInfo.KeyApplyInfo) getIntent().getSerializableExtra("houseKeyApply");
        if (houseKeyApply != null && !TextUtils.isEmpty(houseKeyApply.houseKeyApplyId)) {
            houseKeyApplyId = houseKeyApply.houseKeyApplyId;
        }
        if (houseKeyApply != null && !TextUtils.isEmpty(houseKeyApply.smsMsg)) {
            mSms = houseKeyApply.smsMsg;
        }
        getViewPointers();
        initData();
    }

    /**
     * 初始化下相应的数据
     */
    private void initData() {
        HouseInfoObject house = AppSetting.getInstance().getDefaultHouse();
        BelneviaUser user = AppSetting.getInstance().getBelneviaUser();
        if (house != null && !TextUtils.isEmpty(house.getAssetName())) {
            tv_address.setText(house.getAssetName());
        }
        // Fields are filled only with non-empty values, so otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(user.getMobile())) {
            tv_phone.setText(user.getMobile());
        }
        if (!TextUtils.isEmpty(user.getUserName())) {
            et_name.setText(user.getUserName());
        }

    }

    private void getViewPointers() {
        initToolbar();
        success_btns = findViewById(R.id.success_btns);
        bt_submit = findViewById(R.id.bt_submit);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.jump).setOnClickListener(this);


        waiting_for_review = findViewById(R.id.waiting_for_review);
        service_number = (TextView) findViewById(R.id.service_number);
        service_number.setOnClickListener(this);
        // The service number text is replaced only when a site phone is configured.
        if (!TextUtils.isEmpty(AppSetting.getInstance().getSitePhone())) {
            service_number.setText(AppSetting.getInstance().getSitePhone());
        }

        tv_address = (TextView) findViewById(R.id.tv_address);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_owner_phone = (EditText) findViewById(R.id.et_owner_phone);

        findViewById(R.id.bt_submit).setOnClickListener(this);
        // Locked state: both inputs are disabled, and the owner phone is restored from the earlier
        // request when present.
        if (isApplied) {
            if (houseKeyApply != null && !TextUtils.isEmpty(houseKeyApply.checkManPhone)) {
                et_owner_phone.setText(houseKeyApply.checkManPhone);
            }
            success_btns.setVisibility(View.VISIBLE);
            bt_submit.setVisibility(View.GONE);
            et_name.setEnabled(false);
            et_owner_phone.setEnabled(false);
            waiting_for_review.setVisibility(View.VISIBLE);

        } else {
            success_btns.setVisibility(View.GONE);
            bt_submit.setVisibility(View.VISIBLE);
            waiting_for_review.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        setToolBarTitle("手机开门申请");
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                apply();
                break;
            case R.id.jump:
                finish();
                break;


            case R.id.service_number:
                // Dialing happens only when a site phone is configured; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(AppSetting.getInstance().getSitePhone())) {
                    PhoneUtils.dial(mActivity, AppSetting.getInstance().getSitePhone());
                }
                break;

            case R.id.share: {
                showShare(houseKeyApplyId, mSms);
                break;
            }
        }
    }


    private void apply() {
        // Input is trimmed, so whitespace-only entries fail the empty checks below.
        String phone = et_owner_phone.getEditableText().toString().trim();
        String name = et_name.getEditableText().toString().trim();
        // The applicant's phone comes from the settings, not from the tv_phone view.
        String userPhone = AppSetting.getInstance().getUserPhone();
        HouseInfoObject house = AppSetting.getInstance().getDefaultHouse();
        if (house == null) {
            ToastOfJH.show(this.getApplicationContext(), "请先选择房屋");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastOfJH.show(this.getApplicationContext(), "业主电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastOfJH.show(this.getApplicationContext(), "姓名不能为空");
            return;
        }
        // Results are observed on the main thread because they update views; a wait dialog shows
        // during the call, and the subscription ends at ON_DESTROY.
        ZyRepository.get().applyOpenDoor(house.assetId, userPhone, name, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxFunction.showWaitDlg(mActivity))
                .compose(getLifecycleEventProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new BaseObserver<OpenDoorApplyResp>() {
                    @Override
                    public void onNext(OpenDoorApplyResp resp) {
                        super.onNext(resp);
                        // Only a response that carries an id opens the share dialog and locks the
                        // form.
                        if (!TextUtils.isEmpty(resp.houseKeyApplyId)) {
                            houseKeyApplyId = resp.houseKeyApplyId;
                            mSms = resp.smsMsg;
                            showShare(resp.houseKeyApplyId, resp.smsMsg);
                            success_btns.setVisibility(View.VISIBLE);
                            bt_submit.setVisibility(View.GONE);
                            et_name.setEnabled(false);
                            et_owner_phone.setEnabled(false);
                            waiting_for_review.setVisibility(View.VISIBLE);
                        }
                        isApplied = true;
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // The toast uses the error's message, falling back to "请求失败" when none can
                        // be derived.
                        ToastOfJH.show(getErrorMessage(e,"请求失败"));
                    }
                });
    }


    private void showShare(String doorAuthId, String smsMsg) {
        // Example: if the intent's request had SMS text A and the response returned B, the dialog
        // shows A.
        String msg = smsMsg;
        if (houseKeyApply != null && !TextUtils.isEmpty(houseKeyApply.smsMsg)) {
            msg = houseKeyApply.smsMsg;
        }
        // The dialog is built from the name in et_name, the owner phone in et_owner_phone, the SMS
        // text, and a door-check link that carries doorAuthId as its query parameter.
        BaseDialog shareDialog = Dialogs.shareDialog(mActivity, R.layout.dialog_share_open_door_auth, "示例社区", "您好," + et_name.getText().toString() + "申请获得手机开门权限,点击查看", String.format("%s/#/door-check?doorAuthId=%s", "http://doorcheck.example:7982", doorAuthId), "", et_owner_phone.getText().toString(), msg);
        if (isApplied) {
            //已申请后, 显示的是个分享菜单, 此时隐藏第一个窗口标题
            shareDialog.findViewById(R.id.ll_success_title).setVisibility(View.GONE);
            shareDialog.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        shareDialog.show();
    }



    private void doSendSMSTo(String phoneNumber, String message) {
        // An smsto URI opens an SMS app addressed to the number, with sms_body prefilling the
        // message text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

}
