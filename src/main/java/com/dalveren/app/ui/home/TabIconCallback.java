package com.dalveren.app.ui.home;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.dalveren.app.ui.home.tabcontroller.components.HomeTab;

/**
 * Keeps tabBadgeStates for one tab, keyed by its tabId. onAnimationStart stores true;
 * onAnimationEnd stores false and then refreshes that tab's icon.
 */
public class TabIconCallback extends Animatable2Compat.AnimationCallback {

  public final HomePresenter homeTab;
  public final HomeTab tabComponent;

  public TabIconCallback(HomePresenter homePresenter, HomeTab tab) {
    homeTab = homePresenter;
    tabComponent = tab;
  }

  @Override
  public void onAnimationStart(Drawable drawable) {
    homeTab.tabBadgeStates.put(tabComponent.getTabId(), true);
  }

  @Override
  public void onAnimationEnd(Drawable drawable) {
    homeTab.tabBadgeStates.put(tabComponent.getTabId(), false);
    homeTab.getTabController().refreshTabIcon(tabComponent.getTabId());
  }
}
