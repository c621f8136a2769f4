package com.dalveren.sz.mediacamera.cameras;

import android.hardware.Camera;

import com.dalveren.sz.mediacamera.contracts.Resolution;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.contracts.camera.CameraConfig;
import com.dalveren.sz.mediacamera.contracts.camera.CameraEnumerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the camera1 devices; a camera's name is its index. video selects the texture path of
 * Camera1Manager instead of NV21 buffers.
 */
public class CameraSetup implements CameraEnumerator {

    public final boolean video;

    public CameraSetup(boolean video) {
        this.video = video;
    }

    @Override
    public String[] getCameraIds() {
        int count = Camera.getNumberOfCameras();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(i);
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(getCameraId(deviceName), info);
        } catch (RuntimeException e) {
            return false;
        }
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public CameraCapturerApi createCapturer(String deviceName, CameraConfig config) {
        return new Camera1Manager(deviceName, config, video);
    }

    public static int getCameraId(String cameraName) {
        return Integer.parseInt(cameraName);
    }

    public static List<Resolution> convertSizes(List<Camera.Size> sizes) {
        List<Resolution> result = new ArrayList<>();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                result.add(new Resolution(size.width, size.height));
            }
        }
        return result;
    }
}
