/*
 * Screen for filling in a goods release request. It shows the owner name, address and date choices
 * the presenter supplies, edits the presenter's goods list through GoodsItemAdapter, collects
 * photos through SelectPicAdapter and hands every field to the presenter on submit. onCreate runs
 * initView before initData, so the adapter and listeners exist before the presenter adds the first
 * goods row and calls back showInitData. The goods list is shared by reference: the adapter reads
 * the presenter's list, the presenter changes it and then asks the view to refreshList. After a
 * successful submit, the returned URL opens in a web view and this screen closes.
 */
package com.belnevia.app.im.module.goodsrelease;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.MvpActivity;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.module.SelectTimeDlg;
import com.belnevia.app.im.module.goodsrelease.record.ReleaseHistoryActivity;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.util.ContactUtil;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.view.SelectPicAdapter;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.widget.GridDividerItemDecoration;
import com.belnevia.app.im.view.widget.SimpleSizeDrawable;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GoodsReleaseActivity extends MvpActivity<GoodsReleaseContract.P> implements GoodsReleaseContract.V {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.et_name)
    TextView mEtName;
    @BindView(R.id.rb_self)
    RadioButton mRbSelf;
    @BindView(R.id.rb_not_self)
    RadioButton mRbNotSelf;
    @BindView(R.id.rg_handler)
    RadioGroup mRgHandler;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rv_goods)
    RecyclerView mRvGoods;
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R.id.et_apply_name)
    EditText mEtApplyName;
    @BindView(R.id.et_apply_phone)
    EditText mEtApplyPhone;
    @BindView(R.id.ll_other)
    LinearLayout mLlOther;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private GoodsItemAdapter mItemAdapter;
    private SelectPicAdapter mSelectPicAdapter;
    private SelectTimeDlg mSelectTimeDlg;

    @Override
    protected GoodsReleaseContract.P createPresenter() {
        return new GoodsReleasePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        mPresenter.initData();
    }

    private void initView() {
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle("物品放行");
        mTitleBar.setRightButtonVisible(true);
        mTitleBar.setRightText("放行记录");
        mTitleBar.setOnRightButtonClickListener(v -> startActivity(new Intent(mActivity, ReleaseHistoryActivity.class)));
        // The adapter wraps the presenter's own list object, so changes made by addGoods, remove
        // and changeNum appear after refreshList without any data being passed back.
        mItemAdapter = new GoodsItemAdapter(mPresenter.getGoodsList());
        mRvGoods.setLayoutManager(new LinearLayoutManager(this));
        mItemAdapter.bindToRecyclerView(mRvGoods);
        // Child clicks become a step of -1 or +1. The presenter decides whether a step down to
        // zero turns into a delete prompt.
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_decrease) {
                mPresenter.changeNum(position, -1);
            } else if (view.getId() == R.id.tv_increase) {
                mPresenter.changeNum(position, 1);
            }
        });

        // The photo picker is laid out as a four-column grid with 14dp horizontal gaps between
        // items.
        mRvPic.setLayoutManager(new GridLayoutManager(mActivity, 4));
        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(mActivity, 0);
        itemDecoration.setHorizontalDivider(new SimpleSizeDrawable(AutoSizeUtils.dp2px(mActivity, 14), 0));
        mRvPic.addItemDecoration(itemDecoration);
        mSelectPicAdapter = new SelectPicAdapter(mActivity, 4);
        mSelectPicAdapter.bindToRecyclerView(mRvPic);
        // Choosing the self option hides the carrier name and phone section. Choosing the other
        // option shows it and clears both fields, so earlier entries, such as a contact pick, do
        // not carry over.
        mRgHandler.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_self) {
                mLlOther.setVisibility(View.GONE);
            } else {
                mLlOther.setVisibility(View.VISIBLE);
                mEtApplyName.setText("");
                mEtApplyPhone.setText("");
            }
        });
    }

    @OnClick(R.id.iv_select_contract)
    void onSelectContract() {
        // A null result leaves both carrier fields unchanged. Otherwise the pair fills the name
        // from first and the phone from second.
        ContactUtil.getNameAndPhoneFromContact(this, new ContactUtil.Callback<Pair<String, String>>() {
            @Override
            public void onResult(Pair<String, String> result) {
                if (result != null) {
                    mEtApplyName.setText(result.first);
                    mEtApplyPhone.setText(result.second);
                }
            }
        });
    }

    @OnClick(R.id.btn_add_goods)
    void onClickAdd() {
        mPresenter.addGoods();
    }

    @Override
    public void refreshList() {
        mItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showConfirmDelete(final int position) {
        // Confirming removes the row at the position captured when the prompt opened. Cancelling
        // leaves the list untouched.
        DialogUtil.showDialog(this, "确定删除该物品吗", (dialog, which) -> mPresenter.remove(position), (dialog, which) -> dialog.cancel());
    }

    @OnClick(R.id.ll_date)
    void onClickDate() {
        // mSelectTimeDlg is only created in showInitData, so this relies on initData having
        // delivered the date list first.
        mSelectTimeDlg.show();
    }

    @Override
    public void showInitData(String address, String name, List<String> date, int defaultSelectIndex) {
        mEtName.setText(name);
        mTvAddress.setText(address);
        // The dialog is built with a single column of choices. onOk copies the chosen name into
        // the date label, and that label text is what onSubmit later sends.
        mSelectTimeDlg = new SelectTimeDlg(mActivity, null, date, defaultSelectIndex, null, 0) {
            @Override
            public void onOk(int date1Id, String date1Name, int date2Id, String date2Name) {
                super.onOk(date1Id, date1Name, date2Id, date2Name);
                mTvDate.setText(date1Name);
            }
        };
        // The label starts at the default entry, so defaultSelectIndex must be a valid index into
        // date. The presenter passes 0, which is the first day.
        mTvDate.setText(date.get(defaultSelectIndex));
    }

    @Override
    public void onSubmitOk(String url) {
        // Inserts sitePhone as the first query parameter. For example, 'page?id=5' with site phone
        // 123 becomes 'page?sitePhone=123&id=5', and an empty phone gives 'page?sitePhone=&id=5'.
        // A null URL, or one without '?', opens nothing and leaves this screen open.
        if (url != null && url.contains("?")) {
            int index = url.indexOf("?") + 1;
            String temp1 = url.substring(0, index);
            String temp2 = url.substring(index);
            url = temp1.concat("sitePhone=").concat(TextUtils.isEmpty(AppSetting.getInstance().getSitePhone()) ? "" : AppSetting.getInstance()
                    .getSitePhone()).concat("&").concat(temp2);
            WebViewActivityBelnevia.openUrl(mActivity, AppSetting.getFullUrl(url));
            finish();
        }
    }

    @OnClick(R.id.btn_submit)
    void onSubmit() {
        // Whether the carrier is the user comes from the checked radio button. The date is sent as
        // the label text, not as an index.
        mPresenter.submit(mEtName.getText().toString(),
                mTvAddress.getText().toString(),
                mRgHandler.getCheckedRadioButtonId() == R.id.rb_self,
                mEtApplyName.getText().toString(),
                mEtApplyPhone.getText().toString(),
                mTvDate.getText().toString(),
                mSelectPicAdapter.getFileList());
    }


    @Override
    public int getLayout() {
        return R.layout.activity_goods_release;
    }
}
