/*
 * Lets a resident rate the month's property service with stars, a comment capped at 200
 * characters, pictures and an anonymity choice. Submission goes through PropertyEvaluatePresenter,
 * which pulls the form back through getRequestParameter and answers with onCommitSuccess or
 * onCommitError. Submission is refused when the intent says an evaluation already exists or when
 * no star has been picked. The toolbar's right text opens the resident's past evaluations in a web
 * view. A badge view follows the unread property-comment count published by
 * HttpRepo.UNREAD_MSG_INFO.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IPropertyEvaluateView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.data.bean.boss.MsgUnreadInfo;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.requparam.CommitPropertyEvaluateParameter;
import com.belnevia.app.im.module.Dialogs;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.presenter.PropertyEvaluatePresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.SelectPicAdapter;
import com.belnevia.app.im.view.widget.AdvancedLengthFilter;
import com.belnevia.app.im.view.widget.GridDividerItemDecoration;
import com.belnevia.app.im.view.widget.SimpleSizeDrawable;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PropertyEvaluateActivity extends BaseActivity implements IPropertyEvaluateView {
    public static final String PARAM_MONTH = "MONTH";

    @BindView(R.id.property_evaluate_title)
    TextView mTitleTxt;
    @BindView(R.id.property_evaluate_ratingBar)
    RatingBar mPropertyRatingBar;
    @BindView(R.id.property_evaluate_commentTxt)
    TextView mCommentTxt;

    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R.id.property_evaluate_isAnonymityCheckBox)
    CheckBox mIsAnonymityCheckBox;//是否匿名

    @BindView(R.id.tv_pkg_num_belnevia)
    ImageView tv_pkg_num_belnevia;
    @BindView(R.id.iv_hint)
    LinearLayout iv_hint;

    PropertyEvaluatePresenter mPropertyEvaluatePresenter;
    private SelectPicAdapter mSelectPicAdapter;
    private boolean comment; //false:未评价 true:已评价


    private boolean starsSelected = false; //是否选择星级

    /**
     * Holds the unread property-comment count from the last onMsgInfo, and it picks the isRead
     * flag of the evaluation-history URL.
     */
    private int feedBackNum=0;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_property_evaluate);
        init();
    }

    private void loadUnreadMsg() {
        HttpRepo.refreshUnreadPersonMsgInfo();
    }

    private void init() {

        BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
        HouseInfoObject houseInfoObject = AppSetting.getInstance().getDefaultHouse();
        // A missing "comment" extra counts as already evaluated, which shows the hint and blocks
        // submission.
        comment = getIntent().getBooleanExtra("comment", true);
        // Views are bound here, after the content view is set and before any annotated field is
        // used below.
        ButterKnife.bind(this);
        setToolBarTitle("评价详情");
        setToolBarCloseOnNevigationClick(true);
        setRightTv("我的评价");
        setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pkg_num_belnevia.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(PropertyEvaluateActivity.this, WebViewActivity.class);
                // isRead is "0" while unread comments exist and "1" otherwise, so feedBackNum 3
                // gives isRead=0. The community id and mobile come from the default house and user
                // read once at the start of init.
                intent.putExtra("HTML_URL",AppSetting.getFullUrl("/imapi/h5/index.html?communityId="+houseInfoObject.getCommunityId()+"&mobile="+belneviaUser.getMobile()+"&isRead="+(feedBackNum>0?"0":"1")+"&login=[login]#!/myappraise"));
                startActivity(intent);
            }
        });
        iv_hint.setVisibility(comment?View.VISIBLE:View.GONE);
        // A no-op listener still makes the hint clickable, so taps on it are consumed there.
        iv_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment) {

                    Dialogs.confirm(mActivity, "提示", "一个月内只能评价一次").show();

                } else {
                    // starsSelected becomes true only after the rating bar reports a change, so an
                    // untouched bar blocks submission.
                    if (starsSelected) {
                        mPropertyEvaluatePresenter.commitEvaluate();
                    } else {
                        Dialogs.confirm(mActivity, "提示", "请选择评价星数").show();
                    }
                }
            }
        });

        mRightTv.setTextColor(getResources().getColorStateList(R.color.app_main));
        mPropertyRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // A rating below one is forced back to one, so dragging to 0 snaps to 1.0. That
                // setRating fires this listener again with rating 1, which passes the check, so
                // any change counts as a selection of at least one star.
                int currentStar = (int) mPropertyRatingBar.getRating();
                if (currentStar <= 0) {
                    mPropertyRatingBar.setRating(1.0f);
                }
                starsSelected = true;
            }
        });
        // The month defaults to 1 when the extra is absent, and it only fills the title.
        int month = getIntent().getIntExtra(PARAM_MONTH, 1);
        mTitleTxt.setText(month + "月物业服务评价");
        mRvPic.setLayoutManager(new GridLayoutManager(mActivity, 4));
        GridDividerItemDecoration divider = new GridDividerItemDecoration(mActivity, 0);
        SimpleSizeDrawable dividerV = new SimpleSizeDrawable(AutoSizeUtils.dp2px(mActivity, 14), 0);
        SimpleSizeDrawable dividerH = new SimpleSizeDrawable(0, 0);
        divider.setHorizontalDivider(dividerV);
        divider.setVerticalDivider(dividerH);
        mRvPic.addItemDecoration(divider);
        mSelectPicAdapter = new SelectPicAdapter(this, 4);
        mSelectPicAdapter.bindToRecyclerView(mRvPic);
        mPropertyEvaluatePresenter = new PropertyEvaluatePresenter(this, this);
        // The comment length is capped at 200 through AdvancedLengthFilter, which is given the
        // message for reaching the limit.
        mCommentTxt.setFilters(new InputFilter[]{new AdvancedLengthFilter(200, this, "最多输入200字")});

        // Observing before requesting the refresh means a value posted by that refresh reaches
        // onMsgInfo. The observer is bound to this activity's lifecycle.
        HttpRepo.UNREAD_MSG_INFO.observe(this, this::onMsgInfo);
        loadUnreadMsg();
    }

    @Override
    public CommitPropertyEvaluateParameter getRequestParameter() {
        CommitPropertyEvaluateParameter evaluatePar = new CommitPropertyEvaluateParameter();
        // The float rating is truncated to an int score, so 3.5 becomes 3.
        evaluatePar.mScore = (int) mPropertyRatingBar.getRating();
        evaluatePar.mComments = mCommentTxt.getText().toString();
        evaluatePar.files = mSelectPicAdapter.getFileList();
        evaluatePar.mIsAnonymous = mIsAnonymityCheckBox.isChecked();
        return evaluatePar;
    }

    @Override
    public void onCommitSuccess() {
        ToastOfJH.show(getApplicationContext(), "服务评价成功");
        // The toast uses the application context, which outlives this activity as it finishes.
        finish();
    }

    @Override
    public void onCommitError(BelneviaError error) {
        ToastOfJH.show(this, error.message);
    }

    public void onMsgInfo(MsgUnreadInfo info) {
        feedBackNum = info.propertyComment;
        // The badge is shown only for a positive count and is removed from layout otherwise.
        tv_pkg_num_belnevia.setVisibility(feedBackNum>0?View.VISIBLE:View.GONE);
    }

}
