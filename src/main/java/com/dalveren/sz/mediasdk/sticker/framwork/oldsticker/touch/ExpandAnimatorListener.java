package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Follows the expand that runs when a sticker leaves the delete ring. The handler counts as
 * animating until it ends, and the sticker then stands at exactly the scale it had before.
 */
public class ExpandAnimatorListener extends AnimatorListenerAdapter {
  public final DeleteTouchHandler handler;
  public final View view;
  public final float originX;
  public final float originY;

  public ExpandAnimatorListener(DeleteTouchHandler handler, View view, float originX,
      float originY) {
    this.handler = handler;
    this.view = view;
    this.originX = originX;
    this.originY = originY;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    handler.animating = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (view != null) {
      view.setScaleX(originX);
      view.setScaleY(originY);
    }
    handler.animating = false;
  }
}
