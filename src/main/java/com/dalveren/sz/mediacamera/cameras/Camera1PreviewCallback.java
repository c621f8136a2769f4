/*
 * Receives Camera1 preview byte buffers and forwards them to the capturer that owns the session. A
 * frame is dropped unless it comes from the session's camera, the session is RUNNING, and the
 * session is still the capturer's current one. The last check runs under the capturer's state
 * lock. The capturer's first accepted frame raises a first-frame event with dimensions adjusted
 * for orientation. Each accepted frame then goes to the frame dispatcher with a capture timestamp.
 */
package com.dalveren.sz.mediacamera.cameras;

import android.hardware.Camera;
import android.os.SystemClock;

import com.dalveren.sz.mediacamera.contracts.CaptureFormat;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerObserver;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.concurrent.TimeUnit;

public class Camera1PreviewCallback implements Camera.PreviewCallback {

    /**
     * Session whose camera, state, format and capturer host are read on every frame; its
     * firstFrameReceived flag is also written here.
     */
    public final Camera1Session session;

    public Camera1PreviewCallback(Camera1Session session) {
        this.session = session;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Must run on the camera thread, because the session fields below are read and written
        // without a lock.
        session.checkCameraThread();
        // Frames from any camera other than the session's are logged and dropped.
        if (camera != this.session.camera) {
            MediaUtils.logError("Camera1Session", "Callback from a different camera. This should never happen.", null);
            return;
        }

        if (this.session.state != Camera1Session.State.RUNNING) {
            MediaUtils.logDebug("Camera1Session",
                    "Bytebuffer frame captured but camera is no longer running.");
            return;
        }

        // Milliseconds from elapsedRealtime are converted to nanoseconds, so 1500 ms becomes
        // 1,500,000,000 ns and resolution stays at one millisecond.
        final long captureTimeNs =
                TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());

        // The flag is set on the first frame, so this branch runs only once per session.
        if (!this.session.firstFrameReceived) {
            long startFirstFrameTimeMs =
                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - this.session.startTimeNanos);
            this.session.firstFrameReceived = true;
        }

        CameraCapturerObserver sessionHost = this.session.sessionHost;
        CaptureFormat previewFormat = this.session.previewFormat;
        int width = previewFormat.width;
        int height = previewFormat.height;
        int orientation = this.session.cameraInfo.orientation;
        CameraFrameInfo frameInfo = this.session.callback;
        // The host is cast to the capturer's session observer, so any other host type throws
        // ClassCastException here.
        CameraCapturer.SessionObserver sessionObserver = (CameraCapturer.SessionObserver) sessionHost;
        CameraCapturer.checkIsOnCameraThread(sessionObserver.capturer);
        // Holding the state lock keeps the current-session check and the first-frame flag
        // consistent with other code that takes this lock.
        synchronized (sessionObserver.capturer.stateLock) {
            CameraCapturer capturer = sessionObserver.capturer;
            // A frame from a session the capturer no longer holds as current is logged and not
            // dispatched.
            if (this.session != capturer.currentSession) {
                MediaUtils.logWarning("SSZCameraCapturer",
                        "onByteBufferFrameCaptured from another session.");
            } else {
                // This flag belongs to the capturer, separate from the session's
                // firstFrameReceived, so the event fires once per capturer.
                if (!capturer.firstFrameObserved) {
                    int frameHeight;
                    int frameWidth;
                    // Swap the dimensions when the frame is rotated by 90 or 270 degrees.
                    if (orientation % 180 != 0) {
                        // With orientation 90 and a 640x480 preview this reports width 480 and
                        // height 640, while 0 or 180 keep 640x480.
                        frameHeight = width;
                        frameWidth = height;
                    } else {
                        frameWidth = width;
                        frameHeight = height;
                    }
                    ((CameraCapturer.CameraEventsHandler) capturer.eventsHandler)
                            .onFirstFrameAvailable(frameWidth, frameHeight);
                    sessionObserver.capturer.firstFrameObserved = true;
                }
                // The dispatcher gets the unrotated preview size together with the orientation and
                // capture time.
                sessionObserver.capturer.frameDispatcher.onFrame(data, 3, width, height,
                        orientation, captureTimeNs, frameInfo);
            }
            return;
        }
    }

}
