package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads all of the device's pictures, every album in the use case's order, and posts them (a list
 * of GalleryItemInfo) as GALLERY_MEDIA_LOCAL_LOAD for the picture picker.
 */
public class GalleryMediaInteractor extends BaseInteractor {

    public final GalleryUseCase galleryUseCase;

    public GalleryMediaInteractor(EventBus eventBus, GalleryUseCase galleryUseCase) {
        super(eventBus);
        this.galleryUseCase = galleryUseCase;
    }

    @Override
    protected void onExecute() {
        List<GalleryItemInfo> items = new ArrayList<>();
        for (GalleryAlbumInfo album : galleryUseCase.imageLoader.loadAlbums()) {
            items.addAll(album.getImageList());
        }
        eventBus.notifyEvent("GALLERY_MEDIA_LOCAL_LOAD", new BusEvent(items));
    }
}
