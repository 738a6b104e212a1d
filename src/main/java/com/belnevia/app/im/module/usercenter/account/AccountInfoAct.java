/*
 * Shows the signed-in user's avatar, display name and mobile number, and lets the user replace the
 * avatar or edit the name. initData first draws the cached user from AppSetting, then asks
 * BossRepository for fresh data and draws that. Each edit path updates the view, writes into the
 * cached user and posts an UpdateUserInfoEvent on the default EventBus. The edit paths are a new
 * name returned by ChangeNameAct and an uploaded avatar URL. They share hasChanged with the fetch,
 * so once an edit has happened the pending server response is neither drawn nor cached.
 */
package com.belnevia.app.im.module.usercenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.event.UpdateUserInfoEvent;
import com.belnevia.app.im.util.ActivityResultUtil;
import com.belnevia.app.im.util.SelectImageUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.TitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.devio.takephoto.model.CropOptions;
import org.greenrobot.eventbus.EventBus;

/**
 * 账号信息
 */
public class AccountInfoAct extends BaseActivity2 {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.sdv_head)
    SimpleDraweeView mSdvHead;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.tv_user_name)
    TextView mTvPhone;

    /**
     * Set by either edit path. Once true, the getUserInfo result that arrives later no longer
     * replaces the edited name or avatar in the view or the cache.
     */
    boolean hasChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
        // Only a cached user whose fromLoginInfo flag is false is drawn at once. With no cached
        // user, or with that flag set, the screen is filled only by the network result.
        if (belneviaUser != null && !belneviaUser.fromLoginInfo) {
            render(belneviaUser);
        }

        // Results come on the main thread because render touches views. The subscription ends at
        // ON_DESTROY so no callback runs against a destroyed activity.
        BossRepository.get().getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleEventProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new BaseObserver<BelneviaUser>() {
                    @Override
                    public void onNext(BelneviaUser belneviaUser) {
                        super.onNext(belneviaUser);

                        if (!hasChanged) {
                            // The cache is replaced before drawing, so later getBelneviaUser calls
                            // in the edit paths start from the server copy.
                            AppSetting.getInstance().setCacheUser(belneviaUser);
                            render(belneviaUser);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        ToastOfJH.show(getErrorMessage(e, "获取用户信息失败"));
                    }
                });
    }

    /**
     * The rows get their click listeners only here, so nothing can be edited until some user has
     * been drawn. A second call replaces the listeners rather than adding more.
     */
    private void render(BelneviaUser belneviaUser) {
        mSdvHead.setImageURI(belneviaUser.photoUrl);
        mTvName.setText(belneviaUser.userName);
        mTvPhone.setText(belneviaUser.mobile);

        mLlHead.setOnClickListener(v -> {
            showSelectHead();
        });

        mLlName.setOnClickListener(v -> {
            toEditUserName();
        });
    }

    private void toEditUserName() {
        Intent intent = new Intent(mActivity, ChangeNameAct.class);
        // "user_name" is the same key as ChangeNameAct.ARG_NAME, so the editor opens pre-filled
        // with the shown name.
        intent.putExtra("user_name", mTvName.getText().toString());
        // The result is applied only for request code 23, RESULT_OK and a non-null Intent, so
        // backing out of the editor changes nothing.
        ActivityResultUtil.startActivityForResult(mActivity, intent, 23, (requestCode, RESULT_CODE, data) -> {
            if (requestCode == 23 && RESULT_CODE == RESULT_OK) {
                if (data != null) {
                    hasChanged = true;
                    String user_name = data.getStringExtra("user_name");
                    mTvName.setText(user_name);
                    // The cached user is patched and saved back rather than refetched. With
                    // nothing cached only the view changes, yet the event is still posted.
                    BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
                    if (belneviaUser != null) {
                        belneviaUser.userName = user_name;
                        AppSetting.getInstance().setCacheUser(belneviaUser);
                    }
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                }
            }
        });
    }


    private void showSelectHead() {
        // The picked image is cropped to a 1:1 square with a 512 by 512 pixel output.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1)
                .setAspectY(1).setOutputX(512).setOutputY(512).create();
        SelectImageUtil.selectOne(mActivity, cropOptions, null,
                images -> BossRepository.get().uploadHead(images.get(0))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxFunction.showWaitDlg(mActivity))
                        .compose(getLifecycleEventProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            public void onNext(String url) {
                                super.onNext(url);
                                hasChanged = true;
                                mSdvHead.setImageURI(url);
                                BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
                                if (belneviaUser != null) {
                                    belneviaUser.photoUrl = url;
                                    AppSetting.getInstance().setCacheUser(belneviaUser);
                                }
                                EventBus.getDefault().post(new UpdateUserInfoEvent());
                            }
                        }));
    }

    private void initView() {
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle("账号信息");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_account_info;
    }
}
