/*
 * Receives texture frames from the SurfaceTextureHelper on the session's thread and passes each
 * one to the session's host with the preview width and height and the current frame orientation.
 * Frames that arrive after the session has stopped are not forwarded but handed back to the helper
 * through scheduleFrame. The first forwarded frame sets the session's firstFrameReceived flag.
 */
package com.dalveren.sz.mediacamera.cameras;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.concurrent.TimeUnit;

public class PreviewFrameListener implements SurfaceTextureHelper.FrameListener {
    public final Camera1Session session;

    public PreviewFrameListener(Camera1Session session) {
        this.session = session;
    }

    @Override
    public void onFrameAvailable(int outputTextureId, SSZMatrix4 matrix, long timestamp) {
        this.session.checkCameraThread();
        if (session.state != Camera1Session.State.RUNNING) {
            MediaUtils.logInfo("Camera1Session", "Texture frame captured but camera is no longer running.");
            this.session.surfaceHolder.scheduleFrame();
        } else {
            if (!session.firstFrameReceived) {
                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - session.startTimeNanos);
                session.firstFrameReceived = true;
                MediaUtils.logInfo("Camera1Session", "Camera reports first frame" + session.cameraId);
            }

            // Recomputed for every frame, though it depends only on values fixed when the session
            // was built.
            int rotation = this.session.getFrameOrientation();
            ((CameraCapturer.CapturerFrameListener) session.sessionHost).onTextureFrameCaptured(this.session, outputTextureId, 11, this.session.previewFormat.width, this.session.previewFormat.height, matrix, rotation, timestamp);
        }
    }
}
