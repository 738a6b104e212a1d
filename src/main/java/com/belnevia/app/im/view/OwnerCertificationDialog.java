/*
 * Confirmation dialog at 80% of screen width whose title, tip text and button label callers set
 * after construction. The confirm button calls the supplied listener and then dismisses, while the
 * close button cancels without calling it. Touches outside do not close it, and views are bound in
 * the constructor, so every setter can be used as soon as the object exists.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseDialog;

/**
 * 提示对话框
 */
public class OwnerCertificationDialog extends BaseDialog {

    public interface OnOkClickListener {
        void onOkListener();
    }

    private OnOkClickListener mListener;
    @BindView(R.id.oc_close_ll)
    LinearLayout mCloseLl;
    @BindView(R.id.oc_title_tv)
    TextView mTitleTv;
    @BindView(R.id.oc_tip_tv)
    TextView mTipTv;
    @BindView(R.id.oc_commit_btn)
    Button mOkBtn;

    /**
     * The listener may be null, in which case commit only dismisses.
     */
    public OwnerCertificationDialog(Context context, OnOkClickListener listener) {
        super(context, R.style.iPone_dialogbg);
        mListener = listener;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_owner_certification);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // just set; the setters below need these fields non-null.
        ButterKnife.bind(this);

        setWidthPercent(0.8f);
    }

    @OnClick(R.id.oc_close_btn)
    public void onClickCancel() {
        // Unlike dismiss, cancel also fires any cancel listener set on the dialog, so closing can
        // be told apart from confirming.
        cancel();
    }

    @OnClick(R.id.oc_commit_btn)
    public void commit() {
        if (mListener != null) {
            mListener.onOkListener();
        }
        dismiss();
    }

    public void setTitle(String title){
        mTitleTv.setText(title);
    }

    public void setTip(String tip){
        mTipTv.setText(tip);
    }

    public void setButtonText(String buttonText){
        mOkBtn.setText(buttonText);
    }

    public void setTitleSize(float size){
        mTitleTv.setTextSize(size);
        // Changing the title size also makes the close row visible; call showCloseBtn(false)
        // afterwards to hide it again.
        mCloseLl.setVisibility(View.VISIBLE);
    }
    
    public void showCloseBtn(boolean show){
        if (show) {
            mCloseLl.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the row's space in the layout, so hiding it does not shift the
            // title.
            mCloseLl.setVisibility(View.INVISIBLE);
        }
    }
}
