/*
 * Lists Camera2 devices, reports whether one faces front, and creates a Camera2 capturer for a
 * chosen device, all through the system CameraManager. A lookup that throws an AndroidException is
 * logged and gives a fallback result. The fallback is an empty ID list or a not-front-facing
 * answer.
 */
package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.AndroidException;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.contracts.camera.CameraConfig;
import com.dalveren.sz.mediacamera.contracts.camera.CameraEnumerator;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.HashMap;

public class Camera2Enumerator implements CameraEnumerator {

    /**
     * Compared with the LENS_FACING characteristic to decide whether a camera faces front.
     */
    public final static int FACING_FRONT = CameraCharacteristics.LENS_FACING_FRONT;

    static {
        new HashMap<>();
    }

    public final Context context;
    public final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        this.context = context;
        this.cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        // Stays null when the lookup throws, which makes the method return false.
        CameraCharacteristics characteristics = null;
        try {
            characteristics = cameraManager.getCameraCharacteristics(deviceName);
        } catch (AndroidException e) {
            MediaUtils.logError("SSZCamera2Enumerator", "Camera access exception: " + e, null);
        }
        return characteristics != null
                && characteristics.get(CameraCharacteristics.LENS_FACING) == FACING_FRONT;
    }

    @Override
    public String[] getCameraIds() {
        try {
            return this.cameraManager.getCameraIdList();
        } catch (AndroidException e) {
            MediaUtils.logError("SSZCamera2Enumerator", "Camera access exception: " + e, null);
            return new String[0];
        }
    }

    @Override
    public CameraCapturerApi createCapturer(String deviceName, CameraConfig config) {
        // Each call builds a new capturer from this enumerator's context; that capturer creates
        // its own enumerator and fetches its own CameraManager.
        return new Camera2Capturer(this.context, deviceName, config);
    }

}
