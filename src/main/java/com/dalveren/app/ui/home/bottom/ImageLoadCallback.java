/*
 * Image loader listener for a tab item's icon. When the loaded drawable is an animated vector, it
 * prepares the animated view through the controller and attaches the item's current end callback;
 * load failures are ignored.
 */
package com.dalveren.app.ui.home.bottom;

import android.graphics.drawable.Drawable;

import com.dalveren.core.imageloader.ImageListener;

public class ImageLoadCallback implements ImageListener {
  public final BottomTabItemView item;
  public final TabIconController iconController;

  public ImageLoadCallback(BottomTabItemView itemView, TabIconController controller) {
    this.item = itemView;
    this.iconController = controller;
  }

  @Override
  public void onResourceReady(Object resource) {
    Drawable drawable = (Drawable) resource;
    if (drawable instanceof androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat) {
      // Nothing happens when the item has no current callback, for example after setActive has
      // cleared it.
      if (this.item.currentCallback != null) {
        iconController.prepareIcon(this.item.animationIconView);
        ((androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat) drawable).registerAnimationCallback(this.item.currentCallback);
      }
    }
  }

  @Override
  public void onLoadFailed(Exception excp) {
  }
}
