/*
 * Bottom-bar callback for the single-choice album that only tracks selection: the selected index
 * is recorded on the fragment, while next, delete and click events do nothing.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;

public class GallerySelectionCallback
    implements GalleryCallbacks.BottomBarCallback {

  public final AlbumSingleChoiceFragment fragment;

  public GallerySelectionCallback(AlbumSingleChoiceFragment fragment) {
    this.fragment = fragment;
  }

    @Override
    public void onNextClick() {
    }

    @Override
    public void onDeleteItem(int index, SSZLocalMedia media) {

    }

    @Override
    public void onItemClick(int index, SSZLocalMedia media) {

    }

    @Override
    public void onItemSelected(int index, SSZLocalMedia media) {
      // The index is stored as given, with no range check.
      fragment.lastSelectedIndex = index;
    }
}
