/*
 * Background job that writes the view's preview bitmap as a JPEG named after the view's imageId,
 * passes the saved path to the camera helper and logs it.
 */
package com.dalveren.app.ui.image;

import android.graphics.Bitmap;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.camera.CameraHelper;
import com.dalveren.app.manager.ImageManager;

import java.util.concurrent.Callable;

public class HintImageSaver implements Callable<Object> {
    public final ImageSearchView owner;

    public HintImageSaver(ImageSearchView owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        // The preview is held weakly and may already be collected, in which case nothing is saved.
        Bitmap cropped = owner.previewBitmap.get();
        if (cropped != null) {
            String imageDirPath = ImageManager.getInstance().saveBitmap(cropped, owner.imageId + ".jpg");
            CameraHelper.handleSavedImage(imageDirPath);
            Logger2.log("image_search image search hint photo saved " + imageDirPath);
        }

        return null;
    }
}
