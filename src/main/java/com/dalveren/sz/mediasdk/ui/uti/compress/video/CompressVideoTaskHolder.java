package com.dalveren.sz.mediasdk.ui.uti.compress.video;

/**
 * Told once when the processing of one video compression ends: 0 on success, otherwise the
 * error code (-1 failed, -2 cancelled).
 */
public interface CompressVideoTaskHolder {
    void onProcessComplete(int errorCode);
}
