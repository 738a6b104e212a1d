/*
 * Send-parcel form: ButterKnife binds the views, initView wires the listeners, creates
 * SendExpressPresenter and asks it for the remark tags while a progress dialog shows. The
 * presenter reads the form through the getter methods and answers through the on...Success
 * callbacks, which fill the booking time, the remark text and the tag grid, or open the order page
 * after posting. Remark tags and the remark text stay in step both ways: tapping a tag adds or
 * removes "name;" in the text, and editing the text deselects any tag whose name has vanished.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.RemarkAdapter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.Remark;
import com.belnevia.app.im.entity.UserInfoNotes;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.model.ISendExpressView;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.presenter.SendExpressPresenter;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.DeliveryInfoLayout;
import com.belnevia.app.im.view.DeliveryTermsDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendExpressActivity extends BaseActivity implements View.OnClickListener, ISendExpressView {

  @BindView(R.id.send_express_delivery_info)
  DeliveryInfoLayout mDeliveryInfoL;
  @BindView(R.id.booking_time_tv)
  TextView mBookingTimeTv;
  @BindView(R.id.remark_et)
  EditText mRemarkEt;
  @BindView(R.id.agree_cb)
  CheckBox mCheckBox;
  @BindView(R.id.booking_ll)
  LinearLayout mBookingLl;
  @BindView(R.id.desc_ll)
  LinearLayout mDescLl;
  @BindView(R.id.express_rule_tv)
  TextView mExpressRuleTv;
  @BindView(R.id.express_post_bt)
  Button mPostBtn;
  @BindView(R.id.remark_gv)
  GridView mGridView;
  SendExpressPresenter sendExpressPresenter;
  private List<Remark> remarkList;
  /**
   * Scratch copy of the remark text, refilled from the EditText on every tag tap so that typed
   * edits are kept.
   */
  private StringBuffer buffer = new StringBuffer();
  RemarkAdapter remarkAdapter;
  /**
   * Set only by onSelectTimeSuccess; both stay null until a booking time has been picked.
   */
  String mBookingDateText, mBookingTimeText;

  @Override
  public void createActivityView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_send_express);
    setToolBarTitle("我要寄件");
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    mDeliveryInfoL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // Hides the arrow inside the delivery info block.
    mDeliveryInfoL.findViewById(R.id.right_arrow).setVisibility(View.INVISIBLE);
    mBookingLl.setOnClickListener(this);
    mDescLl.setOnClickListener(this);
    mPostBtn.setOnClickListener(this);
    mExpressRuleTv.setOnClickListener(this);
    remarkAdapter = new RemarkAdapter(mActivity, R.layout.item_express_remark);
    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Reloading the buffer from the field on each tap means the removal below works on what
        // the user currently sees, not on an older copy.
        buffer.delete(0, buffer.length());
        buffer.append(mRemarkEt.getText().toString());
        Remark remark = remarkAdapter.getItem(i);
        int length = remark.getRemarkName().length();
        if (remark.isSelect()) {
          if (buffer.toString().contains(remark.getRemarkName())) {
            // Removes the first occurrence plus one extra character for the trailing ";". For
            // "Fragile;Urgent;" and tag "Fragile" (length 7, position 0) it deletes 0 to 8,
            // leaving "Urgent;". StringBuffer.delete clamps an end past the length, so a last name
            // whose ";" was erased is still removed.
            int position = buffer.toString().indexOf(remark.getRemarkName());
            buffer.delete(position, position + length + 1);
            mRemarkEt.setText(buffer.toString());
          }
          remark.setSelect(false);
        } else {
          // Appends the tag as "name;", the same form the removal branch expects.
          mRemarkEt.setText(buffer.append(remark.getRemarkName() + ";"));
          remark.setSelect(true);
        }
        remarkAdapter.notifyDataSetChanged();
        // Puts the caret at the end, since setText would otherwise reset it.
        mRemarkEt.setSelection(mRemarkEt.getText().length());
      }

    });

    mRemarkEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also runs when the tap handler calls setText, so a removed tag is already deselected
        // here before the handler's own setSelect(false); the sync is skipped while no tag list
        // has loaded.
        if (remarkList != null && remarkList.size() > 0) {
          String newText = s.toString();
          for (Remark remark : remarkList) {
            if (remark.isSelect()) {
              if (!newText.contains(remark.getRemarkName())) {
                remark.setSelect(false);
                remarkAdapter.notifyDataSetChanged();
              }
            }
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The post button is only usable while the terms checkbox is ticked; its state before the
        // first change comes from the layout.
        if (isChecked) {
          mPostBtn.setEnabled(true);
        } else {
          mPostBtn.setEnabled(false);
        }
      }
    });
    mGridView.setAdapter(remarkAdapter);
    // A fully transparent selector, so tapped cells show no highlight beyond what the adapter
    // draws.
    mGridView.setSelector(new ColorDrawable(0));
    sendExpressPresenter = new SendExpressPresenter(this, this);
    sendExpressPresenter.getRemarkList();
    // onGetRemarkListSuccess calls hiddenLoading once the tags arrive.
    showProgressDialog();
  }

  @OnClick(R.id.ll_call)
  void callService() {
    String phone = AppSetting.getInstance().getExpressServicePhone();
    // With no service phone configured, a toast is shown and nothing is dialled.
    if (TextUtils.isEmpty(phone)) {
      ToastOfJH.show("未获取到服务电话，请稍后再试");
      return;
    }
    PhoneUtils.dial(mActivity, phone);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.booking_ll:
        sendExpressPresenter.getBookingTimeList();
        break;
      case R.id.express_post_bt:
        sendExpressPresenter.postExpress();
        break;
      case R.id.express_rule_tv:
        // Opens the terms dialog with the clause page resolved against the app's base URL.
        new DeliveryTermsDialog(this, AppSetting.getFullUrl("/imapi/h5/index.html#!/clause")).show();
        break;
    }
  }

  @Override
  public String getBookingDateText() {
    return mBookingDateText;
  }

  @Override
  public String getBookingTimeText() {
    return mBookingTimeText;
  }

  @Override
  public EditText getRemarkTextView() {
    return mRemarkEt;
  }

  @Override
  public DeliveryInfoLayout getDeliverInfoLayout() {
    return mDeliveryInfoL;
  }

  @Override
  public CheckBox getRuleCheckBox() {
    return mCheckBox;
  }

  @Override
  public void onPostExpreessSuccess(String expreessId) {
    // The returned id is turned into a full URL for the web view. The form is closed and
    // RefreshOrderListEvent is posted so order lists elsewhere reload.
    Intent intent = new Intent(mActivity, WebViewActivity.class);
    intent.putExtra("HTML_URL", AppSetting.getFullUrl(expreessId));
    startActivity(intent);
    finish();
    EventBus.getDefault().post(new RefreshOrderListEvent());
  }

  @Override
  public void onSelectTimeSuccess(String date, String time) {
    mBookingTimeText = time;
    mBookingDateText = date;
    // Drops the first five characters of the date and joins the rest to the time with four spaces;
    // a date shorter than five characters throws StringIndexOutOfBoundsException.
    String text = date.substring(5) + "    " + time;
    mBookingTimeTv.setText(text);
  }

  @Override
  public void onAddRemarkSuccess(String remarks) {
    mRemarkEt.setText(remarks);
  }

  /**
   * 获取到备注
   *
   * @param mNotes
   */
  @Override
  public void onGetRemarkListSuccess(UserInfoNotes mNotes) {
    hiddenLoading();
    // A null or empty result leaves remarkList as it was and the grid unchanged.
    if (mNotes != null && mNotes.getRemerkInfos() != null
            && mNotes.getRemerkInfos().size() > 0) {
      remarkList = mNotes.getRemerkInfos();
      remarkAdapter.replaceAll(remarkList);
    }
  }

}
