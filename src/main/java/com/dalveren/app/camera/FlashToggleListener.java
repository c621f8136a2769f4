/*
 * Cycles the camera flash through auto, on and off on each click, and swaps the flash button icon
 * to match. Changes are written to the owning activity's camera, and nothing happens when no
 * camera is open.
 */
package com.dalveren.app.camera;

import android.hardware.Camera;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public class FlashToggleListener implements View.OnClickListener {

  public final MakePhotoActivity activity;

  public FlashToggleListener(MakePhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.camera != null) {
      try {
        // getParameters returns a copy, so the changes below take effect only when setParameters
        // applies them.
        Camera.Parameters params = activity.camera.getParameters();

        // The order is auto, then on, then off, then back to auto. Any other mode, such as torch,
        // falls through to auto. On devices without flash support, getFlashMode returns null, and
        // the resulting exception is logged by the catch below.
        if (params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_AUTO)) {
          params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
          activity.flashButton.setImageDrawable(
              AppKitTools.getDrawable(R.drawable.com_ixtefen_shopee_ic_camera_flash_on));
        } else if (params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_ON)) {
          params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
          activity.flashButton.setImageDrawable(
              AppKitTools.getDrawable(R.drawable.com_ixtefen_shopee_ic_camera_flash_off));
        } else {
          params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
          activity.flashButton.setImageDrawable(
              AppKitTools.getDrawable(R.drawable.com_ixtefen_shopee_ic_camera_flash_auto));
        }

        activity.camera.setParameters(params);
        // The preview is started again after the new parameters are applied.
        activity.camera.startPreview();
      } catch (Exception e) {
        Logger2.logException(e);
      }
    }

  }

}
