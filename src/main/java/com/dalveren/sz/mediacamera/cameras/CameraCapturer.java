package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.os.Handler;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerObserver;
import com.dalveren.sz.mediacamera.contracts.camera.CameraConfig;
import com.dalveren.sz.mediacamera.contracts.camera.CameraEnumerator;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSessionConfig;
import com.dalveren.sz.mediacamera.contracts.camera.FocusCallback;
import com.dalveren.sz.mediacamera.contracts.camera.ICameraCallback;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediacamera.video.VideoFrameDispatcher;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Opens one camera at a time on the camera thread (cameraHandler) and hands its frames to the
 * frame dispatcher. The subclass opens the session of its camera API in createSession and reports
 * back through the SessionCreateCallback and the SessionObserver handed to it.
 */
public abstract class CameraCapturer implements CameraCapturerApi {

    public static final String TAG = "SSZCameraCapturer";

    public enum SessionState {
        IDLE, IN_PROGRESS
    }

    /**
     * Camera events of the capturer; the CameraConfig a capturer is built with.
     */
    public interface CameraEventsHandler extends CameraConfig {
        void onFirstFrameAvailable(int width, int height);
    }

    /**
     * What a session reports to while it runs; its sessionHost.
     */
    public interface CapturerFrameListener extends CameraCapturerObserver {
        void onCameraOpening();

        void onCameraError(CameraSession session, String error);

        void onCameraClosed(CameraSession session);

        void onTextureFrameCaptured(CameraSession session, int textureId, int format, int width,
                int height, SSZMatrix4 matrix, int rotation, long timestamp);
    }

    public final CameraEnumerator enumerator;
    public final CameraConfig eventsHandler;
    public volatile String cameraName;
    public Context context;
    public VideoFrameDispatcher frameDispatcher;
    public SurfaceTextureHelper surfaceTextureHelper;
    public Handler cameraHandler;

    public final Object stateLock = new Object();
    public CameraSession currentSession;
    public boolean sessionOpening;
    public SessionState state = SessionState.IDLE;
    public ICameraCallback switchCallback;
    public boolean firstFrameObserved;
    public int width;
    public int height;
    public int framerate;

    public final SessionObserver sessionObserver = new SessionObserver(this);
    public final SessionCreateCallback createSessionCallback = new SessionCreateCallback(this);

    public CameraCapturer(String cameraName, CameraConfig config, CameraEnumerator enumerator) {
        this.cameraName = cameraName;
        this.enumerator = enumerator;
        this.eventsHandler = config != null ? config : new CameraEventsHandler() {
            @Override
            public void onFirstFrameAvailable(int width, int height) {
            }
        };
    }

    /**
     * Opens the camera cameraName; runs on the camera thread. The result goes to callback
     * (a SessionCreateCallback), the session's events to observer (a SessionObserver).
     */
    public abstract void createSession(CameraSessionConfig callback, CameraCapturerObserver observer,
            Context context, SurfaceTextureHelper surfaceTextureHelper, String cameraName,
            int width, int height, int framerate);

    public static void checkIsOnCameraThread(CameraCapturer capturer) {
        if (capturer.cameraHandler == null
                || Thread.currentThread() != capturer.cameraHandler.getLooper().getThread()) {
            MediaUtils.logError(TAG, "Check is on camera thread failed.", null);
            throw new RuntimeException("Not on camera thread.");
        }
    }

    public void startCapture(int width, int height, int framerate) {
        MediaUtils.logInfo(TAG, "startCapture: " + width + "x" + height + "@" + framerate);
        synchronized (stateLock) {
            if (sessionOpening || currentSession != null) {
                MediaUtils.logWarning(TAG, "Session already open");
                return;
            }
            this.width = width;
            this.height = height;
            this.framerate = framerate;
            sessionOpening = true;
            firstFrameObserved = false;
            openSession();
        }
    }

