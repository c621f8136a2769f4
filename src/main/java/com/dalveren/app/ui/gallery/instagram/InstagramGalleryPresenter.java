/*
 * Tracks which gallery items are chosen and starts media loading for the Instagram grid.
 * Selections live in a path-to-flag map, and the running count is pushed to the attached view
 * after each change. updateMaxSelectable sets the cap, then either starts the media interactor
 * when the client is connected or asks the client to connect. The event handler built in the
 * constructor is registered in onStart and unregistered in onStop.
 */
package com.dalveren.app.ui.gallery.instagram;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.domain.interactor.InstagramMediaInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.util.EventBus;
import com.dalveren.ar.R;
import com.dalveren.social.instagram.InstagramClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class InstagramGalleryPresenter extends ScreenPresenter<InstagramGridView> implements GalleryAdapter.ItemSelector {

  public final InstagramMediaInteractor cachedMediaInteractor;

  public final InstagramClient instagramClient;
  public EventHandler eventBusRegistration;
  public List<GalleryItemInfo> items = new ArrayList<>();
  /**
   * Deselected paths stay in the map with false rather than being removed, so counting filters on
   * the flag.
   */
  public HashMap<String, Boolean> selectedPaths;
  public int maxSelectable;

  public InstagramGalleryPresenter(EventBus eventBus, InstagramClient instagramClient, InstagramMediaInteractor cachedMediaInteractor) {
    this.cachedMediaInteractor = cachedMediaInteractor;
    this.instagramClient = instagramClient;
    selectedPaths = new HashMap<>();
    eventBusRegistration = new InstagramGalleryEventHandler(this);
  }

  @Override
  public boolean isItemSelected(String path) {
    if (selectedPaths.containsKey(path)) {
      return selectedPaths.get(path);
    }
    return false;
  }

  @Override
  public boolean selectItem(GalleryItemInfo item, boolean isSelected) {
    int change = (isSelected) ? 1 : -1;
    int currentSelection = countSelected() + change;
    if (currentSelection > maxSelectable && isSelected) {
      InstagramGridView view = data;
      String message = AppKitTools.getString(R.string.sp_maximum_images_reached);
      Objects.requireNonNull(view);
      ToastManager.instance.showIconToast(message, null);
      return false;
    } else {
      selectedPaths.put(item.getPath(), isSelected);
      data.setSelectionCount(currentSelection);
      data.refreshSelectionCount(currentSelection);
      return true;
    }
  }

  @Override
  public void onStop() {
    eventBusRegistration.unregister();
  }

  @Override
  public void onStart() {
    eventBusRegistration.register();
  }

  /**
   * Both branches read the attached view, so it must be set before this is called. The cache-empty
   * flag is captured before start() so the interactor sees the state from before loading.
   */
  public void updateMaxSelectable(int maxSelectable) {
    this.maxSelectable = maxSelectable;
    if (instagramClient.authManager().isConnected()) {
      data.progressIndicator.showWithMessage(null);
      InstagramMediaInteractor interactor = this.cachedMediaInteractor;
      // Remember whether there is no cached media before loading.
      interactor.cacheEmpty = interactor.instagramClient.api().getCachedMedia().isEmpty();
      interactor.start();
    } else {
      instagramClient.authManager().connect(data.getContext());
    }
  }

  public int countSelected() {
    int count = 0;
    for (boolean selected : selectedPaths.values()) {
      if (selected) {
        count++;
      }
    }
    return count;
  }

  /**
   * Order follows HashMap iteration, not the order in which items were picked.
   */
  public ArrayList<String> getSelectedPaths() {
    ArrayList<String> selectedFiles = new ArrayList<>();

    for (String key : selectedPaths.keySet()) {
      Boolean isSelected = selectedPaths.get(key);
      if (isSelected) {
        selectedFiles.add(key);
      }
    }

    return selectedFiles;
  }
}
