/*
 * Full-screen popup that inflates the new-user layout and closes itself when its root view is
 * tapped. Callers only construct and show it, since size, touch handling and animation are all
 * fixed here.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belnevia.app.im.R;

public class NewUserPopWindow extends PopupWindow {
    public NewUserPopWindow(final Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_new_user, null);
        // Tapping the root view dismisses the popup, so the whole overlay acts as a close target.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
        //设置pop窗口大小，这里使用全屏显示
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点，是否能够点击界面中的可点击对象（设置为true,使用该pop会拦截可点击对象的焦点事件）
        setOutsideTouchable(true);
        // Focusable lets the popup take key events such as Back, which a focusable PopupWindow
        // uses to dismiss itself.
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(R.style.AnimBottomSlide);
    }
}
