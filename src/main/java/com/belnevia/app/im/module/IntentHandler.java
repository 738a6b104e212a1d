/*
 * Closes every screen of the app. finishAllActivity launches this activity into a cleared task,
 * and onCreate finishes it straight away when the FINISH_ALL extra is true.
 */
package com.belnevia.app.im.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belnevia.app.im.base.BaseActivity2;

/**
 * 以清空任务栈的方式启动自身并立即结束, 用于关闭所有Activity
 */
public class IntentHandler extends BaseActivity2 {

    public static final String PARAM_FINISH_ALL = "FINISH_ALL";


    public static void finishAllActivity(Context context) {
        Intent intent = new Intent(context,IntentHandler.class);
        intent.putExtra(PARAM_FINISH_ALL,true);
        // NEW_TASK lets a non-Activity context start it, and CLEAR_TASK takes effect only together
        // with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the activity stays open.
        if(getIntent().getBooleanExtra(PARAM_FINISH_ALL, false)) {
            finish();
        }
    }

}
