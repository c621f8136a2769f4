package com.dalveren.multifunctionalcamera.usecase;

import android.os.Handler;
import android.os.Looper;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.PictureResult;
import com.dalveren.materialdialogs.BitmapUtils;
import com.dalveren.multifunctionalcamera.function.PhotoFunction;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a taken picture: the JPEG as the camera gave it to rawFile, and a scaled thumbnail to
 * resizeFile; then tells the listener on the main thread.
 */
public class ThumbnailWriter implements Runnable {

    public final TakePhotoUseCase.PhotoCameraListener listener;
    public final PictureResult result;
    public final File resizeFile;
    public final File rawFile;

    public ThumbnailWriter(TakePhotoUseCase.PhotoCameraListener listener, PictureResult result, File resizeFile, File rawFile) {
        this.listener = listener;
        this.result = result;
        this.resizeFile = resizeFile;
        this.rawFile = rawFile;
    }

    @Override
    public void run() {
        boolean rawWritten = false;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(rawFile);
            stream.write(result.getData());
            rawWritten = true;
        } catch (Exception e) {
            com.dalveren.multifunctionalcamera.FunctionalCameraView.LOG.e("ThumbnailWriter: ", e);
        } finally {
            BitmapUtils.closeQuietly(stream);
        }
        final File thumb = rawWritten ? TakePhotoUseCase.PhotoCameraListener.writeToFile(listener,
            PhotoFunction.DEFAULT_THUMBNAIL_SIZE, PhotoFunction.DEFAULT_THUMBNAIL_SIZE, PhotoFunction.DEFAULT_QUALITY,
            result, resizeFile, result.getRotation()) : null;
        final boolean ok = rawWritten;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.internalCallback.onSuccess(rawFile, thumb);
            } else {
                listener.internalCallback.onError(new CameraException(4));
            }
        });
    }
}
