package com.dalveren.app.domain.interactor;

import android.graphics.Bitmap;

import com.dalveren.app.manager.ImageManager;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.logging.Logger2;

/**
 * Saves the chat media browser's loaded image to the device's Pictures album. The presenter sets
 * bitmap just before execute(); a null bitmap saves nothing.
 */
public class SaveImageToGalleryInteractor extends BaseInteractor {

    public Bitmap bitmap;

    public SaveImageToGalleryInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        Bitmap image = bitmap;
        if (image == null) {
            return;
        }
        String name = "Chat_" + System.currentTimeMillis() + ".jpg";
        if (ImageManager.getInstance().saveToGallery(image, name) == null) {
            Logger2.d("SaveImageToGalleryInteractor: image not saved");
        }
    }
}
