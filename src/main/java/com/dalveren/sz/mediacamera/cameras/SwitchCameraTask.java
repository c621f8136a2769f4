package com.dalveren.sz.mediacamera.cameras;

import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.contracts.camera.ICameraCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Runs on the camera thread: stops the current camera and opens the next one the enumerator
 * lists. The callback hears onResult once the new camera is open, onError otherwise.
 */
public class SwitchCameraTask implements Runnable {
    public final CameraCapturer capturer;
    public final ICameraCallback callback;

    public SwitchCameraTask(CameraCapturer capturer, ICameraCallback callback) {
        this.capturer = capturer;
        this.callback = callback;
    }

    @Override
    public void run() {
        String[] names = capturer.enumerator.getCameraIds();
        if (names.length < 2) {
            fail("No camera to switch to.");
            return;
        }
        CameraSession oldSession;
        synchronized (capturer.stateLock) {
            if (capturer.state != CameraCapturer.SessionState.IDLE) {
                fail("Camera switch already in progress.");
                return;
            }
            if (capturer.sessionOpening || capturer.currentSession == null) {
                fail("Camera is not running.");
                return;
            }
            int index = 0;
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(capturer.cameraName)) {
                    index = i;
                    break;
                }
            }
            capturer.cameraName = names[(index + 1) % names.length];
            MediaUtils.logInfo(CameraCapturer.TAG, "switchCamera, to: " + capturer.cameraName);
            oldSession = capturer.currentSession;
            capturer.currentSession = null;
            capturer.state = CameraCapturer.SessionState.IN_PROGRESS;
            capturer.switchCallback = callback;
            capturer.sessionOpening = true;
            capturer.firstFrameObserved = false;
        }
        oldSession.stop();
        synchronized (capturer.stateLock) {
            capturer.openSession();
        }
    }

    public void fail(String error) {
        MediaUtils.logError(CameraCapturer.TAG, error, null);
        if (callback != null) {
            callback.onError(error);
        }
    }
}
