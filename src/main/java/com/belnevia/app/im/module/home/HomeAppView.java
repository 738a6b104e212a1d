/*
 * Home-screen app tile showing a service's icon and name, plus a count badge for package-list
 * services. The constructor inflates the tile layout into this frame and then binds the three
 * child views, so bind is only usable once construction has finished. For action type
 * "PACKAGE_LIST", bind asks the repository for express info for the current community id and
 * handles the result on the main thread. The subscription is tied to this view's attachment, so it
 * ends when the view detaches.
 */
package com.belnevia.app.im.module.home;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.entity.BelneviaExpress;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * app模块View,朴素简单
 */
public class HomeAppView extends FrameLayout {
    @BindView(R.id.sdv_title_icon)
    SimpleDraweeView mSdvTitleIcon;
    @BindView(R.id.tv_pkg_num)
    TextView mTvPkgNum;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;

    public HomeAppView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.home_item_app, this);
        // Must follow inflate, or the tagged children would not exist yet.
        ButterKnife.bind(this);
    }

    public void bind(BelneviaServiceNew.BelneviaService data) {
        mSdvTitleIcon.setImageURI(data.getIconUrl());
        mTvServiceName.setText(StringUtils.nullStrToEmpty(data.getServiceName()));

        // Constant first in equals, so a null action type just skips the request.
        if ("PACKAGE_LIST".equals(data.getActionType())){
            // Other action types make no request, so the badge keeps whatever visibility the
            // layout or an earlier bind left it with.
            BossRepository.get().getExpressInfo(AppSetting.getInstance().getCommunityId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .subscribe(new BaseObserver<BelneviaExpress>() {
                        @Override
                        public void onNext(BelneviaExpress belneviaExpress) {
                            super.onNext(belneviaExpress);
                            // Only a positive total shows the badge, e.g. 3 displays "3", while 0
                            // or less hides it with GONE so it takes no space.
                            if (belneviaExpress.getPkgReceivePageTotal() > 0) {
                                mTvPkgNum.setVisibility(VISIBLE);
                                mTvPkgNum.setText(String.valueOf(belneviaExpress.getPkgReceivePageTotal()));
                            } else {
                                mTvPkgNum.setVisibility(GONE);
                            }
                        }
                    });
        }
    }


}
