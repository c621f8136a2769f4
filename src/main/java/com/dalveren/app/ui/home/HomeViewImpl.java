/*
 * Builds the home tab controller's view tree in code. create constructs the view and calls
 * onFinishInflate itself. That call inflates the home layout once, binds the tab view, bottom
 * navigation, bottom tab layout, frame and shadow views, and then runs afterViews. The
 * registration on a private OnViewChangedNotifier in the constructor is what links inflation to
 * onViewChanged.
 */
package com.dalveren.app.ui.home;

import android.content.Context;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.app.ui.home.bottom.BottomNavView;
import com.dalveren.app.ui.home.handler.BottomTabAnimationHandler;
import com.dalveren.app.ui.home.handler.CreatePostHandler;
import com.dalveren.app.ui.home.handler.TabIconHandler;
import com.dalveren.app.ui.home.native_home.view.bottomtab.BottomTabLayout;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeViewImpl extends HomeTabController
    implements HasViews, OnViewChangedListener {

  public boolean alreadyInflated_ = false;

  public final OnViewChangedNotifier onViewChangedNotifier_
      = new OnViewChangedNotifier();

  public HomeViewImpl(
      Context context,
      String pageTabInit,
      CreatePostHandler createPostHandler,
      BottomTabAnimationHandler bottomTabAnimationHandler,
      TabIconHandler tabIconHandler,
      dagger.Lazy<ReactInstanceManager> reactInstanceManagerProvider
  ) {
    super(context,
        pageTabInit,
        createPostHandler,
        bottomTabAnimationHandler,
        tabIconHandler,
        reactInstanceManagerProvider);
    // Swaps the shared current notifier only to register this listener on its own one. The
    // previous notifier is then restored, so other views being built keep theirs.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second call from inflating the layout and binding the views again.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.sp_home_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  public static HomeTabController create(
      Context context,
      String pageTabInit,
      CreatePostHandler createPostHandler,
      BottomTabAnimationHandler bottomTabAnimationHandler,
      TabIconHandler tabIconHandler,
      dagger.Lazy<ReactInstanceManager> reactInstanceManagerProvider
  ) {
    HomeViewImpl instance =
        new HomeViewImpl(
            context,
            pageTabInit,
            createPostHandler,
            bottomTabAnimationHandler,
            tabIconHandler,
            reactInstanceManagerProvider);
    // A view built with new is not inflated from XML, so onFinishInflate is called here to load
    // the layout and bind the views before the instance is returned.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tabView = (TabView) hasViews.internalFindViewById(R.id.sp_home_tab_view);
    bottomNavView = (BottomNavView) hasViews.internalFindViewById(R.id.sp_bottom_navigation_layout);
    bottomTabLayout = (BottomTabLayout) hasViews.internalFindViewById(R.id.sp_bottom_tab_layout);
    frameView = hasViews.internalFindViewById(R.id.frame);
    shadowView = hasViews.internalFindViewById(R.id.shadow_view);
    // afterViews runs only after all five fields above are assigned, so it can use them.
    afterViews();
  }

}
