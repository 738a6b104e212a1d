/*
 * Edits the user's display name: the field is prefilled from the PARAM_USER_NAME extra with the
 * keyboard shown, the submit button sends the text to ModifyUserNamePresenter, and its success
 * callback posts RefreshAccountInfoEvent so AccountInfoActivity reloads, then closes the screen.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IModifyUserNameView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.event.RefreshAccountInfoEvent;
import com.belnevia.app.im.presenter.ModifyUserNamePresenter;
import com.belnevia.app.im.util.InputManagerUtils;
import com.belnevia.app.im.util.ToastUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import de.greenrobot.event.EventBus;

/**
 * 账户修改姓名
 */
public class AccountInfoEditNameActivity extends BaseActivity implements View.OnClickListener, IModifyUserNameView {
    /**
     * Extra key that AccountInfoActivity sets only when the current name is not blank.
     */
    public static final String PARAM_USER_NAME = "userName";
    private EditText mAccountInfoEditNameEt;
    private Button mAccountInfoEditNameBtn;
    private ModifyUserNamePresenter modifyUserNamePresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_info_edit_name);
        mAccountInfoEditNameEt = (EditText) findViewById(R.id.account_info_edit_name_et);
        mAccountInfoEditNameBtn = (Button) findViewById(R.id.account_info_edit_name_btn);
        initToolbar();
        mAccountInfoEditNameBtn.setOnClickListener(this);
        modifyUserNamePresenter = new ModifyUserNamePresenter(this);
        // Without the extra, getStringExtra returns null and the field starts empty.
        mAccountInfoEditNameEt.setText(getIntent().getStringExtra(PARAM_USER_NAME));
        // Places the cursor after the prefilled text, for example at 5 for a five-character name.
        mAccountInfoEditNameEt.setSelection(mAccountInfoEditNameEt.getText().length());
        InputManagerUtils.showSoftInput(mAccountInfoEditNameEt);
    }

    private void initToolbar() {
        setToolBarTitle("姓名");
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_info_edit_name_btn:
                // Whitespace-only input is rejected with a toast, but a valid name is sent
                // untrimmed, surrounding spaces included.
                if (!TextUtils.isEmpty(mAccountInfoEditNameEt.getText().toString().trim())) {
                    showProgressDialog();
                    modifyUserNamePresenter.modifyUserName(mAccountInfoEditNameEt.getText().toString());
                } else {
                    ToastOfJH.showToast(this, "名字不能为空");
                }
                break;
        }
    }

    @Override
    public void onModifyUserNameSuccess() {
        dismissProgressDialog();
        ToastOfJH.showToast(this, "修改成功");
        // The event is posted before finish so the account screen, still registered beneath,
        // reloads the name it shows.
        EventBus.getDefault().post(new RefreshAccountInfoEvent());
        finish();
    }

    @Override
    public void onModifyUserNameFail(BelneviaError belneviaError) {
        // The progress dialog is closed on either outcome; on failure the screen stays open for
        // another try.
        dismissProgressDialog();
        ToastUtils.ToastError(this, belneviaError, "修改名字失败");
    }
}
