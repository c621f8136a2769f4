/*
 * An InputFilter that drops the whole inserted text if any char in it is a surrogate or
 * other-symbol; otherwise it accepts the text unchanged.
 */
package com.dalveren.app.util;

import android.text.InputFilter;
import android.text.Spanned;

public class ControlCharInputFilter implements InputFilter {

    // rejects input containing surrogate or other-symbol characters (e.g. emoji)
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return "";
            }
        }
        // Returning null tells the framework to keep source as typed.
        return null;
    }
}
