/*
 * Crops the image at the owner's imagePath and saves the cut-out as a JPEG. call() decodes the
 * file while holding the ImageManager lock and derives one scale factor from the source size,
 * aspect ratio and target size. It then multiplies the crop rectangle by that factor and writes
 * the result through the owner's fileStorage. It returns a file URI string, or an empty string
 * when cropWidth or cropHeight is not positive.
 */
package com.dalveren.app.ui.image.icimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.manager.ImageManager;
import com.dalveren.core.filestorage.data.Result2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * All crop settings are fixed at construction; apart from these fields, call() reads only the
 * owner's imagePath and fileStorage.
 */
public class CropImageTask implements Callable {

    public final IcImageView owner;
    public final float aspectRatio;
    public final int targetWidth;
    public final int targetHeight;
    public final int cropWidth;
    public final int cropHeight;
    public final int cropX;
    public final int cropY;

    public CropImageTask(IcImageView owner, float aspectRatio, int targetWidth, int targetHeight, int cropWidth, int cropHeight, int cropX, int cropY) {
        this.owner = owner;
        this.aspectRatio = aspectRatio;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.cropX = cropX;
        this.cropY = cropY;
    }

    @Override
    public Object call() throws Exception {
        Uri uri = Uri.parse(owner.imagePath);
        String uriPath = uri.getPath();
        Bitmap srcBitmap;
        // Decoding holds the ImageManager lock, so it cannot overlap other blocks synchronized on
        // that same object.
        synchronized (ImageManager.getLock()) {
            Objects.requireNonNull(BBPathManager.getInstance());
            File file = new File(uriPath);
            srcBitmap = null;
            if (file.isFile() && file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inScaled false keeps the pixel size stored in the file, so the crop math below
                // works on real pixels; ARGB_8888 uses four bytes per pixel.
                options.inScaled = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(uriPath);
                    srcBitmap = BitmapFactory.decodeStream(stream, null, options);
                } catch (Exception e) {
                    Logger2.logException(e);
                } catch (OutOfMemoryError e) {
                    System.gc();
                    Logger2.logMessage(e.toString());
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                if (srcBitmap != null) {
                    srcBitmap.setDensity(160);
                }
            }
        }
        String tempPath = "";
        int sourceWidth = srcBitmap.getWidth();
        int sourceHeight = srcBitmap.getHeight();
        // Example: a 4000x2000 source with aspectRatio 1.0 gives 2.0 > 1.0, so scaleRatio is
        // targetWidth / 2000; with targetWidth 1000 that is 0.5, and a cropX of 300 becomes 150.
        boolean isScaleFromShortEdge = sourceWidth / (float)sourceHeight > aspectRatio;
        // When the source is not wider than aspectRatio, the factor is targetHeight divided by the
        // source width instead.
        float scaleRatio = isScaleFromShortEdge ? targetWidth / (float)sourceHeight : targetHeight / (float)sourceWidth;
        if (cropWidth > 0 && cropHeight > 0) {
            // Each argument is a crop value scaled by scaleRatio. createBitmap throws
            // IllegalArgumentException if the resulting rectangle has a non-positive size or falls
            // outside the source.
            Bitmap croppedBitmap = Bitmap.createBitmap(srcBitmap,
                    (int) (cropX * scaleRatio),
                    (int) (cropY * scaleRatio),
                    (int) (cropWidth * scaleRatio),
                    (int) (cropHeight * scaleRatio));
            srcBitmap.recycle();
            tempPath = BBPathManager.getRelativePath("ic_camera_cropped.jpg");
            // The output name is fixed, so the old file at that path is deleted before a new
            // stream is opened.
            owner.fileStorage.deleteFile(tempPath, BBPathManager.EXTERNAL_WRITE_TYPE);
            // A result other than Result2.Success makes this cast throw ClassCastException.
            OutputStream out = (OutputStream) ((Result2.Success) owner.fileStorage.openOutputStream(tempPath, BBPathManager.EXTERNAL_WRITE_TYPE, false)).result;
            try {
                // JPEG quality 80. Closing in finally releases the stream even if compress throws.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            // Turns the relative storage path into a file URI string for the caller.
            tempPath = Uri.fromFile(owner.fileStorage.getLocalFile(tempPath, BBPathManager.EXTERNAL_WRITE_TYPE)).toString();
            croppedBitmap.recycle();
        }
        return tempPath;
    }

}
