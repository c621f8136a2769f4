package com.ixtefen.cropimage.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view that shows the picture being cropped (its attributes are CropImageAttrs). The picture
 * comes from a BitmapProvider, which loads it at the view's size or at a size asked for.
 */
public class CropImageView extends ImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the picture to crop; each call may block, so it runs off the main thread. */
    public interface BitmapProvider {
        Bitmap getBitmap();

        Bitmap getResizedBitmap(int width, int height);

        boolean isCancelled();
    }
}
