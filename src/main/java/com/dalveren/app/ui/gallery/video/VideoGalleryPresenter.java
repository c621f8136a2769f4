/*
 * Holds the video gallery's selection state and applies album choices and item toggles to the
 * GalleryVideoView in data. Selections live in a map from path to flag. selectItem writes that
 * map, while isItemSelected, countChecked and the view read it. Albums arrive through the
 * VideoAlbumSubscriber, which onStart registers and onStop unregisters.
 */
package com.dalveren.app.ui.gallery.video;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.domain.interactor.VideoGalleryLoadInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.ui.gallery.GalleryAlbumListView;
import com.dalveren.app.util.EventBus;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoGalleryPresenter extends ScreenPresenter<GalleryVideoView>
    implements GalleryAlbumListView.AlbumSelectListener, GalleryAdapter.ItemSelector {

  public VideoGalleryLoadInteractor interactor;
  public EventHandler albumEventSubscriber;
  /**
   * Deselected paths are kept with false rather than removed, so any count must look at the
   * values.
   */
  public HashMap<String, Boolean> selectedItems;
  public int maxCount;
  public List<GalleryAlbumInfo> albums;
  /**
   * Stays -1 until an album is chosen.
   */
  public long selectedAlbumId = -1;

  public VideoGalleryPresenter(EventBus eventBus, VideoGalleryLoadInteractor videoInteractor) {
    this.interactor = videoInteractor;
    selectedItems = new HashMap<>();
    albums = new ArrayList<>();
    albumEventSubscriber = new VideoAlbumSubscriber(this);
  }

  @Override
  public void onAlbumSelected(GalleryAlbumInfo album) {
    // Stored so that a reloaded album list can select the same album again.
    selectedAlbumId = album.getId();
    data.setSelectedAlbum(album.getName());
    // If the album has no items, the adapter is cleared and the empty label is shown.
    List<GalleryItemInfo> images = album.getImageList();
    GalleryAdapter adapter = data.adapter;
    adapter.items = images;
    adapter.notifyDataSetChanged();
    data.emptyLabel.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean isItemSelected(String path) {
    // Paths that were never toggled count as unselected.
    if (selectedItems.containsKey(path)) {
      return selectedItems.get(path);
    }

    return false;
  }

  @Override
  public boolean selectItem(GalleryItemInfo item, boolean newValue) {
    // This is the projected count after the toggle: with 2 checked, selecting gives 3 and
    // deselecting gives 1.
    int change = newValue ? 1 : -1;
    int newTotal = countChecked() + change;

    // The duration check comes first and rejects any item with a value under 3001, whether it is
    // being selected or deselected.
    if(item.getVideoTime() < 3001){
        ToastManager.instance
            .showIconToast(AppKitTools.getString(R.string.sp_minimum_video_duration_error), null);
        return false;
    }

    // A limit of zero turns selection into a replace prompt. ReplaceVideoDialogCallback receives
    // the view and the item, and nothing is stored here.
    if (maxCount == 0 && newValue) {
      AppUtils.createDialogFromResIdsFull(data.getContext(), 0, R.string.sp_video_gallery_replace_text,
          R.string.sp_label_cancel, R.string.sp_label_replace,
          new ReplaceVideoDialogCallback(data, item), false);
      return false;
    }

    // With a limit of 3 and 3 already checked, selecting gives 4 and is rejected. A deselection
    // never fails this check.
    if (newTotal > maxCount && newValue) {
      ToastManager.instance
          .showIconToast(AppKitTools.getString(R.string.sp_maximum_images_reached), null);
      return false;
    }

    // Only accepted toggles reach the map. The grid and the counter are then refreshed with the
    // new total.
    selectedItems.put(item.getPath(), newValue);
    data.refreshSelection();
    data.updateCounter(newTotal);
    return true;
  }

  @Override
  public void onStop() {
    albumEventSubscriber.unregister();
  }

  @Override
  public void onStart() {
    albumEventSubscriber.register();
  }

  public int countChecked() {
    int total = 0;
    // Walks every entry and counts only the true flags.
    for (Boolean val : selectedItems.values()) {
      if (val) {
        total++;
      }
    }
    return total;
  }
}
