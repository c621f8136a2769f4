package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The icon of an action or menu row: a TintedImageView that layouts name by this class.
 */
public class IconImageView_ extends TintedImageView {

    public IconImageView_(Context context) {
        super(context);
    }

    public IconImageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
