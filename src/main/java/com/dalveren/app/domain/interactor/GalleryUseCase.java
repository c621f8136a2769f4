package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.manager.image.gallery.GalleryImageLoader;
import com.dalveren.app.util.EventBus;

/**
 * Loads the device's picture albums through the image loader and posts them (a list of
 * GalleryAlbumInfo) as GALLERY_ALBUM_LOCAL_LOAD for the picture gallery.
 */
public class GalleryUseCase extends BaseInteractor {

    public final GalleryImageLoader imageLoader;

    public GalleryUseCase(EventBus eventBus, GalleryImageLoader imageLoader) {
        super(eventBus);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void onExecute() {
        eventBus.notifyEvent("GALLERY_ALBUM_LOCAL_LOAD", new BusEvent(imageLoader.loadAlbums()));
    }
}
