/*
 * Receives a captured bitmap: a null one posts CapturePictureFailTask on the main thread, and any
 * other is saved to filePath by SaveBitmapTask in a bolts background task.
 */
package com.dalveren.sz.mediasdk.camera;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.SaveBitmapTask;

public final class PictureSaver {
  public final CameraController controller;
  public final CameraController.Callback2 callback;
  public final String filePath;

  public final void onBitmapReady(Bitmap bitmap) {

    CameraController controller = this.controller;
    CameraController.Callback2 callback = this.callback;
    String filePath = this.filePath;
    if (bitmap == null) {
      controller.runOnMainThread(new CapturePictureFailTask(callback));
    } else {
      // The camera view's measured size at this moment goes to SaveBitmapTask with the bitmap, and
      // PictureCallbackAdapter carries the callback for the result.
      int w = controller.getCameraCallback().getMeasuredWidth();
      int h = controller.getCameraCallback().getMeasuredHeight();
      PictureCallbackAdapter adapter = new PictureCallbackAdapter(controller, callback);
      String tag = BitmapUtils.LOG_TAG;
      bolts.Task.callInBackground(new SaveBitmapTask(bitmap, w, h, filePath, adapter));
    }
  }

  public PictureSaver(CameraController controller, CameraController.Callback2 callback2, String str) {
    this.controller = controller;
    this.callback = callback2;
    this.filePath = str;
  }
}
