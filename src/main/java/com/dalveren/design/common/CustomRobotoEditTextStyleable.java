package com.dalveren.design.common;

import com.dalveren.ar.R;

/**
 * The attribute arrays the Roboto edit texts read their XML attributes with; the index of each
 * attribute in its array is the one their constructors read.
 */
public final class CustomRobotoEditTextStyleable {
    /** CustomRobotoEditText's attributes. */
    public static final int[] styleable = R.styleable.CustomRobotoEditText;
    /** OTPRobotoEditText's attributes. */
    public static final int[] otpEditText = R.styleable.OTPRobotoEditText;

    private CustomRobotoEditTextStyleable() {
    }
}
