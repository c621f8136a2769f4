/*
 * Counterpart listener for showing the bottom navigation. When the show animation ends, it makes
 * the view visible and then reports completion to the optional callback; start and repeat do
 * nothing.
 */
package com.dalveren.app.ui.home.bottom;

import android.view.View;
import android.view.animation.Animation;


public class BottomNavShowListener implements Animation.AnimationListener {
  public final BottomNavView view;
  public final TabBarVisibilityCallback listener;

  public BottomNavShowListener(BottomNavView view, TabBarVisibilityCallback listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override
  public void onAnimationEnd(Animation animationIn) {
    view.setVisibility(View.VISIBLE);

    // The listener may be null.
    if(listener != null) {
      listener.onComplete();
    }
  }

  @Override
  public void onAnimationRepeat(Animation animationIn) {
  }

  @Override
  public void onAnimationStart(Animation animationIn) {
  }
}
