/*
 * Click listener that asks the album fragment's gallery callback to load media with true, and does
 * nothing while no callback is set.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.view.View;

public class TakeModeClickListener implements View.OnClickListener {

  public final MediaAlbumFragment owner;

  public TakeModeClickListener(MediaAlbumFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (owner.galleryCallback != null) {
      owner.galleryCallback.loadMedia(true);
    }
  }
}
