/*
 * Adapts a CameraController.Callback2 to BitmapUtils.CompressCallback for SaveBitmapTask, keeping
 * only the callback; the controller argument is not stored.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;

public class PictureCallbackAdapter implements BitmapUtils.CompressCallback {
    public final CameraController.Callback2 callback;

    public PictureCallbackAdapter(CameraController controller, CameraController.Callback2 callback2) {
        this.callback = callback2;
    }

}
