package com.dalveren.app.ui.gallery;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;

import java.util.List;

/**
 * Hands loaded media to the picker while registered: the local albums (the one whose id is the
 * presenter's bucketId fills the view) and, for the Instagram bucket (-98), the Instagram pictures.
 */
public final class GalleryEventHandler implements EventHandler {

    public final GalleryPresenter presenter;

    public GalleryEventHandler(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBusManager.register("GALLERY_ALBUM_LOCAL_LOAD", albumListener, EventBusManager.BusType.NETWORK_BUS);
        EventBusManager.register("INSTAGRAM_MEDIA_LOAD", instagramListener, EventBusManager.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBusManager.unregister("GALLERY_ALBUM_LOCAL_LOAD", albumListener, EventBusManager.BusType.NETWORK_BUS);
        EventBusManager.unregister("INSTAGRAM_MEDIA_LOAD", instagramListener, EventBusManager.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }

    public final EventListener albumListener = new EventListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(BusEvent event) {
            presenter.albumList = (List<GalleryAlbumInfo>) event.data;
            for (GalleryAlbumInfo album : presenter.albumList) {
                if (album.getId() == presenter.bucketId) {
                    presenter.data.setImageList(album.getImageList());
                }
            }
        }
    };

    public final EventListener instagramListener = new EventListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(BusEvent event) {
            if (presenter.bucketId == -98L) {
                presenter.data.setImageList((List<GalleryItemInfo>) event.data);
            }
        }
    };
}
