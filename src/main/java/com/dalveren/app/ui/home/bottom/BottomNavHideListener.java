package com.dalveren.app.ui.home.bottom;

import android.view.animation.Animation;

import com.dalveren.app.react.modules.ui.tab.TabAnimationCallback;

/**
 * Reports completion when the hide animation ends; visibility is not changed here.
 */
public class BottomNavHideListener implements Animation.AnimationListener {

  public final TabBarCallback listener;

  public BottomNavHideListener(BottomNavView view, TabBarCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onAnimationStart(Animation animationHide) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // As with the show listener, a non-null listener must be a TabAnimationCallback.
    if(listener !=null) {
      ((TabAnimationCallback) listener).onComplete();
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
