/*
 * Receives the result of a PixelCopy into a bitmap allocated beforehand. It tells the camera
 * capturer the snapshot is finished, then passes the bitmap to the picture saver, or passes null
 * if the copy did not succeed.
 */
package com.dalveren.sz.mediacamera.render;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.dalveren.sz.mediacamera.cameras.CameraCapturer;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediasdk.camera.PictureSaver;

public class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {

    public final Bitmap bitmap;
    public final CameraCapturerApi cameraSession;
    public final PictureSaver bitmapListener;

    public PixelCopyCallback(
            CameraPreviewView cameraPreviewView,
            Bitmap bitmap,
            CameraCapturerApi cameraSession,
            PictureSaver bitmapListener) {
        this.bitmap = bitmap;
        this.cameraSession = cameraSession;
        this.bitmapListener = bitmapListener;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        // Stays null unless the copy reported SUCCESS, so the listener must handle a null bitmap.
        Bitmap copiedBitmap = null;
        if (copyResult == PixelCopy.SUCCESS) {
            copiedBitmap = bitmap;
        }

        if (cameraSession != null) {
            // Any exception from the capturer is printed and swallowed, so the bitmap listener is
            // still notified afterwards.
            try {
                ((CameraCapturer)cameraSession).onSnapshotFinished();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmapListener != null) {
            bitmapListener.onBitmapReady(copiedBitmap);
        }
    }
}
