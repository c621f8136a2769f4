/*
 * Wraps one opened Camera1 device and drives its preview, tap focus, zoom, torch and shutdown. The
 * constructor records the display rotation, marks the session RUNNING, routes frames either
 * through the SurfaceTextureHelper to PreviewFrameListener or through a buffer preview callback,
 * and starts the preview. The state field is shared with the listener: once stopInternal sets
 * STOPPED, focus and torch requests are refused and texture frames are not forwarded. The handler
 * ties the session to the thread that built it, where stop, stopInternal and frame delivery check
 * they run and where the focus reset is posted.
 */
package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.WindowManager;

import com.dalveren.sz.mediacamera.contracts.CaptureFormat;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerObserver;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameInfo;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.contracts.camera.FocusCallback;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Camera1Session implements CameraSession {
    public final boolean useTexture;
    public final Context context;
    public final CaptureFormat previewFormat;
    public final SurfaceTextureHelper surfaceHolder;
    public final int cameraId;
    public final android.hardware.Camera camera;
    public final android.hardware.Camera.CameraInfo cameraInfo;
    public final CameraCapturerObserver sessionHost;
    /**
     * Created with the constructing thread's Looper, so the session must be built on a thread that
     * has one. checkCameraThread compares against that Looper's thread.
     */
    public final Handler handler = new Handler();
    public boolean firstFrameReceived = false;
    public final long startTimeNanos;

    public State state;
    public int displayRotation;
    /**
     * Handed to applyFocusMode whenever focus is reset. Only 2 is treated specially, so the
     * default 1 takes the continuous-picture path.
     */
    public int focusMode = 1;
    public float zoomLevel = 0.0F;

    /**
     * Undoes a tap focus by cancelling auto focus, clearing the focus and metering areas and
     * reapplying focusMode. It is posted 3000 ms after each autofocus result and only acts while
     * RUNNING. Any exception is swallowed.
     */
    public Runnable autoFocusResetTask = new Runnable() {
        public void run() {
            try {
                if (state == State.RUNNING && camera != null) {
                    camera.cancelAutoFocus();
                    Camera.Parameters parameters = camera.getParameters();
                    int maxFocusAreas = parameters.getMaxNumFocusAreas();
                    int maxMeteringAreas = parameters.getMaxNumMeteringAreas();
                    if (maxFocusAreas > 0) {
                        // A null list hands the choice of areas back to the camera.
                        parameters.setFocusAreas((List) null);
                    }

                    if (maxMeteringAreas > 0) {
                        parameters.setMeteringAreas((List) null);
                    }

                    applyFocusMode(parameters, focusMode);
                    camera.setParameters(parameters);
                }
            } catch (Exception e) {
            }

        }
    };

    public Camera1Session(
            CameraCapturerObserver sessionHost,
            boolean useTexture, Context context,
            SurfaceTextureHelper surfaceTextureHelper,
            int cameraId, Camera camera,
            android.hardware.Camera.CameraInfo cameraInfo,
            CaptureFormat previewFormat,
            long constructionTimeNs
    ) {

        MediaUtils.logInfo("Camera1Session", "Create new camera1 session on camera " + cameraId);

        this.sessionHost = sessionHost;
        this.useTexture = useTexture;
        this.context = context;
        this.surfaceHolder = surfaceTextureHelper;
        this.cameraId = cameraId;
        this.camera = camera;
        this.cameraInfo = cameraInfo;
        this.previewFormat = previewFormat;
        this.startTimeNanos = constructionTimeNs;

        int rotation = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        // Display rotation values 1, 2 and 3 become 90, 180 and 270 degrees, and any other value
        // leaves 0. The value is read once here and not refreshed.
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case 1:
                rotation = 90;
                break;
            case 2:
                rotation = 180;
                break;
            case 3:
                rotation = 270;
                break;
        }
        MediaUtils.logInfo("Camera1Session", "Get Device Orientation " + rotation);
        displayRotation = rotation;

        MediaUtils.logInfo("Camera1Session", "Start capturing");
        checkCameraThread();
        // Set before the callbacks are attached, so the first frame they see already finds the
        // session running.
        state = State.RUNNING;

        camera.setErrorCallback(new Camera1ErrorCallback(this));
        // The texture path forwards frames through PreviewFrameListener. The other path relies on
        // the NV21 buffers the manager queued before building the session.
        if (useTexture) {
            surfaceTextureHelper.startListening(new PreviewFrameListener(this));
        } else {
            camera.setPreviewCallbackWithBuffer(new Camera1PreviewCallback(this));
        }

        try {
            camera.startPreview();
            MediaUtils.logInfo("Camera1Session", "Camera startPreview success");
        } catch (RuntimeException e) {
            // stopInternal marks the session stopped, releases the camera and reports
            // onCameraClosed before onCameraError is sent, so a failed start still frees the
            // device.
            stopInternal();
            String error2 = e.getMessage();
            ((CameraCapturer.CapturerFrameListener) sessionHost).onCameraError(this, error2);
            MediaUtils.logInfo("Camera1Session", "Camera startPreview error");
        }
    }

    /**
     * Sets one focus area and one larger metering area around a normalized tap point, then runs
     * autofocus. Every outcome, including refusal when not running, reaches focusCallback when it
     * is not null.
     */
    @Override
    public void focusAt(final FocusCallback focusCallback, float x, float y) {
        if (state == State.RUNNING && camera != null) {
            Rect focusRect = null;

            Camera.Parameters parameters;
            try {
                parameters = camera.getParameters();
                // Only the parameters are switched to auto. The focusMode field is unchanged, so
                // the later reset restores the mode set before the tap.
                parameters.setFocusMode("auto");
            } catch (Exception e) {
                if (focusCallback != null) {
                    focusCallback.onError("cancel autoFocus or getParameters error :" + e.getMessage());
                }

                return;
            }

            int maxFocusAreas = parameters.getMaxNumFocusAreas();
            if (maxFocusAreas > 0) {
                ArrayList<Camera.Area> focusList = new ArrayList<>();
                // Scale 2 gives a 400-unit square for focus and scale 3 gives a 600-unit square
                // for metering, both centred on the same point. Both areas use weight 1000.
                focusRect = this.computeFocusRect(x, y, 2.0F);
                Camera.Area cameraAreaFocus = new Camera.Area(focusRect, 1000);
                focusList.add(cameraAreaFocus);
                parameters.setFocusAreas(focusList);
            }

            int maxMeteringAreas = parameters.getMaxNumMeteringAreas();
            if (maxMeteringAreas > 0) {
                ArrayList<Camera.Area> meteringList = new ArrayList<>();
                Rect meteringRect = this.computeFocusRect(x, y, 3.0F);
                Camera.Area cameraAreaMetering = new Camera.Area(meteringRect, 1000);
                meteringList.add(cameraAreaMetering);
                parameters.setMeteringAreas(meteringList);
            }

            // Only the focus rect is passed to onSuccess. It stays null when the device supports
            // no focus areas.
            final Rect focusRect2 = focusRect;
            try {
                // A reset pending from an earlier tap is cancelled first, so it cannot clear these
                // areas during the new focus pass.
                handler.removeCallbacks(autoFocusResetTask);
                camera.setParameters(parameters);
                this.camera.autoFocus(new Camera.AutoFocusCallback() {
                    public void onAutoFocus(boolean success, Camera cameraInside) {
                        if (success) {
                            if (focusCallback != null) {
                                focusCallback.onSuccess(focusRect2);
                            }

                            MediaUtils.logInfo("Camera1Session", "Camera focus done");
                        } else {
                            if (focusCallback != null) {
                                focusCallback.onError("onAutoFocus error");
                            }

                            MediaUtils.logInfo("Camera1Session", "Camera focus error");
                        }

                        // The reset is scheduled after both success and failure, returning the
                        // camera to focusMode three seconds later.
                        handler.postDelayed(autoFocusResetTask, 3000L);
                    }
                });
            } catch (Exception e) {
                if (focusCallback != null) {
                    focusCallback.onError("autoFocus error :" + e.getMessage());
                }

                return;
            }
        } else {
            if (focusCallback != null) {
                focusCallback.onError("handleFocus error while camera status is not running");
            }

        }
    }

    /**
     * CameraInfo facing 1 maps to 0 and any other facing maps to 1. A missing CameraInfo gives -1.
     */
    @Override
    public int getFacing() {
        return cameraInfo != null ? (cameraInfo.facing == 1 ? 0 : 1) : -1;
    }

    /**
     * Moves zoom one half step per call: in when factor is above 1 and out otherwise, so a factor
     * of exactly 1.0 also zooms out. zoomLevel keeps the fraction, while setZoom gets the
     * truncated value. From 0, two zoom-in calls give 0.5 and then 1.0, setting zoom 0 and then 1.
     * A step outside 0..max, or a device without zoom, returns false and leaves zoomLevel
     * unchanged.
     */
    @Override
    public boolean zoom(float factor) {
        MediaUtils.logInfo("Camera1Session", "Camera handle zoom: " + factor);
        if (this.camera != null) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                int max = 0;
                if (parameters.isZoomSupported()) {
                    max = parameters.getMaxZoom();
                }

                float newZoom = this.zoomLevel + (factor > 1.0F ? 1.0F : -1.0F) / 2.0F;
                if (parameters.getMaxZoom() > 0 && parameters.isZoomSupported() && newZoom >= 0.0F && newZoom <= (float) max) {
                    parameters.setZoom((int) newZoom);
                    this.camera.setParameters(parameters);
                    this.zoomLevel = newZoom;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Succeeds only while RUNNING and only if the device lists torch among its flash modes. A true
     * result means the torch or off setting was applied.
     */
    @Override
    public boolean setTorch(boolean open) {
        if (this.state == State.RUNNING && this.camera != null) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                List<String> list = parameters.getSupportedFlashModes();
                if (list != null && !list.isEmpty() && list.contains("torch")) {
                    if (open) {
                        parameters.setFlashMode("torch");
                        MediaUtils.logInfo("Camera1Session", "Constant emission of light during preview, auto-focus and snapshot");
                    } else {
                        parameters.setFlashMode("off");
                        MediaUtils.logInfo("Camera1Session", "Flash will not be fired");
                    }

                    this.camera.setParameters(parameters);
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                MediaUtils.logInfo("Camera1Session", "Camera handle flash light fail: " + e.getMessage());
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The mode is stored even when the camera is missing or the update fails, so the next focus
     * reset still applies it. Failures here are ignored.
     */
    @Override
    public void setCameraMode(int mode) {
        MediaUtils.logInfo("Camera1Session", "Camera set camera mode: " + mode);
        this.focusMode = mode;
        if (this.camera != null) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                this.applyFocusMode(parameters, mode);
                this.camera.setParameters(parameters);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Only edits parameters, so the caller must pass them to setParameters. Mode 2 tries
     * continuous video first. Every mode then falls back to continuous picture, infinity and fixed
     * in that order. If none is supported, the focus mode is left as it was. Any pending focus
     * reset is cancelled first.
     */
    public final void applyFocusMode(Camera.Parameters parameters, int mode) {
        MediaUtils.logInfo("Camera1Session", "Camera apply camera auto focus mode: " + mode);
        if (this.handler != null) {
            this.handler.removeCallbacks(this.autoFocusResetTask);
        }

        if (this.camera != null) {
            if (parameters != null) {
                List<String> list = parameters.getSupportedFocusModes();
                if (mode == 2 && list.contains("continuous-video")) {
                    parameters.setFocusMode("continuous-video");
                    return;
                }

                if (list.contains("continuous-picture")) {
                    parameters.setFocusMode("continuous-picture");
                    return;
                }

                if (list.contains("infinity")) {
                    parameters.setFocusMode("infinity");
                    return;
                }

                if (list.contains("fixed")) {
                    parameters.setFocusMode("fixed");
                }
            }
        }

    }

    /**
     * Throws IllegalStateException when called from any thread other than the handler's.
     */
    public final void checkCameraThread() {
        if (Thread.currentThread() != this.handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    // Maps a normalized (0..1) point to a camera area rect in the -1000..1000 space
    public final Rect computeFocusRect(float x, float y, float scale) {
        float mFocusRectSize = 200.0F * scale;
        // For the front camera (facing 1), x becomes 1 - x before the rotation.
        if (this.cameraInfo.facing == 1) {
            x = 1.0F - x;
        }

        int frameOrientation = this.getFrameOrientation();
        // Rotate the point by 90 degrees per step of the frame orientation
        int right;
        // Each step maps (x, y) to (y, 1 - x), a quarter turn about the centre. With orientation
        // 90, (0.2, 0.5) becomes (0.5, 0.8). The variable right serves as the loop counter here
        // and is reassigned below.
        for (right = 0; right < frameOrientation / 90; ++right) {
            float rotatedX = -(-(y - 0.5F)) + 0.5F;
            float rotatedY = -(x - 0.5F) + 0.5F;
            x = rotatedX;
            y = rotatedY;
        }

        // The point becomes the rect's centre. For example, (0.5, 0.75) with scale 2 gives left
        // -200 and top 300, right 200 and bottom 700. Edges beyond -1000..1000 are clamped.
        int left = (int) (2000.0F * x - 1000.0F - mFocusRectSize / 2.0F);
        int top = (int) (2000.0F * y - 1000.0F - mFocusRectSize / 2.0F);
        // The near edges are clamped before the far edges are computed, so the rect keeps its full
        // size there. With scale 2 and x = 0, left -1200 becomes -1000 and right is -600. At the
        // far side only the far edge is cut: x = 1 gives left 800 and right 1000.
        if (left < -1000) {
            left = -1000;
        }

        if (top < -1000) {
            top = -1000;
        }

        right = left + (int) mFocusRectSize;
        int bottom = top + (int) mFocusRectSize;
        if (right > 1000) {
            right = 1000;
        }

        if (bottom > 1000) {
            bottom = 1000;
        }

        MediaUtils.logInfo("Camera1Session", "Get focus area " + "index: " + left + "top: " + top + "right: " + right + "bottom: " + bottom);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Combines the sensor orientation with the display rotation captured at construction. Front
     * example: orientation 270 and rotation 0 give (360 - 270) % 360 = 90. Back example:
     * orientation 90 and rotation 90 give 0. The outer % 360 turns a full turn into 0.
     */
    public final int getFrameOrientation() {
        int rotation = this.displayRotation;
        int rotation2;
        if (this.cameraInfo.facing == 1) {
            rotation2 = (360 - (this.cameraInfo.orientation + rotation) % 360) % 360;
        } else {
            rotation2 = (this.cameraInfo.orientation - rotation + 360) % 360;
        }

        MediaUtils.logInfo("Camera1Session", "Get frame Orientation " + rotation2);
        return rotation2;
    }

    public final void stopInternal() {
        MediaUtils.logInfo("Camera1Session", "Stop internal");
        this.checkCameraThread();
        // A second call only logs, so teardown and onCameraClosed happen at most once.
        if (this.state == State.STOPPED) {
            MediaUtils.logInfo("Camera1Session", "Camera is already stopped");
        } else {
            // STOPPED is set before teardown, so frames that arrive meanwhile take the not-running
            // path in the texture listener.
            this.state = State.STOPPED;
            this.surfaceHolder.stopListening2();

            try {
                // stopPreview and release are attempted separately, so release runs even if
                // stopPreview throws. onCameraClosed is still called.
                this.camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                this.camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ((CameraCapturer.CapturerFrameListener) this.sessionHost).onCameraClosed(this);
            MediaUtils.logInfo("Camera1Session", "Stop done");
        }

    }

    @Override
    public void stop() {
        // The pending focus reset is removed before stopping, so it does not fire after the camera
        // is released.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.autoFocusResetTask);
        }

        MediaUtils.logInfo("Camera1Session", "Stop camera1 session on camera " + this.cameraId);
        this.checkCameraThread();
        // Together with the state check in stopInternal, this makes repeated stop calls do nothing
        // after the first.
        if (this.state != State.STOPPED) {
            long stopStartTime = System.nanoTime();
            this.stopInternal();
            TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - stopStartTime);
        }
    }

    public enum State {
        RUNNING,
        STOPPED;

        State() {
        }
    }

    public CameraFrameInfo callback = new CameraFrameInfo() {

    };
}
