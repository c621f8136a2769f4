/*
 * Permission-tips listener for the capture fragment; it keeps the fragment reference and declares
 * no method besides its constructor.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionHelper;

public class TakeFragmentToolListener implements CameraPermissionHelper.PermissionTipsListener {
    public final SSZMediaTakeFragment fragment;

    public TakeFragmentToolListener(SSZMediaTakeFragment takeFragment) {
        this.fragment = takeFragment;
    }
}
