package com.dalveren.multifunctionalcamera.listener;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the camera's errors on to the view's error listeners (the live list, so later additions count).
 */
public class CameraListenerAdapter extends CameraListener {

    public final List<CameraErrorListener> listeners;

    public CameraListenerAdapter(List<CameraErrorListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onCameraError(CameraException exception) {
        for (CameraErrorListener listener : new ArrayList<>(listeners)) {
            listener.onError(exception);
        }
    }
}
