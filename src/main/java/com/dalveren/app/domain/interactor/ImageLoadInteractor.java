package com.dalveren.app.domain.interactor;

import android.widget.ImageView;

import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.ImageViewWrapper;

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
        if (imageView != null) {
            ImageViewWrapper.saveShownImage(imageView);
        }
    }
}
