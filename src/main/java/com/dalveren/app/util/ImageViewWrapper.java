package com.dalveren.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.app.manager.ImageManager;
import com.dalveren.app.ui.dialog.ItemSelectedCallback;
import com.dalveren.materialdialogs.MaterialDialog;
import com.ixtefen.android.appkit.logging.Logger2;

/**
 * The choice of an image's long-press menu (its only item, "save to photos"): the bitmap that the
 * image view shows is saved to the device's Pictures album. An image still loading saves nothing.
 */
public class ImageViewWrapper implements ItemSelectedCallback {
    public final ImageView imageView;

    public ImageViewWrapper(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onItemSelected(MaterialDialog m, View itemView, int which, CharSequence text) {
        saveShownImage(imageView);
    }

    /** Saves the bitmap an image view shows to the Pictures album; a view still loading saves nothing. */
    public static void saveShownImage(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return;
        }
        String name = "Image_" + System.currentTimeMillis() + ".jpg";
        if (ImageManager.getInstance().saveToGallery(bitmap, name) == null) {
            Logger2.d("ImageViewWrapper: image not saved");
        }
    }
}
