/*
 * Background job run once the preview loads. It re-encodes a large enough preview bitmap as a JPEG
 * in external storage and points the view's imageUri at that file, so the later upload sends that
 * file instead of the original.
 */
package com.dalveren.app.ui.image;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.core.filestorage.data.Result2;

import java.io.OutputStream;
import java.util.concurrent.Callable;

public class ScaledImageSaver implements Callable<Object> {

    public final ImageSearchView owner;

    public ScaledImageSaver(ImageSearchView owner) {
        this.owner = owner;
    }

    @Override
    public Object call() throws Exception {
        Bitmap cropped = owner.previewBitmap.get();
        if (cropped != null) {
            int croppedWidth = cropped.getWidth();
            int croppedHeight = cropped.getHeight();

            // Only images at least as large as the screen are re-encoded as JPEG
            if (AppKitTools.getScreenWidth() <= Math.min(croppedWidth, croppedHeight)) {
                String scaledFilePath = BBPathManager.getRelativePath(TimeHelper.now() + "_scaled.jpg.tmp");
                // Clears any file already at the timestamped path before opening it for writing.
                owner.fileStorage.deleteFile(scaledFilePath, BBPathManager.EXTERNAL_WRITE_TYPE);

                // Any result other than Success throws ClassCastException, which faults the task
                // so the continuation shows an error.
                OutputStream outputStream = (OutputStream) ((Result2.Success) owner.fileStorage.openOutputStream(scaledFilePath, BBPathManager.EXTERNAL_WRITE_TYPE, false)).result;
                try {
                    // JPEG quality 80; the stream is closed even if compression throws.
                    cropped.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                } finally {
                    outputStream.close();
                }
                owner.imageUri = Uri.fromFile(owner.fileStorage.getLocalFile(scaledFilePath, BBPathManager.EXTERNAL_WRITE_TYPE)).toString();
            }
        }

        return null;
    }
}
