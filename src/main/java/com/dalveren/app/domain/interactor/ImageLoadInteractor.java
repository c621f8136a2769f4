package com.dalveren.app.domain.interactor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.app.manager.ImageManager;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.logging.Logger2;

import java.lang.ref.WeakReference;

/**
 * Saves the image that the image browser shows to the device's Pictures album, once the storage
 * permission is granted. The view is held weakly; a view gone or still loading saves nothing.
 */
public class ImageLoadInteractor extends BaseInteractor {

    public WeakReference<ImageView> imageViewRef;

    public ImageLoadInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        ImageView imageView = imageViewRef == null ? null : imageViewRef.get();
        if (imageView == null) {
            return;
        }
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
            Logger2.d("ImageLoadInteractor: image not saved");
        }
    }
}
