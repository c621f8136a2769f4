package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Follows the shrink that runs while a sticker is over the delete ring. The handler counts as
 * animating until it ends; a cancelled shrink gives the sticker back its original scale, so it is
 * not left half-scaled.
 */
public class ShrinkAnimatorListener extends AnimatorListenerAdapter {
  public final DeleteTouchHandler handler;
  public final View view;

  public ShrinkAnimatorListener(DeleteTouchHandler handler, View view) {
    this.handler = handler;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    handler.animating = true;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    if (view != null) {
      view.setScaleX(handler.originalScaleX);
      view.setScaleY(handler.originalScaleY);
    }
    handler.animating = false;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    handler.animating = false;
  }
}
