/*
 * Opens an android.hardware.Camera for a named camera, fits its preview and picture settings to
 * the requested width, height and frame rate, and hands a running Camera1Session to the creation
 * callback. The steps run in a fixed order: tell the listener the camera is opening, open the
 * device, attach the helper's SurfaceTexture, choose an fps range and sizes, apply them, queue
 * NV21 buffers when not in video mode, then build the session, which starts the preview. A failure
 * while opening or attaching the texture goes to onFailure and ends the call with no session.
 */
package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.dalveren.sz.mediacamera.contracts.CaptureFormat;
import com.dalveren.sz.mediacamera.contracts.Resolution;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerObserver;
import com.dalveren.sz.mediacamera.contracts.camera.CameraConfig;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSession;
import com.dalveren.sz.mediacamera.contracts.camera.CameraSessionConfig;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Camera1Manager extends CameraCapturer {

    public static final String TAG = "c";
    /**
     * Chooses the frame path for every session this manager creates: true leaves frames on the
     * SurfaceTexture, while false sets the NV21 preview format and queues callback buffers.
     */
    public final boolean video;

    public Camera1Manager(String deviceName, CameraConfig config, boolean video) {
        super(deviceName, config, new CameraSetup(video));
        this.video = video;
    }

    @Override
    public void createSession(CameraSessionConfig callback, CameraCapturerObserver listener, Context context, SurfaceTextureHelper surfaceTextureHelper, String cameraName, int width, int height, int framerate) {
        MediaUtils.logInfo(TAG, "createCameraSession:width:" + width + " height:" + height + " frameRate:" + framerate);
        boolean isVideo = this.video;
        int cameraId = CameraSetup.getCameraId(cameraName);
        CameraSession.SessionErrorCode fail = CameraSession.SessionErrorCode.ERROR;

        // Taken before the open, so the session's start time includes the time spent opening the
        // device.
        long constructionTimeNs = System.nanoTime();
        MediaUtils.logInfo("Camera1Session", "Open camera " + cameraId);
        // The listener and the callback are cast to the CameraCapturer listener and callback
        // types, so any other implementation fails with ClassCastException at these casts.
        CameraCapturer.CapturerFrameListener listenerV2 = (CameraCapturer.CapturerFrameListener) listener;

        listenerV2.onCameraOpening();

        android.hardware.Camera camera;
        try {
            camera = android.hardware.Camera.open(cameraId);
            MediaUtils.logInfo("Camera1Session", "Open camera success" + cameraId);
        } catch (RuntimeException e) {
            String error2 = e.getMessage();
            ((CameraCapturer.SessionCreateCallback) callback).onFailure(fail, error2);
            MediaUtils.logInfo("Camera1Session", "Open camera fail" + cameraId);
            return;
        }

        try {
            camera.setPreviewTexture(surfaceTextureHelper.surfaceTexture);
        } catch (IOException e) {
            // The camera is released before the failure is reported, so a setup that cannot attach
            // the texture does not keep the device open.
            camera.release();
            MediaUtils.logError("Camera1Session", "Open camera fail" + e.getMessage(), null);
            IOException exception = e;
            String error2 = exception.getMessage();
            ((CameraCapturer.SessionCreateCallback) callback).onFailure(fail, error2);
            return;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Camera.Parameters parameters = camera.getParameters();
        List<CaptureFormat.FrameRate> frameRates = new ArrayList<>();
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        if (fpsRanges != null) {
            for (int[] range : fpsRanges) {
                frameRates.add(new CaptureFormat.FrameRate(range[0], range[1]));
            }
        }
        MediaUtils.logInfo("Camera1Session", "Available fps ranges: " + frameRates);
        // Collections.min returns the range that the comparator built from the requested frame
        // rate ranks lowest. An empty list, as when the device reports no ranges, makes it throw
        // NoSuchElementException.
        CaptureFormat.FrameRate fpsRange = Collections.min(frameRates, new FpsRangeComparator(framerate));
        List<Resolution> previewFpsRanges = CameraSetup.convertSizes(parameters.getSupportedPreviewSizes());
        // The same requested width and height pick both the preview size and, below, the picture
        // size, each from its own supported list.
        Resolution previewResolution = ResolutionPicker.getClosestSupportedSize(previewFpsRanges, width, height);
        CaptureFormat captureFormat = new CaptureFormat(previewResolution.width, previewResolution.height, fpsRange);
        List<Resolution> pictureFpsRanges = CameraSetup.convertSizes(parameters.getSupportedPictureSizes());
        Resolution pictureResolution = ResolutionPicker.getClosestSupportedSize(pictureFpsRanges, width, height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Every chosen setting is applied only inside this block. A device that reports no focus
        // modes keeps its own defaults, while captureFormat still holds the computed values.
        if (focusModes != null) {
            parameters.setPreviewFpsRange(captureFormat.frameRate.min, captureFormat.frameRate.max);
            parameters.setPreviewSize(captureFormat.width, captureFormat.height);
            parameters.setPictureSize(pictureResolution.width, pictureResolution.height);
            // In video mode the preview format is left at the device default, since frames are
            // read from the texture and not from callback buffers.
            if (!isVideo) {
                parameters.setPreviewFormat(ImageFormat.NV21);
            }

            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
            }

            if (focusModes.contains("continuous-video")) {
                parameters.setFocusMode("continuous-video");
            }

            // A rejected parameter set is only printed; the session then takes the preview size
            // and fps range the camera kept, so its buffers match the frames it delivers.
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                Camera.Parameters applied = camera.getParameters();
                int[] range = new int[2];
                applied.getPreviewFpsRange(range);
                captureFormat = new CaptureFormat(applied.getPreviewSize().width, applied.getPreviewSize().height, new CaptureFormat.FrameRate(range[0], range[1]));
            }

            MediaUtils.logInfo("Camera1Session", "Update camera parameters");
        }

        int frameSize;
        if (!isVideo) {
            frameSize = captureFormat.width * captureFormat.height;
            // NV21 uses 12 bits per pixel, so a 640x480 preview needs 307200 * 12 / 8 = 460800
            // bytes per buffer.
            int bytesPerFrame = frameSize * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;

            // Three NV21 buffers for the preview callback
            for (int i = 0; i < 3; ++i) {
                ByteBuffer buffer = ByteBuffer.allocateDirect(bytesPerFrame);
                camera.addCallbackBuffer(buffer.array());
            }
        }

        // Display orientation stays at 0. Rotation is reported with each frame instead, from the
        // session's computed frame orientation.
        camera.setDisplayOrientation(0);

        // isVideo becomes the session's useTexture flag. The session constructor starts the
        // preview before onDone is called.
        Camera1Session session = new Camera1Session(listenerV2, isVideo, context, surfaceTextureHelper, cameraId, camera, info, captureFormat, constructionTimeNs);
        ((CameraCapturer.SessionCreateCallback) callback).onDone(session);
    }

}
