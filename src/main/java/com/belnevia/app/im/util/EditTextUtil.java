/*
 * bindClear ties a clear button to a field by running one visibility check after each text change
 * and each focus change, and once at bind time.
 */
package com.belnevia.app.im.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class EditTextUtil {

    /**
     * The clear view shows while the field has text and focus; clicking it empties the field.
     */
    public static void bindClear(EditText editText, View clearView) {
        Runnable update = () -> clearView.setVisibility(
                editText.hasFocus() && editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update.run();
            }
        });
        View.OnFocusChangeListener old = editText.getOnFocusChangeListener();
        // The listener set earlier is kept and called after the visibility update, so binding does
        // not replace existing focus behaviour.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            update.run();
            if (old != null) {
                old.onFocusChange(v, hasFocus);
            }
        });
        // Emptying the field fires afterTextChanged, which hides the clear view again.
        clearView.setOnClickListener(v -> editText.setText(""));
        update.run();
    }
}
