/*
 * Switches the capture fragment between its two camera modes when a tab is selected. Each
 * selection passes the tab index to the tool panel observers and re-requests permissions for the
 * current take mode. It then sets the controller index, camera mode and detector types to 1 or 2.
 * If the pending flag for the chosen mode is set, onModeSwitched runs once and the flag is
 * cleared.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.function.detect.DetectJobFunction;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;

public final class TakeFragmentCallback2 implements CameraTakeFragment.OnTabSelectListener {
    public final SSZMediaTakeFragment fragment;


    @Override
    public final void onTabSelected(int index, boolean isLeft, boolean fromSelected) {
        SSZMediaTakeFragment fragment = this.fragment;
        for (ToolViewListener toolListener : fragment.toolPanel.getPanelObservers()) {
            toolListener.onProgressChanged(index);
        }
        CameraPermissionHelper permissionHelper = fragment.permissionHelper;
        // The granted flag is cleared before the request, so the permission check starts over on
        // each tab change.
        permissionHelper.permissionGranted = false;
        permissionHelper.requestPermissions(fragment.getTakeMode(), false);
        // Index 1 selects mode 1; every other index, including 0, falls through to mode 2.
        if (index == 1) {
            fragment.cameraController.setCurrentIndex(1);
            fragment.cameraController.getCameraEngine().setCameraMode(1);
            DetectJobFunction detectJobFunction = fragment.cameraController.getDetector();
            if (detectJobFunction != null) {
                detectJobFunction.setDetectTypes(1);
            }
            // onModeSwitched runs before the pending flag is cleared.
            if (fragment.pendingVideoMode) {
                fragment.onModeSwitched();
                fragment.pendingVideoMode = false;
                return;
            }
            return;
        }
        fragment.cameraController.setCurrentIndex(2);
        fragment.cameraController.getCameraEngine().setCameraMode(2);
        DetectJobFunction detectJobFunction2 = fragment.cameraController.getDetector();
        if (detectJobFunction2 != null) {
            detectJobFunction2.setDetectTypes(2);
        }
        if (fragment.pendingPhotoMode) {
            fragment.onModeSwitched();
            fragment.pendingPhotoMode = false;
        }
    }


    public TakeFragmentCallback2(SSZMediaTakeFragment takeFragment) {
        this.fragment = takeFragment;
    }
}
