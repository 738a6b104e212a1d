/*
 * Runs owner verification for a house. The house id and name come from the launching intent, and
 * the presenter is asked for that house's owners. One owner phone is shown as its first seven
 * digits, and the user verifies either by typing that phone's last four digits or by entering an
 * ID card number. The presenter answers through the IVerifyOwnerView callbacks. Each callback
 * hides the loading indicator and then fills the screen, shows a toast, shows an empty-owner
 * dialog, or posts OwnerVerifyEvent and FinishEvent on EventBus and closes. The activity is
 * registered on EventBus from createActivityView until onDestroy, so a FinishEvent posted while it
 * is alive closes it.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.iview.IVerifyOwnerView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BuildOwner;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.LoginInfo;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.presenter.VerifyOwnerPresenter;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.OwnerEmptyDialog;
import com.belnevia.app.im.view.SelectOwnerPhoneDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 业主认证
 */
public class VerifyOwnerActivity extends BaseActivity implements IVerifyOwnerView {
  /**
   * Keys for the launching intent's extras. initIntent reads the house id and house name under the
   * first two.
   */
  public static final String OWNER_HOUSE_ID = "owner_house_id";
  public static final String OWNER_HOUSE_NAME = "owner_house_name";
  public static final String OWNER_PHONE_LIST = "owner_phone_list";

  @Bind(R.id.vo_jiashu_ll) LinearLayout mJiashuLl;
  @Bind(R.id.vo_jiashu_icon) ImageView mJiashuImg;
  @Bind(R.id.vo_jiashu_tv) TextView mJiashuTv;
  @Bind(R.id.vo_zuhu_ll) LinearLayout mZuhuLl;
  @Bind(R.id.vo_zuhu_icon) ImageView mZuhuImg;
  @Bind(R.id.vo_zuhu_tv) TextView mZuhuTv;
  @Bind(R.id.vo_real_name_edt) EditText mNameEdt;
  @Bind(R.id.vo_verifyTypeRadioGroup) RadioGroup mVerifyTypeRadioGroup;
  @Bind(R.id.vo_owner_phone_tv) TextView mPhoneTv;
  @Bind(R.id.vo_ownerPhoneTailNumberTxt) EditText mOwnerPhoneTailNumberTxt;
  @Bind(R.id.vo_ownerIDCardTxt) EditText mOwnerIDCardNumberTxt;
  @Bind(R.id.vo_select_building_tv) TextView mBuildTv;
  @Bind(R.id.vo_select_owner_phone_btn) View mMorePhoneBtn;

  private VerifyOwnerPresenter mPresenter;
  private ArrayList<String> mOwnerPhoneList;

  /**
   * Starts as FAMILY. selectJiashu and selectZuhu switch it between FAMILY and TENANT, and it is
   * sent unchanged to verifyOwner.
   */
  private String mOwnertype = "FAMILY";
  private String mHouseId = "";
  private String mHouseName = "";
  private SelectOwnerPhoneDialog mSelectDialog;
  /**
   * The full owner phone currently shown. It stays empty until owners load, which is why
   * verifyCommit checks its length before taking seven characters from it.
   */
  private String mSelectPhoneStr = "";
  /**
   * Holds the first non-blank contact phone seen across owner results. Once set, later owners do
   * not replace it.
   */
  private String mContactPhoneStr = "";
  /**
   * A copy of mOwnerPhoneList taken in initData. selectOwnerPhone cycles through this copy.
   */
  private ArrayList<String> mPrivacyPhoneList;

