package com.dalveren.sz.mediasdk.mediautils.loader;

/**
 * Told whether an image request of the media image loader loaded.
 */
public interface ImageLoadListener {
    void onSuccess();

    void onError();
}
