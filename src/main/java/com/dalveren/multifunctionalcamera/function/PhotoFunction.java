package com.dalveren.multifunctionalcamera.function;

import com.otaliastudios.cameraview.CameraException;
import com.dalveren.multifunctionalcamera.CameraConfig;

import java.io.File;

/**
 * Takes one picture and writes it with a thumbnail to files under the storage folder.
 */
public class PhotoFunction extends CameraFunction {

    public static final int DEFAULT_THUMBNAIL_SIZE = 300;
    public static final int DEFAULT_QUALITY = 90;

    public interface PhotoCallback {
        void onSuccess(File previewFile, File thumbFile);

        void onError(CameraException exception);
    }

    /** Folder name under the app's files for the pictures (BitmapUtils.createTempFile). */
    public String storage;
    /** Largest picture side wanted (0 keeps the camera's size), and the JPEG quality. */
    public int width;
    public int height;
    public int quality = DEFAULT_QUALITY;
    public int thumbnailWidth = DEFAULT_THUMBNAIL_SIZE;
    public int thumbnailHeight = DEFAULT_THUMBNAIL_SIZE;
    public int thumbnailQuality = DEFAULT_QUALITY;
    public PhotoCallback callback;

    public PhotoFunction(CameraConfig cameraConfig, String storage) {
        super(cameraConfig);
        this.storage = storage;
    }

    public PhotoCallback getCallback() {
        return callback;
    }

    public void setListener(PhotoCallback callback) {
        this.callback = callback;
    }
}
