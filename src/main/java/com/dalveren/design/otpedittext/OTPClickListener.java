package com.dalveren.design.otpedittext;

import android.text.Editable;
import android.view.View;

/**
 * A tap on an OTP field keeps the cursor after the last digit, then reaches the field's own click
 * listener.
 */
public class OTPClickListener implements View.OnClickListener {
    public final OTPRobotoEditText editText;

    public OTPClickListener(OTPRobotoEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        Editable text = editText.getText();
        if (text != null) {
            editText.setSelection(text.length());
        }
        if (editText.clickListener != null) {
            editText.clickListener.onClick(view);
        }
    }
}
