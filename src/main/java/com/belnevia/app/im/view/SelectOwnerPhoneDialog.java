/*
 * Shows a dialog anchored at the bottom of the screen, with a wheel of owner phone numbers. The
 * caller fills the wheel with setData and can supply a contact number with setContactPhone.
 * Confirming passes the wheel's current index, not the number, to the OnOkClickListener and closes
 * the dialog, and cancel only closes it. The call-phone text dials the contact number, or shows a
 * toast when that number is blank.
 */
package com.belnevia.app.im.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.util.DensityUtil;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.util.viewuitil.WheelView;

import java.util.ArrayList;

/**
 * 选择业主电话得弹层
 */
public class SelectOwnerPhoneDialog extends Dialog {

    @BindView(R.id.ow_wheel_view)
    WheelView mPhoneWv;
    @BindView(R.id.ow_call_phone_tv)
    TextView mCallPhoneTv;

    private ArrayList<String> mOwnerPhoneList;
    private Context mContext;
    private OnOkClickListener mListener;
    /**
     * Empty until setContactPhone is called, so tapping the call text before then only shows the
     * toast.
     */
    private String mContactPhoneStr;

    public interface OnOkClickListener {
        void onSelect(int which);
    }


    public SelectOwnerPhoneDialog(Context context, OnOkClickListener listener){
        super(context, R.style.iPone_dialogbg);
        this.mContext = context;
        this.mListener = listener;
        this.mOwnerPhoneList = new ArrayList<>();
        this.mContactPhoneStr = "";
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_one_wheelview, null);
        // Binding works on the inflated view, so it can run before setContentView; it fills both
        // fields and wires the three @OnClick methods.
        ButterKnife.bind(this, view);
        setContentView(view);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getDeviceWidth(context);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setContactPhone(String phone) {
        this.mContactPhoneStr = phone;
    }

    /**
     * Copies the entries into mOwnerPhoneList, so later changes to the caller's list don't reach
     * the wheel, and moves the wheel back to the first entry.
     */
    public void setData(ArrayList<String> list) {
        this.mOwnerPhoneList.clear();
        this.mOwnerPhoneList.addAll(list);
        this.mPhoneWv.setData(this.mOwnerPhoneList);
        this.mPhoneWv.setCurrentItem(0);
        mCallPhoneTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.ow_ok_btn)
    public void onCommit() {
        // The listener is optional; without one, confirming only closes the dialog.
        if (mListener != null) {
            mListener.onSelect(mPhoneWv.getCurrentItem());
        }
        dismiss();
    }

    @OnClick(R.id.ow_cancel_btn)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.ow_call_phone_tv)
    public void callPhone() {
        if (!StringUtils.isBlank(mContactPhoneStr)) {
            PhoneUtils.dial(mContext, mContactPhoneStr);
        } else {
            ToastOfJH.show(mContext, "该小区暂未提供服务电话");
        }
    }
}
