/*
 * Rating dialog: the user picks one of three radio buttons and types a comment, and the confirm
 * button passes the mapped level and the text to OnOkClickListener. That click does not dismiss
 * the dialog, and touching outside does not cancel it, so closing it is up to the listener.
 */
package com.belnevia.app.im.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.R;
import com.belnevia.app.im.util.DensityUtil;

/**
 * 评论弹框
 *
 */
public class AppraiseDialog extends Dialog {


    private Context context;
    private AlertDialog ad;
    private OnOkClickListener listener;
    public Button positiveButton;
    public Button negativeButton;
    private RadioGroup radioGroup;
    private EditText editText;
    private int level ;

    public AppraiseDialog(Context context, OnOkClickListener listener) {
        super(context, R.style.iPone_dialogbg);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.listener = listener;
        View layout = LayoutInflater.from(context).inflate(
                R.layout.item_appraise, null);

        editText = layout.findViewById(R.id.apprase_et);
        radioGroup = layout.findViewById(R.id.radioGroup);
        positiveButton = (Button) layout.findViewById(R.id.apprase_ok_bt);

        positiveButton.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAppraiseClick(getLevel(radioGroup.getCheckedRadioButtonId()), editText.getText().toString());
                }
            }
        });


        setContentView(layout);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the window width to 90% of the device width, e.g. 972 px on a 1080 px screen.
        params.width = (int)(0.9 * DensityUtil.getDeviceWidth(context));
    }

    /**
     * Maps good to 5, normal to 3 and bad to 0. When no button is checked the id is -1, which
     * matches no case, so the previous level is returned; that level starts at 0.
     */
    public int getLevel(int radioButtonId) {
        switch (radioButtonId){
            case R.id.good_rb:
                level = 5;
                break;
            case R.id.normal_rb:
                level = 3;
                break;
            case R.id.bad_rb:
                level = 0;
                break;
        }
        return level;
    }

    public interface OnOkClickListener {

        public void onAppraiseClick(int level, String content);

    }


}
