package com.dalveren.sz.mediasdk.mediautils.cache.record;

/**
 * Hears the end of a requested trim of the media cache.
 */
public interface TrimCallback {

    void onSuccess();

    void onFailed();
}
