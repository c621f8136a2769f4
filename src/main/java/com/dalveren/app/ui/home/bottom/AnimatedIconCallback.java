/*
 * Animated-icon end callback for one tab item. When the animation finishes and the controller
 * agrees, the static icon is shown again.
 */
package com.dalveren.app.ui.home.bottom;

import android.graphics.drawable.Drawable;
import android.view.View;

public class AnimatedIconCallback extends androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback {
  public final BottomTabItemView item;
  public final TabIconController iconController;

  public AnimatedIconCallback(BottomTabItemView itemView, TabIconController controller) {
    this.item = itemView;
    this.iconController = controller;
  }

  @Override
  public void onAnimationEnd(Drawable drawable) {
    if (iconController.shouldSwapIcon(item.animationIconView)) {
      item.iconView.setVisibility(View.VISIBLE);
      // GONE rather than INVISIBLE, so the animated view stops taking layout space after the swap.
      item.animationIconView.setVisibility(View.GONE);
    }
  }
}
