/*
 * Animation callback for a home tab drawable: it marks the presenter as resumed while the
 * animation runs and, when it ends, clears that mark and replaces the placeholder image with the
 * real tab icon.
 */
package com.dalveren.app.ui.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public class HomeTabImageCallback extends Animatable2Compat.AnimationCallback {

  public final HomePresenter homeTab;

  public HomeTabImageCallback(HomePresenter homePresenter) {
    homeTab = homePresenter;
  }

  @Override
  public void onAnimationStart(Drawable drawable) {
    homeTab.resumed = true;
  }

  @Override
  public void onAnimationEnd(Drawable drawable) {
    homeTab.resumed = false;
    HomeTabController tabController = homeTab.data;
    ImageView placeholderImage = tabController.placeholderImage;
    // With no placeholder, the visibility of both views is left unchanged; tabIcon is dereferenced
    // without its own null check.
    if (placeholderImage != null) {
      placeholderImage.setVisibility(View.INVISIBLE);
      tabController.tabIcon.setVisibility(View.VISIBLE);
    }
  }
}
