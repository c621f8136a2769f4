/*
 * Receives album lists for the video gallery from the event bus and hands them to the presenter
 * and its view. The listener is registered and unregistered on the network bus only, and the UI
 * hooks do nothing.
 */
package com.dalveren.app.ui.gallery.video;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusManager;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;

import java.util.List;

public final class VideoAlbumSubscriber implements EventHandler {

  public final VideoGalleryPresenter presenter;

  public VideoAlbumSubscriber(VideoGalleryPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void register() {
    EventBusManager.register("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", albumListener, EventBusManager.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
  }

  @Override
  public void unregister() {
    EventBusManager.unregister("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", albumListener, EventBusManager.BusType.NETWORK_BUS);
  }

  @Override
  public void unregisterUI() {
  }

  public final EventListener albumListener = new EventListener() {
    @SuppressWarnings("unchecked")
    @Override
    public void onEvent(BusEvent event) {
      // The event data must be a list of GalleryAlbumInfo, and it replaces the presenter's albums.
      List<GalleryAlbumInfo> albums = (List<GalleryAlbumInfo>) event.data;
      presenter.albums = albums;

      // Reapplies the previously chosen album to the fresh list. While selectedAlbumId is still
      // its initial -1, only an album with that id would match.
      for (GalleryAlbumInfo album : albums) {
        if (album.getId() == presenter.selectedAlbumId){
          presenter.onAlbumSelected(album);
        }
      }

      // Runs after the reselection, so the album list shows the same list the presenter keeps.
      presenter.data.albumList.setData(presenter.albums);
    }
  };
}
