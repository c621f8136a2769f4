package com.dalveren.app.ui.image.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dalveren.app.util.EventBus;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * The crop screen's work: the crop frame for an aspect ratio, and the cut-out picture saved as a
 * JPEG in the app's file storage.
 */
public class ImageCropPresenter {
    public final EventBus eventBus;

    public ImageCropPresenter(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /** The largest area of the ratio aspectWidth:aspectHeight centred in a width x height picture. */
    public static Rect centredArea(int width, int height, int aspectWidth, int aspectHeight) {
        if (aspectWidth <= 0 || aspectHeight <= 0) {
            return new Rect(0, 0, width, height);
        }
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectHeight / aspectWidth);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectWidth / aspectHeight);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    /** Cuts the area out of the picture and saves it; gives the saved file. */
    public File crop(Bitmap source, Rect area, FileStorage fileStorage) throws IOException {
        Bitmap cropped = Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Result2<File> result = fileStorage.saveBytes("crop/crop_" + System.currentTimeMillis() + ".jpg",
                out.toByteArray(), new SharingMode.Internal(false));
        if (result instanceof Result2.Success) {
            return ((Result2.Success<File>) result).result;
        }
        throw new IOException(((Result2.Failure<File>) result).reason);
    }
}
