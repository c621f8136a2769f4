package com.dalveren.sz.mediasdk.medianative.sdk.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view that shows a GifDrawable; a plain ImageView in this stand-in of the native GIF library.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
