/*
 * Switches the owning MakePhotoActivity between its front and back cameras on click. It writes the
 * new id straight into activity.cameraId and then reopens the camera, or shows a toast when no
 * camera with that facing exists.
 */
package com.dalveren.app.camera;

import android.view.View;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;
import com.ixtefen.android.appkit.tools.AppKitTools;

public class CameraSwitchListener implements View.OnClickListener {

	public final MakePhotoActivity activity;

	public CameraSwitchListener(MakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Only id 0 counts as the back camera here, so any other id switches to the back.
		if (activity.cameraId == 0) {
			activity.cameraId = activity.findFrontCameraId();
			// A negative id means no match was found. cameraId keeps that value, and the open
			// camera is not released.
			if (activity.cameraId < 0) {
				ToastManager.instance.showIconToast(AppKitTools.getString(R.string.sp_error_no_front_camera),
						null);
			} else {
				activity.releaseCamera();
				activity.openCamera();
			}
		} else {
			activity.cameraId = activity.findBackCameraId();
			if (activity.cameraId < 0) {
				ToastManager.instance.showIconToast(AppKitTools.getString(R.string.sp_error_no_back_camera),
						null);
			} else {
				activity.releaseCamera();
				activity.openCamera();
			}
		}
		
	}
	
}
