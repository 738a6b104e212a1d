/*
 * Shows a dialog with a text field and an OK button, and passes the typed text to the caller's
 * listener when OK is pressed. The constructor builds the whole UI, so the dialog is ready to show
 * as soon as it is constructed.
 */
package com.belnevia.app.im.view;

import android.app.Dialog;
import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belnevia.app.im.R;

/**
 * 崩溃日志记录输入弹窗
 */
public class CrashDialog extends Dialog {
    private EditText editText;
    private AlertDialog ad;
    public Button positiveButton;
    public Button negativeButton;

    private Context context;
    private RadioGroup radioGroup;
    private OnOkClickListener listener;
    private int level;

    /**
     * The callback receives the dialog itself along with the entered text, so the implementer
     * decides whether and when to dismiss it.
     */
    public interface OnOkClickListener {
        void onCrashOkClick(Dialog dialog, String description);
    }

    public CrashDialog(Context context, OnOkClickListener listener) {
        super(context, R.style.iPone_dialogbg);
        this.context = context;
        this.listener = listener;
        //按空白处不能取消弹窗
        setCanceledOnTouchOutside(false);
        //初始化界面控件
        View view = LayoutInflater.from(context).inflate(R.layout.item_crash_dialog, null);
        editText = (EditText) view.findViewById(R.id.crash_et);
        positiveButton = (Button) view.findViewById(R.id.crash_ok_bt);

        //初始化界面控件的事件
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, pressing OK does nothing and the dialog stays open. The
                // dialog is not dismissed here in either case.
                if (CrashDialog.this.listener != null) {
                    CrashDialog.this.listener.onCrashOkClick(CrashDialog.this, editText.getText().toString());
                }
            }
        });
        setContentView(view);
    }

}
