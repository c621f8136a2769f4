/*
 * Text validator that accepts at most 250 characters, empty text included; the error message
 * passed in is handed to METValidator.
 */
package com.dalveren.app.ui.dialog;

import com.rengwuxian.materialedittext.validation.METValidator;

public class MaxLength250Validator extends METValidator {

    public MaxLength250Validator(String str) {
        super(str);
    }

    @Override
    public boolean isValid(CharSequence charSequence, boolean isEmpty) {
        return charSequence.length() <= 250;
    }
}
