/*
 * Screen for editing an existing goods-release record. It receives the record as a JSON string
 * extra, hands it to the presenter, and renders what the presenter sends back through the
 * contract's view methods. The goods list is shared by reference: the adapter wraps the
 * presenter's own list, so the presenter changes it and then calls refreshGoodsList to redraw.
 * Submit collects the form fields and picture items, and onSubmitOk returns the resulting link to
 * the caller as an activity result. initView must run before initData, because loading the record
 * immediately calls back into the adapters that initView creates.
 */
package com.belnevia.app.im.module.goodsrelease.modify;

import android.app.Activity;
import android.content.Context;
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
import com.belnevia.app.im.module.goodsrelease.GoodsItemAdapter;
import com.belnevia.app.im.util.ContactUtil;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.SelectPicAdapter;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.widget.GridDividerItemDecoration;
import com.belnevia.app.im.view.widget.SimpleSizeDrawable;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GoodsReleaseEditActivity extends MvpActivity<GoodsReleaseEditContract.P> implements GoodsReleaseEditContract.V {
  /**
   * Extra key carrying the record JSON; intent() fills it and initData requires it.
   */
  public static final String ARG_DATA = "data";

  @BindView(R.id.title_bar) TitleBar mTitleBar;
  @BindView(R.id.tv_address) TextView mTvAddress;
  @BindView(R.id.et_name) TextView mEtName;
  @BindView(R.id.rb_self) RadioButton mRbSelf;
  @BindView(R.id.rb_not_self) RadioButton mRbNotSelf;
  @BindView(R.id.rg_handler) RadioGroup mRgHandler;
  @BindView(R.id.tv_date) TextView mTvDate;
  @BindView(R.id.rv_goods) RecyclerView mRvGoods;
  @BindView(R.id.rv_pic) RecyclerView mRvPic;
  @BindView(R.id.et_apply_name) EditText mEtApplyName;
  @BindView(R.id.et_apply_phone) EditText mEtApplyPhone;
  @BindView(R.id.ll_other) LinearLayout mLlOther;
  @BindView(R.id.btn_submit) Button mBtnSubmit;


  private GoodsItemAdapter mItemAdapter;
  private SelectPicAdapter mSelectPicAdapter;
  private SelectTimeDlg mSelectTimeDlg;

  /**
   * Builds the launch intent; data is expected to be the JSON form of the record that the
   * presenter parses in initData.
   */
  public static Intent intent(Context context, String data) {
    Intent intent = new Intent(context, GoodsReleaseEditActivity.class);
    intent.putExtra(ARG_DATA, data);
    return intent;
  }

  @Override protected GoodsReleaseEditContract.P createPresenter() {
    return new GoodsReleaseEditPresenter();
  }

  @Override public int getLayout() {
    return R.layout.activity_goods_release;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    initData();
  }

  /**
   * Without the extra the screen shows a toast and closes, so the presenter never receives a
   * missing record.
   */
  private void initData() {
    if (!getIntent().hasExtra(ARG_DATA)) {
      ToastOfJH.show("无效数据");
      finish();
      return;
    }
    mPresenter.initData(getIntent().getStringExtra(ARG_DATA));
  }

  private void initView() {
    mTitleBar.setOnNavigationClickListener(v -> finish());
    mTitleBar.setTitle("物品放行");
    // The adapter gets the presenter's list instance itself, not a copy made here, which is why
    // rows the presenter adds or removes appear after refreshGoodsList.
    mItemAdapter = new GoodsItemAdapter(mPresenter.getGoodsList());
    mRvGoods.setLayoutManager(new LinearLayoutManager(this));
    mItemAdapter.bindToRecyclerView(mRvGoods);
    // The minus and plus taps change the row's count by one; the presenter decides whether a drop
    // to zero becomes a delete prompt.
    mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      if (view.getId() == R.id.tv_decrease) {
        mPresenter.changeNum(position, -1);
      } else if (view.getId() == R.id.tv_increase) {
        mPresenter.changeNum(position, 1);
      }
    });

    // Four-column picture grid with 14dp horizontal gaps; the picture adapter is constructed with
    // the same 4.
    mRvPic.setLayoutManager(new GridLayoutManager(mActivity, 4));
    GridDividerItemDecoration dividerItemDecoration =
        new GridDividerItemDecoration(mActivity, 0);
    dividerItemDecoration.setHorizontalDivider(
        new SimpleSizeDrawable(AutoSizeUtils.dp2px(mActivity, 14), 0));
    mRvPic.addItemDecoration(dividerItemDecoration);
    mSelectPicAdapter = new SelectPicAdapter(mActivity, 4);
    mSelectPicAdapter.bindToRecyclerView(mRvPic);

    // Choosing the other-handler option reveals the applicant fields and blanks them, so values
    // typed earlier don't carry over. Choosing self hides them, because submit then fills the
    // applicant from the user's own data.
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

  /**
   * Fills the applicant name and phone from a contact picked on the device; a null result leaves
   * the fields as they were.
   */
  @OnClick(R.id.iv_select_contract) void onSelectContract() {
    ContactUtil.getNameAndPhoneFromContact(this, new ContactUtil.Callback<Pair<String, String>>() {
      @Override public void onResult(Pair<String, String> data) {
        if (data != null) {
          mEtApplyName.setText(data.first);
          mEtApplyPhone.setText(data.second);
        }
      }
    });
  }

  @OnClick(R.id.btn_add_goods) void onClickAdd() {
    mPresenter.addGoods();
  }

  @Override public void refreshGoodsList() {
    mItemAdapter.notifyDataSetChanged();
  }

  /**
   * Confirming removes the row through the presenter, which refreshes the list; cancelling only
   * closes the dialog.
   */
  @Override public void showConfirmDelete(int position) {
    DialogUtil.showDialog(this, "确定删除该物品吗", (dialog, which) -> {
      mPresenter.remove(position);
    }, (dialog, which) -> {
      dialog.cancel();
    });
  }

  /**
   * The picker is created in showInitData, so this relies on the record having been loaded first.
   */
  @OnClick(R.id.ll_date) void onClickDate() {
    mSelectTimeDlg.show();
  }

  @Override
  public void showInitData(String houseName, String stayInfo, String applyName, String applyPhone,
      boolean selfFlag, List<RemoteItem> items, String currentDate, List<String> dates,
      int selectIndex) {
    mTvAddress.setText(houseName);
    mEtName.setText(stayInfo);
    // Checking the radio button fires the change listener, which clears the applicant fields in
    // the other-handler case, so the saved name and phone are set after it.
    mRgHandler.check(selfFlag ? R.id.rb_self : R.id.rb_not_self);
    mEtApplyName.setText(applyName);
    mEtApplyPhone.setText(applyPhone);
    mTvAddress.setText(houseName);
    // Existing pictures go in as RemoteItem entries so that submit can tell them apart from newly
    // picked local files.
    mSelectPicAdapter.add(items);
    // selectIndex is -1 when the stored date is not among the seven offered days; Math.max turns
    // that into 0, which preselects the first day.
    mSelectTimeDlg = new SelectTimeDlg(mActivity, null, dates, Math.max(0, selectIndex), null, 0) {
      // The date label takes the value passed as month, and that label text is what onSubmit sends
      // as the date.
      @Override public void onOk(int year, String month, int day, String hour) {
        super.onOk(year, month, day, hour);
        mTvDate.setText(month);
      }
    };
    mTvDate.setText(currentDate);
  }

  @Override public void onSubmitOk(String url) {
    // Example: a returned "page?id=5" becomes "page?sitePhone=<phone>&id=5" before getFullUrl,
    // with an empty value when no site phone is set. A null link, or one without "?", is passed
    // back unchanged.
    if (url != null
        && url.contains("?")) {// insert sitePhone as the first query parameter
      int index = url.indexOf("?") + 1;
      String left = url.substring(0, index);
      String right = url.substring(index);
      url = AppSetting.getFullUrl(
          left + "sitePhone=" + (TextUtils.isEmpty(AppSetting.getInstance().getSitePhone()) ? ""
              : AppSetting.getInstance().getSitePhone()) + "&" + right);
    }
    Intent data = new Intent();
    data.putExtra(RESULT_URL, url);
    setResult(Activity.RESULT_OK, data);
    finish();
  }

  /**
   * The argument order follows the presenter's signature: the name field goes first, in the slot
   * named houseName, and the address label second. The checked radio button decides the self flag.
   */
  @OnClick(R.id.btn_submit) void onSubmit() {
    mPresenter.submit(mEtName.getText().toString(), mTvAddress.getText().toString(),
        mRgHandler.getCheckedRadioButtonId() == R.id.rb_self, mEtApplyName.getText().toString(),
        mEtApplyPhone.getText().toString(), mTvDate.getText().toString(),
        mSelectPicAdapter.getItemList());
  }

  public static final String RESULT_URL = "url";
}
