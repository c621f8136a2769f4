/*
 * Holds the camera screen's views, but the constructor takes nine views and keeps only six as
 * fields. The switch-camera image, permission tips view and toast layout are accepted and then
 * dropped, so callers must reach them some other way.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionTipsView;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToastLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaCameraVideoLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;

public final class CameraLayoutBinding {
    public final RelativeLayout root;
    public final FrameLayout container;
    public final SSZMediaCameraVideoLayout cameraVideoLayout;
    public final AppCompatImageView flashButton;
    public final SSZMediaToolPanel toolPanel;
    public final SSZMediaCountDownTextView countDownText;

    /**
     * Arguments are positional, and the flash and switch-camera slots are easy to swap because
     * AppCompatImageView is itself an ImageView, so the compiler will not catch the mix-up.
     */
    public CameraLayoutBinding(RelativeLayout root, FrameLayout container,
        SSZMediaCameraVideoLayout cameraVideoLayout, AppCompatImageView flashButton,
        ImageView switchCameraImageview, SSZMediaToolPanel toolPanel,
        CameraPermissionTipsView permissionLayout,
        CameraToastLayout toastLayout, SSZMediaCountDownTextView countDownText) {
        this.root = root;
        this.container = container;
        this.cameraVideoLayout = cameraVideoLayout;
        this.flashButton = flashButton;
        this.toolPanel = toolPanel;
        this.countDownText = countDownText;
    }

}
