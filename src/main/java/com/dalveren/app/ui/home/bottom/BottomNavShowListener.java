package com.dalveren.app.ui.home.bottom;

import android.view.View;
import android.view.animation.Animation;

import com.dalveren.app.react.modules.ui.tab.TabAnimationCallback;

/**
 * Makes the bar visible when the show animation ends, then reports completion.
 */
public class BottomNavShowListener implements Animation.AnimationListener {
  public final BottomNavView view;
  public final TabBarCallback listener;

  public BottomNavShowListener(BottomNavView view, TabBarCallback listener) {
    this.view = view;
    this.listener = listener;
  }

  @Override
  public void onAnimationEnd(Animation animationIn) {
    view.setVisibility(View.VISIBLE);

    // The listener may be null; when it is set, it must be a TabAnimationCallback or the cast
    // throws.
    if(listener != null) {
      ((TabAnimationCallback) listener).onComplete();
    }
  }

  @Override
  public void onAnimationRepeat(Animation animationIn) {
  }

  @Override
  public void onAnimationStart(Animation animationIn) {
  }
}
