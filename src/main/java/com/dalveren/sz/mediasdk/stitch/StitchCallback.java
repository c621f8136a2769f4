package com.dalveren.sz.mediasdk.stitch;

/**
 * Receives the stitch video path once its audio track is split, or once StitchVideoTask has
 * processed the stitch video.
 */
public interface StitchCallback {

    void onComplete(String path);

    /** The stitch video is processed (see its process state and code); its file path goes to onComplete. */
    default void onProcessFinished(StitchCameraData stitchData) {
        onComplete(stitchData.getFilePath());
    }
}
