package com.dalveren.sz.mediasdk.camera;

public final class CameraCleanupTask implements Runnable {

    public final CameraController source;

    public CameraCleanupTask(CameraController source) {
        this.source = source;
    }

    @Override
    public void run() {
        // Stops the preview first, then releases the muxer.
        source.cameraEngine.stopVideoSource();
        source.cameraEngine.releaseMuxer();
    }
}
