/*
 * Handles the permission helper's completion callback by switching the take screen into its
 * permission-tips state. It clears the helper's isRecording flag and then, only if a tips listener
 * is registered, reaches the fragment through that listener. It hides the tool panel and the
 * camera video layout, tells panel observers to hide, and shows the tips view. It fills the tips
 * view with a title, a description and an action label, and the label depends on the take mode and
 * on which runtime permissions are currently granted. It ends by clearing the fragment helper's
 * permissionGranted flag.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeFragmentToolListener;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.ixtefen.android.appkit.tools.AppKitTools;

import java.util.Iterator;
import java.util.Objects;

public final class CameraPermissionDeniedHandler implements PermissionHelper.CompletionCallback {
    public final /* synthetic */ CameraPermissionHelper helper;

    @Override // com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper.CompletionCallback
    public final void onComplete(boolean result) {
        CameraPermissionHelper cameraPermissionHelper = this.helper;
        cameraPermissionHelper.isRecording = false;
        CameraPermissionHelper.PermissionTipsListener permissionTipsListener = cameraPermissionHelper.listener;
        if (permissionTipsListener != null) {
            // The listener must be a TakeFragmentToolListener, or this cast throws
            // ClassCastException.
            TakeFragmentToolListener takeFragmentToolListener = (TakeFragmentToolListener) permissionTipsListener;
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: permission denied");
            SSZMediaTakeFragment.CameraStateCallback takeFragmentCallback = takeFragmentToolListener.fragment.stateCallback;
            // A missing state callback ends in NullPointerException here, before any view is
            // changed.
            Objects.requireNonNull(takeFragmentCallback);
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera state: show permission mode");
            SSZMediaToolPanel sSZMediaToolPanel = takeFragmentCallback.this$0.toolPanel;
            // 4 is View.INVISIBLE, so the panel keeps its layout space; each observer then gets
            // onHide.
            sSZMediaToolPanel.setVisibility(4);
            Iterator<ToolViewListener> it = sSZMediaToolPanel.getPanelObservers().iterator();
            while (it.hasNext()) {
                it.next().onHide();
            }
            takeFragmentCallback.this$0.cameraVideoLayout.setVisibility(4);
            // 0 is View.VISIBLE; the tips view takes the place of the hidden camera layout.
            takeFragmentCallback.this$0.permissionHelper.tipsView.setVisibility(0);
            SSZMediaTakeFragment sSZMediaTakeFragment = takeFragmentCallback.this$0;
            CameraPermissionHelper fragmentPermissionHelper = sSZMediaTakeFragment.permissionHelper;
            String takeMode = sSZMediaTakeFragment.getTakeMode();
            CameraPermissionTipsView cameraPermissionTipsView = fragmentPermissionHelper.tipsView;
            Context context = cameraPermissionTipsView.getContext();
            boolean audioGranted = false;
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so both flags
            // reflect the live grant state, not the callback argument.
            boolean cameraGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0;
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
                audioGranted = true;
            }
            // Default label, kept in non-video mode when the camera is granted.
            String actionText = AppKitTools.getString(R.string.media_sdk_camera_no_permission_title);
            // In video mode both permissions matter. For example, with camera granted and audio
            // denied the label asks for microphone access, with both denied it asks for both, and
            // with camera denied and audio granted it asks for camera access.
            if ("video".equals(takeMode)) {
                if (!cameraGranted && !audioGranted) {
                    actionText = AppKitTools.getString(R.string.media_sdk_enable_camera_microphone_access);
                } else {
                    actionText = !cameraGranted ? AppKitTools.getString(R.string.media_sdk_enable_camera_access) : AppKitTools.getString(R.string.media_sdk_enable_microphone_access);
                }
            } else if (!cameraGranted) {
                actionText = AppKitTools.getString(R.string.media_sdk_enable_camera_access);
            }
            cameraPermissionTipsView.titleView.setText(AppKitTools.getString(R.string.media_sdk_camera_no_permission_title));
            cameraPermissionTipsView.subtitleView.setText(AppKitTools.getString(R.string.media_sdk_camera_no_permission_desc));
            cameraPermissionTipsView.actionView.setText(actionText);
            // This flag is reset on the fragment's helper, reached through the listener, rather
            // than through this.helper.
            takeFragmentToolListener.fragment.permissionHelper.permissionGranted = false;
        }
    }

    public CameraPermissionDeniedHandler(CameraPermissionHelper cameraPermissionHelper) {
        this.helper = cameraPermissionHelper;
    }
}
