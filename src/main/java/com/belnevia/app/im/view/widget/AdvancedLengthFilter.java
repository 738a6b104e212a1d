/*
 * InputFilter.LengthFilter that also shows a toast with the given tips whenever the base filter
 * changes the input.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.belnevia.app.im.util.viewuitil.ToastOfJH;

/**
 * Length limit that also tells the user (toast) when input was cut.
 */
public class AdvancedLengthFilter extends InputFilter.LengthFilter {
    private final Context mContext;
    private final String mTips;

    public AdvancedLengthFilter(int max, Context context, String tips) {
        super(max);
        mContext = context;
        mTips = tips;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // LengthFilter returns null to accept the edit as typed, and returns a trimmed, possibly
        // empty, replacement when it cuts to fit. So the toast appears only for cut input.
        if (result != null) {
            ToastOfJH.show(mContext, mTips);
        }
        return result;
    }
}
