/*
 * Re-enables the record button. It reaches the button through the listener's take fragment and
 * tool panel, and does nothing if either the listener or the panel is null.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.ui.fragment.CameraCallback;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

public final class EnableCameraButtonTask implements Runnable {

    public final CameraController.Listener callback;

    public EnableCameraButtonTask(CameraController.Listener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            // The listener must be a CameraCallback; any other implementation throws
            // ClassCastException.
            SSZMediaToolPanel toolPanel = ((CameraCallback) callback).takeFragment.toolPanel;
            if (toolPanel != null) {
                toolPanel.getCameraBtnHelper().setButtonEnabled(true);
            }
        }
    }
}
