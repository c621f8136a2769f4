package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * Hears how writing a resource into the media cache goes: the chunks written, the end, and a
 * failure. An exception is first offered to {@link #handleException}; returning true there (for
 * example a paused download) keeps the edit open and skips {@link #onWriteFailed}.
 */
public interface WriteCallback {

    void onProgress(int length);

    void onSuccess();

    void onWriteFailed();

    boolean handleException(Exception e);
}
