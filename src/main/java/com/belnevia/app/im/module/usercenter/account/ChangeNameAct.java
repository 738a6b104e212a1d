/*
 * Edits the user's display name. The screen opens showing the name passed under ARG_NAME, and
 * submit sends the typed text through BossRepository.updateUserName. On success it hands that text
 * back to the caller as a RESULT_OK result under RESULT_NAME and closes. On failure it shows an
 * error toast and stays open.
 */
package com.belnevia.app.im.module.usercenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.util.EditTextUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 修改昵称
 */

public class ChangeNameAct extends BaseActivity2 {
    /**
     * Both keys are the same string, so a caller can read the result with the key it used for
     * input.
     */
    public static final String ARG_NAME = "user_name";
    public static final String RESULT_NAME = "user_name";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    public static Intent intent(Context context, String name) {
        Intent intent = new Intent(context, ChangeNameAct.class);
        intent.putExtra(ARG_NAME, name);
        return intent;
    }

    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        final String newName = mEtName.getText().toString();

        // isEmpty rejects only null or zero-length text, so a name of spaces such as " " is still
        // sent.
        if (TextUtils.isEmpty(newName)) {
            ToastOfJH.show("请输入名称");
            return;
        }

        // The subscription ends at ON_DESTROY, so a reply arriving after the screen is gone does
        // not set a result or call finish.
        BossRepository.get().updateUserName(newName)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxFunction.showWaitDlg(mActivity))
                .compose(getLifecycleEventProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        ToastOfJH.show("修改成功");

                        Intent intent = new Intent();
                        // The caller receives the locally typed newName, not the string s returned
                        // by the server.
                        intent.putExtra(RESULT_NAME, newName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        ToastOfJH.show(getErrorMessage(e, "修改失败"));
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are used right after super.onCreate, so they must already be bound by the time it
        // returns.
        mTitleBar.setTitle("修改姓名");
        mTitleBar.setOnNavigationClickListener(v -> finish());

        EditTextUtil.bindClear(mEtName, mIvClear);

        mEtName.setText(getIntent().getStringExtra(ARG_NAME));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_user_name;
    }
}
