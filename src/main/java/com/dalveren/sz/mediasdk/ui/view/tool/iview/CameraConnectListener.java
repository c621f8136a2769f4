package com.dalveren.sz.mediasdk.ui.view.tool.iview;

/**
 * A tool view that wants to know when the camera has connected; CameraEventHandler calls it once
 * the capture mode of the new connection is set.
 */
public interface CameraConnectListener {

    void onCameraConnected();
}
