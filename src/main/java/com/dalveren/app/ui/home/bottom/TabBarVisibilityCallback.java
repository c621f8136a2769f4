package com.dalveren.app.ui.home.bottom;

/**
 * Told when the bottom tab bar has finished showing or hiding.
 */
public interface TabBarVisibilityCallback {
  void onComplete();
}