    /**
     * Posts the opening of cameraName to the camera thread. Called under stateLock.
     */
    public void openSession() {
        final String name = cameraName;
        final int w = width;
        final int h = height;
        final int fps = framerate;
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                createSession(createSessionCallback, sessionObserver, context, surfaceTextureHelper,
                        name, w, h, fps);
            }
        });
    }

    /**
     * Waits for a session still opening, then stops the current one on the camera thread.
     */
    public void stopCapture() throws InterruptedException {
        MediaUtils.logInfo(TAG, "Stop capture");
        synchronized (stateLock) {
            while (sessionOpening) {
                stateLock.wait();
            }
            if (currentSession != null) {
                final CameraSession oldSession = currentSession;
                currentSession = null;
                cameraHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        oldSession.stop();
                    }
                });
            } else {
                MediaUtils.logInfo(TAG, "Stop capture: No session open");
            }
            firstFrameObserved = false;
        }
    }

    /**
     * Takes a new capture size and frame rate; a running camera is reopened with them.
     */
    public void configure(int width, int height, int framerate) {
        boolean running;
        synchronized (stateLock) {
            running = sessionOpening || currentSession != null;
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }
        if (!running) {
            return;
        }
        try {
            stopCapture();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        startCapture(width, height, framerate);
    }

    public void focusAt(final FocusCallback focusCallback, final float x, final float y) {
        Handler handler = cameraHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                CameraSession session;
                synchronized (stateLock) {
                    session = currentSession;
                }
                if (session != null) {
                    session.focusAt(focusCallback, x, y);
                } else if (focusCallback != null) {
                    focusCallback.onError("No camera session");
                }
            }
        });
    }

    /**
     * A picture was taken from the preview: the torch that lit it goes off.
     */
    public void onSnapshotFinished() {
        Handler handler = cameraHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                CameraSession session;
                synchronized (stateLock) {
                    session = currentSession;
                }
                if (session != null) {
                    session.setTorch(false);
                }
            }
        });
    }

    /**
     * Reports the opening of a session (onDone) or its failure.
     */
    public static class SessionCreateCallback implements CameraSessionConfig {
        public final CameraCapturer capturer;

        public SessionCreateCallback(CameraCapturer capturer) {
            this.capturer = capturer;
        }

        public void onDone(CameraSession session) {
            checkIsOnCameraThread(capturer);
            MediaUtils.logInfo(TAG, "Create session done");
            ICameraCallback callback = null;
            synchronized (capturer.stateLock) {
                capturer.sessionOpening = false;
                capturer.currentSession = session;
                if (capturer.state == SessionState.IN_PROGRESS) {
                    capturer.state = SessionState.IDLE;
                    callback = capturer.switchCallback;
                    capturer.switchCallback = null;
                }
                capturer.stateLock.notifyAll();
            }
            if (callback != null) {
                callback.onResult(true);
            }
        }

        public void onFailure(CameraSession.SessionErrorCode code, String error) {
            checkIsOnCameraThread(capturer);
            MediaUtils.logError(TAG, "Create session failed: " + code + " " + error, null);
            ICameraCallback callback = null;
            synchronized (capturer.stateLock) {
                capturer.sessionOpening = false;
                capturer.currentSession = null;
                if (capturer.state == SessionState.IN_PROGRESS) {
                    capturer.state = SessionState.IDLE;
                    callback = capturer.switchCallback;
                    capturer.switchCallback = null;
                }
                capturer.stateLock.notifyAll();
            }
            if (callback != null) {
                callback.onError(error);
            }
        }
    }

    /**
     * The sessionHost of the capturer's sessions: it drops events of sessions that are no longer
     * current and passes frames on to the frame dispatcher.
     */
    public static class SessionObserver implements CapturerFrameListener {
        public final CameraCapturer capturer;

        public SessionObserver(CameraCapturer capturer) {
            this.capturer = capturer;
        }

        @Override
        public void onCameraOpening() {
            checkIsOnCameraThread(capturer);
            synchronized (capturer.stateLock) {
                if (capturer.currentSession != null) {
                    MediaUtils.logWarning(TAG, "onCameraOpening while session was open.");
                }
            }
        }

        @Override
        public void onCameraError(CameraSession session, String error) {
            checkIsOnCameraThread(capturer);
            synchronized (capturer.stateLock) {
                if (session != capturer.currentSession) {
                    MediaUtils.logWarning(TAG, "onCameraError from another session: " + error);
                    return;
                }
            }
            MediaUtils.logError(TAG, "Camera error: " + error, null);
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void onCameraClosed(CameraSession session) {
            checkIsOnCameraThread(capturer);
            synchronized (capturer.stateLock) {
                if (session != capturer.currentSession && capturer.currentSession != null) {
                    MediaUtils.logInfo(TAG, "onCameraClosed from another session.");
                    return;
                }
            }
            MediaUtils.logInfo(TAG, "Camera closed");
        }

        @Override
        public void onTextureFrameCaptured(CameraSession session, int textureId, int format,
                int width, int height, SSZMatrix4 matrix, int rotation, long timestamp) {
            checkIsOnCameraThread(capturer);
            synchronized (capturer.stateLock) {
                if (session != capturer.currentSession) {
                    MediaUtils.logWarning(TAG, "onTextureFrameCaptured from another session.");
                    return;
                }
                if (!capturer.firstFrameObserved) {
                    ((CameraEventsHandler) capturer.eventsHandler).onFirstFrameAvailable(width, height);
                    capturer.firstFrameObserved = true;
                }
                if (capturer.frameDispatcher != null) {
                    capturer.frameDispatcher.onTexture(textureId, format, width, height, matrix,
                            rotation, timestamp);
                }
            }
        }
    }
}
