package com.dalveren.app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.ar.R;

// RTL = Right-To-Left
// LTR = Left-To-Right
public class RtlUtils {

    // This value will tell us if current locale is RTL or LTR
    public static final boolean isRightToLeft = ShopeeApplication.get().getResources().getBoolean(R.bool.isRightToLeft);

    /*
    This function will take the given ImageViews and mirror their drawables
    If the drawable does not exist, continue on to next
     */
    public static void mirrorImages(ImageView... imageViews) {
        // The flag is fixed when the class loads. In left-to-right layouts the drawables are left
        // untouched.
        if (isRightToLeft) {
            for (ImageView imageView : imageViews) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    Drawable autoMirrored = DrawableCompat.wrap(drawable);
                    // Once auto-mirrored, the drawable flips horizontally when the view's layout
                    // direction is right-to-left.
                    if (autoMirrored != null) autoMirrored.setAutoMirrored(true);
                }
            }
        }
    }

    /*
    This function will take the given View and mirror their backgrounds
     */
    public static void setMirroredBackgroundResource(View view, int resId) {
        // The background is always set; only the mirroring depends on direction, and it reads the
        // drawable back from the view.
        view.setBackgroundResource(resId);
        if (isRightToLeft) {
            Drawable background = view.getBackground();
            if (background != null) {
                Drawable autoMirrored = DrawableCompat.wrap(background);
                if (autoMirrored != null) autoMirrored.setAutoMirrored(true);
            }
        }
    }

    public static void setMirroredBackground(View view, Drawable drawable) {
        // Same as setMirroredBackgroundResource, but starting from a drawable instead of a
        // resource id.
        view.setBackground(drawable);
        if (isRightToLeft) {
            Drawable background = view.getBackground();
            if (background != null) {
                Drawable autoMirrored = DrawableCompat.wrap(background);
                if (autoMirrored != null) autoMirrored.setAutoMirrored(true);
            }
        }
    }
}
