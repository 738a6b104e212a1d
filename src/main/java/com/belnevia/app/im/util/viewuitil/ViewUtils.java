package com.belnevia.app.im.util.viewuitil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Inflates a layout without a parent.
     */
    public static View getItemView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Sets the margins given in px; a null side keeps its current value. Views whose layout
     * params have no margins are left alone.
     */
    public static void setMargin(View view, Integer left, Integer top, Integer right, Integer bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.setMargins(left != null ? left : mlp.leftMargin,
                top != null ? top : mlp.topMargin,
                right != null ? right : mlp.rightMargin,
                bottom != null ? bottom : mlp.bottomMargin);
        view.setLayoutParams(mlp);
    }
}
