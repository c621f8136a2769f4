/*
 * Saves the bitmap behind an ImageView's drawable to the gallery and returns whether
 * ImageManager.saveToGallery produced a non-null result. The file name comes from the MD5 of the
 * compressed bytes, so identical images get the same name.
 */
package com.dalveren.app.react.view.mediabrowserview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.manager.ImageManager;

import java.util.concurrent.Callable;

public class SaveImageCallable implements Callable {

    public final ImageView imageView;

    public SaveImageCallable(MediaBrowserView browserView, ImageView iv) {
        imageView = iv;
    }

    @Override
    public Object call() throws Exception {
        Drawable drawable = imageView.getDrawable();
        Bitmap bitmap = ImageManager.getInstance().drawableToBitmap(drawable);
        String head = AppKitTools.md5OfBytes(ImageManager.getInstance().compress(bitmap, 80));
        String name = "Storefront_" + head + ".jpg";
        // The Boolean result is true only when saveToGallery returned a non-null object.
        Object savedImage = ImageManager.getInstance().saveToGallery(bitmap, name);
        return savedImage != null;
    }
}
