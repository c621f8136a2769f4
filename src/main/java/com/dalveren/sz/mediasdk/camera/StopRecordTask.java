/*
 * Stops recording while holding the controller's lock. It stops audio, closes the muxer, posts a
 * renderer refresh to the video source's render thread if there is one, and finally posts a
 * main-thread task that re-enables the record button.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.video.RendererRefreshTask;
import com.dalveren.sz.mediacamera.video.VideoSource;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public final class StopRecordTask implements Runnable {

    public final CameraController source;
    public final CameraController.Listener callback;

    public StopRecordTask(CameraController source, CameraController.Listener callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        synchronized (source) {
            source.cameraEngine.stopAudioRecord();
            source.cameraEngine.closeMuxer();
            VideoSource videoSource = source.cameraEngine.videoSource;
            if (videoSource != null) {
                MediaUtils.logInfo("SSZMediaVideoSource", "Stop record");
                videoSource.postToRenderThread(new RendererRefreshTask(videoSource));
            }
            // Posted even when there is no video source, so the button is always re-enabled after
            // a stop.
            source.runOnMainThread(new EnableCameraButtonTask(callback));
        }
    }
}
