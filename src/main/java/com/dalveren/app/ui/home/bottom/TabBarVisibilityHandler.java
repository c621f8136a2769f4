/*
 * Contract for handling a request to show or hide the home tab bar, given a completion callback.
 */
package com.dalveren.app.ui.home.bottom;

import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest;

public interface TabBarVisibilityHandler {
  void handleShowHideTabBar(ShowHideHomeTabBarRequest request, TabBarVisibilityCallback listener);
}