  @Override public void createActivityView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_verify_owner);
    // Binding must come before init, because initView and the later callbacks use the bound
    // fields.
    ButterKnife.bind(this);
    // Without this registration, onEvent(FinishEvent) would never be called. onDestroy removes the
    // registration.
    EventBus.getDefault().register(this);
    init();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The presenter and both lists are created before initIntent, because initIntent may start the
   * owner request, and its callbacks use these objects.
   */
  private void init() {
    initToolbar();
    mPresenter = new VerifyOwnerPresenter(this, this);
    mOwnerPhoneList = new ArrayList<String>();
    mPrivacyPhoneList = new ArrayList<String>();
    initIntent();
    initView();
  }

  /**
   * Rebuilds the phone copy and shows the first phone and the building name. The extra-phone
   * button is shown only for two or more phones. With one phone or none it is INVISIBLE: it keeps
   * its space but receives no clicks.
   */
  private void initData() {
    mPrivacyPhoneList.clear();
    for (String phone : mOwnerPhoneList) {
      mPrivacyPhoneList.add(phone);
    }
    setOwnerPhone(0);
    mBuildTv.setText(mHouseName);
    if (!mOwnerPhoneList.isEmpty() && mOwnerPhoneList.size() > 1) {
      mMorePhoneBtn.setVisibility(View.VISIBLE);
    } else {
      mMorePhoneBtn.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Only the input for the chosen verification method can take focus. On each switch the keyboard
   * is hidden, focus moves to the other field, and the cursor goes to the end of its text so
   * typing appends.
   */
  private void initView() {
    mVerifyTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
          case R.id.vo_verifyByPhone:
            hidenSoftKeyBoard();
            mOwnerIDCardNumberTxt.setFocusable(false);
            mOwnerIDCardNumberTxt.setFocusableInTouchMode(false);

            mOwnerPhoneTailNumberTxt.setFocusable(true);
            mOwnerPhoneTailNumberTxt.setFocusableInTouchMode(true);
            mOwnerPhoneTailNumberTxt.requestFocus();
            mOwnerPhoneTailNumberTxt.setSelection(mOwnerPhoneTailNumberTxt.getText().length());
            break;
          case R.id.vo_verifyByIDCard:
            hidenSoftKeyBoard();
            mOwnerPhoneTailNumberTxt.setFocusable(false);
            mOwnerPhoneTailNumberTxt.setFocusableInTouchMode(false);

            mOwnerIDCardNumberTxt.setFocusable(true);
            mOwnerIDCardNumberTxt.setFocusableInTouchMode(true);
            mOwnerIDCardNumberTxt.requestFocus();
            mOwnerIDCardNumberTxt.setSelection(mOwnerIDCardNumberTxt.getText().length());
            break;
        }
      }
    });
    // The ID card field starts unfocusable, so only the phone tail field can be edited until the
    // ID card option is chosen.
    mOwnerIDCardNumberTxt.setFocusable(false);
    mOwnerIDCardNumberTxt.setFocusableInTouchMode(false);
  }

  /**
   * Does nothing when no owners are loaded. Otherwise position must be a valid index into
   * mOwnerPhoneList.
   */
  private void setOwnerPhone(int position) {
    if (!mOwnerPhoneList.isEmpty()) {
      mSelectPhoneStr = mOwnerPhoneList.get(position);
      mPhoneTv.setText(displayOwnerPhone(mSelectPhoneStr));
    }
  }

  /**
   * Shows characters 0–2 and 3–6 joined by a dash. For example, "12345678901" becomes "123-4567".
   * The input needs at least seven characters.
   */
  private String displayOwnerPhone(String pPhone) {
    return pPhone.substring(0, 3) + "-" + pPhone.substring(3, 7);
  }

  /**
   * A missing intent, a missing id extra or an empty id each show a toast and finish. Any other id
   * starts the owner lookup.
   */
  private void initIntent() {
    Intent intent = getIntent();
    if (intent != null && intent.hasExtra(OWNER_HOUSE_ID)) {
      mHouseId = intent.getStringExtra(OWNER_HOUSE_ID);
      mHouseName = intent.getStringExtra(OWNER_HOUSE_NAME);
      if (mHouseId.isEmpty() && mHouseId.length() <= 0) {
        ToastOfJH.showToast(this, "请选择你所在的楼栋");
        finish();
      } else {
        getBuildOwnerInfo(mHouseId);
      }
    } else {
      ToastOfJH.showToast(this, "请选择你所在的楼栋");
      finish();
    }
  }

  private void getBuildOwnerInfo(String houseId) {
    // The loading indicator shown here is hidden by every presenter callback, whether it reports
    // success or failure.
    showLoading();
    mPresenter.getBuildingOwner(houseId);
  }

  private void initToolbar() {
    setToolBarTitle(getString(R.string.owner_certification));
    getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        reBackEvent();
      }
    });
  }

  /**
   * Collects each owner's user phone in result order and then refreshes the screen through
   * initData. An empty result shows the empty-owner dialog instead.
   */
  private void handOwnerInfo(ArrayList<BuildOwner> ownerResult) {
    if (!ownerResult.isEmpty() && ownerResult.size() > 0) {
      if (mOwnerPhoneList.isEmpty()) {
        mOwnerPhoneList = new ArrayList<String>();
      } else {
        mOwnerPhoneList.clear();
      }
      for (BuildOwner owner : ownerResult) {
        String ownerPhone = owner.getUserPhone();
        if (StringUtils.isBlank(mContactPhoneStr)) {
          mContactPhoneStr = owner.getContactPhone();
        }
        mOwnerPhoneList.add(ownerPhone);
      }
      initData();
    } else {
      showEmptyOwner();
    }
  }

  private void reBackEvent() {
    finish();
  }

  @OnClick(R.id.vo_jiashu_ll) public void selectJiashu() {
    mJiashuImg.setImageResource(R.drawable.ic_jiashu_select);
    mZuhuImg.setImageResource(R.drawable.ic_zuke_normal);
    mJiashuTv.setTextColor(getResourceColor(R.color.app_main));
    mZuhuTv.setTextColor(getResourceColor(R.color.text_color_8f));
    mOwnertype = "FAMILY";
  }

  @OnClick(R.id.vo_zuhu_ll) public void selectZuhu() {
    mZuhuImg.setImageResource(R.drawable.ic_zuke_select);
    mJiashuImg.setImageResource(R.drawable.ic_jiashu_normal);
    mZuhuTv.setTextColor(getResourceColor(R.color.app_main));
    mJiashuTv.setTextColor(getResourceColor(R.color.text_color_8f));
    mOwnertype = "TENANT";
  }

  int mCurrentOwnerPhoneIndex = 0;

  /**
   * The index advances by one and wraps at the list size. With three phones it goes 0→1→2→0. The
   * tail field is cleared because digits typed for the previous phone no longer match the one
   * shown.
   */
  @OnClick(R.id.vo_select_owner_phone_btn) public void selectOwnerPhone() {
    int phoneCount = mPrivacyPhoneList.size();
    mCurrentOwnerPhoneIndex++;
    mCurrentOwnerPhoneIndex = mCurrentOwnerPhoneIndex % phoneCount;
    mSelectPhoneStr = mPrivacyPhoneList.get(mCurrentOwnerPhoneIndex);
    mPhoneTv.setText(displayOwnerPhone(mSelectPhoneStr));
    mOwnerPhoneTailNumberTxt.setText("");
  }

  /**
   * Requires a non-blank name. For phone verification it needs a tail and a loaded owner phone,
   * and it builds the full number from that phone's first seven characters plus the tail. For
   * example, "12345678901" with tail "8901" gives "1234567" + "8901". For ID card verification it
   * needs a non-blank card number. The value for the method not chosen stays empty, and both stay
   * empty if no radio button is checked.
   */
  @OnClick(R.id.vo_commit_btn) public void verifyCommit() {
    if (checkName()) {
      LoginInfo user = AppSetting.getInstance().getLoginInfo();
      String userPhone = user.getUserPhone();
      String name = mNameEdt.getText().toString().trim();
      String ownerPhone = "";
      String userCardId = "";
      switch (mVerifyTypeRadioGroup.getCheckedRadioButtonId()) {
        case R.id.vo_verifyByPhone:
          String tailNumber = mOwnerPhoneTailNumberTxt.getText().toString();
          if (StringUtils.isBlank(tailNumber)) {
            ToastOfJH.showToast(this, "请输入手机号后四位");
            return;
          }
          if (mSelectPhoneStr.length() < 7) {
            ToastOfJH.showToast(this, "未获取到业主手机号");
            return;
          }
          ownerPhone = mSelectPhoneStr.substring(0, 7) + tailNumber;
          break;
        case R.id.vo_verifyByIDCard:
          userCardId = mOwnerIDCardNumberTxt.getText().toString();
          if (StringUtils.isBlank(userCardId)) {
            ToastOfJH.showToast(this, "请输入业主身份证号");
            return;
          }
          break;
      }
      showLoading();
      mPresenter.verifyOwner(mHouseId, userPhone, name, mOwnertype, ownerPhone, userCardId);
    }
  }

  /**
   * The name is trimmed first, so a name of only spaces is rejected with a toast.
   */
  private boolean checkName() {
    String name = mNameEdt.getText().toString().trim();
    if (!name.isEmpty() && name.length() > 0) {
      return true;
    }
    ToastOfJH.showToast(this, "请输入您的姓名");
    return false;
  }

  @Override public void onOwnerResultSuccess(ArrayList<BuildOwner> ownerResult) {
    hiddenLoading();
    handOwnerInfo(ownerResult);
  }

  @Override public void onOwnerResultFail(BelneviaError belneviaError) {
    hiddenLoading();
    ToastOfJH.showToast(this, belneviaError.message);
  }

  /**
   * verifyFinish reports VERIFY_TYPE_VERIFY, posts FinishEvent and closes this screen. A further
   * FinishEvent is then posted.
   */
  @Override public void onVerifySuccess() {
    hiddenLoading();
    verifyFinish(SelectBuildingActivity.VERIFY_TYPE_VERIFY);

    EventBus.getDefault().post(new FinishEvent());
  }

  @Override public void onVerifyFail(BelneviaError belneviaError) {
    hiddenLoading();
    ToastOfJH.showToast(this, belneviaError.message);
  }

  /**
   * The screen stays open until OK is tapped on the dialog. OK then reports VERIFY_TYPE_EMPTY and
   * closes the screen.
   */
  private void showEmptyOwner() {
    new OwnerEmptyDialog(this, new OwnerEmptyDialog.OnOkClickListener() {
      @Override public void onOkListener() {
        verifyFinish(SelectBuildingActivity.VERIFY_TYPE_EMPTY);
      }
    }).show();
  }

  /**
   * Posts the outcome type to EventBus subscribers first, then FinishEvent, and then closes this
   * activity.
   */
  private void verifyFinish(int verifyType) {
    OwnerVerifyEvent event = new OwnerVerifyEvent(verifyType);
    EventBus.getDefault().post(event);
    EventBus.getDefault().post(new FinishEvent());
    finish();
  }

  /**
   * EventBus delivers events to this onEvent method by its name and parameter type. Because this
   * activity is registered, FinishEvents it posts itself reach it too.
   */
  public void onEvent(FinishEvent event) {
    finish();
  }
}
