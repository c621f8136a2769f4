/*
 * Animation listener for hiding the bottom navigation. Start and repeat do nothing, and the end
 * only forwards completion to the optional callback, without touching any view visibility.
 */
package com.dalveren.app.ui.home.bottom;

import android.view.animation.Animation;


public class BottomNavHideListener implements Animation.AnimationListener {

  public final TabBarVisibilityCallback listener;

  public BottomNavHideListener(BottomNavView view, TabBarVisibilityCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onAnimationStart(Animation animationHide) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // As with the show listener, the listener may be null.
    if(listener !=null) {
      listener.onComplete();
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
