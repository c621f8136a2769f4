package com.dalveren.leego.util;

import android.widget.ImageView;

/**
 * Static entry to the image loader that the engine is set up with ({@link #setImageSetter}); a load
 * before that is dropped.
 */
public final class ImageUtils {

    public static IInnerImageSetter sImageSetter;

    private ImageUtils() {
    }

    public static void setImageSetter(IInnerImageSetter imageSetter) {
        sImageSetter = imageSetter;
    }

    public static void doLoadImageUrl(ImageView view, String url) {
        if (sImageSetter != null && view != null) {
            sImageSetter.doLoadImageUrl(view, url);
        }
    }

    public static void doLoadImageUrl(ImageLoaderListener listener, String url) {
        if (sImageSetter != null && listener != null) {
            sImageSetter.doLoadImageUrl(listener, url);
        }
    }
}
