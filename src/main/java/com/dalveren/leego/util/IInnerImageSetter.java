package com.dalveren.leego.util;

import android.widget.ImageView;

/** The app's image loader, installed into {@link ImageUtils} by the engine's builder. */
public interface IInnerImageSetter {
    void doLoadImageUrl(ImageView view, String imageUrl);

    void doLoadImageUrl(ImageView view, String imageUrl, int fallbackId, int placeholderId);

    void doLoadImageUrl(ImageView view, String imageUrl, int fallbackId, int placeholderId, Size size);

    void doLoadImageUrl(ImageLoaderListener listener, String imageUrl);

    void doLoadImageUrl(ImageView view, String imageUrl, Size size);

    void doLoadImageUrl(ImageLoaderListener listener, String imageUrl, Size size);

    void release();
}
