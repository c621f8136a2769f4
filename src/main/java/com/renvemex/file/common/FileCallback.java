package com.renvemex.file.common;

/**
 * Outcome of a file download: the bytes on success, or an error code.
 */
public interface FileCallback {

    void onFinish(byte[] data, int byteLength);

    void onError(int errorCode);

    default void onDownloading(int progress, int max) {
    }

    default void onDestroy() {
    }
}
