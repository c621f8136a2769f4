package com.dalveren.sz.mediasdk.stitch;

/**
 * Receives the stitch video path once its audio track is split.
 */
public interface StitchCallback {

    void onComplete(String path);
}
