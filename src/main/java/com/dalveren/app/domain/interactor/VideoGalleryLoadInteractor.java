package com.dalveren.app.domain.interactor;

import android.provider.MediaStore;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.manager.image.gallery.GalleryImageLoader;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.eventbus.BusEvent;

import java.util.List;

/**
 * Loads the device's videos, newest first, grouped by album (bucket), and posts the albums as
 * VIDEO_GALLERY_ALBUM_LOCAL_LOAD for the video gallery. Albums keep the order of their newest
 * video.
 */
public class VideoGalleryLoadInteractor extends BaseInteractor {

    public VideoGalleryLoadInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        List<GalleryAlbumInfo> albums = GalleryImageLoader.loadAlbums(ShopeeApplication.get(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        eventBus.notifyEvent("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", new BusEvent(albums));
    }
}
