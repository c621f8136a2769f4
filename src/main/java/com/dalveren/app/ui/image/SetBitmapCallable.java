package com.dalveren.app.ui.image;

import android.graphics.Bitmap;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.camera.CameraHelper;
import com.dalveren.app.manager.ImageManager;

import java.util.concurrent.Callable;

/**
 * The preview's counterpart of HintImageSaver: saves the shown bitmap under the uploaded image's
 * key once the result has set it. Nothing is saved without a bitmap.
 */
public class SetBitmapCallable implements Callable<Object> {

    public final ImageSearchView2 view;
    public final Bitmap bitmap;

    public SetBitmapCallable(ImageSearchView2 view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public Object call() {
        if (bitmap != null) {
            String imageDirPath = ImageManager.getInstance().saveBitmap(bitmap, view.imageKey + ".jpg");
            CameraHelper.handleSavedImage(imageDirPath);
            Logger2.log("image_search image search photo saved " + imageDirPath);
        }
        return null;
    }
}
