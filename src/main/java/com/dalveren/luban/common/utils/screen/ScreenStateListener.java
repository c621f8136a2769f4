/*
 * Callback pair for the screen turning on and off, as dispatched by ScreenStateDispatcher.
 */
package com.dalveren.luban.common.utils.screen;

public interface ScreenStateListener {
  void onScreenOn();

  void onScreenOff();
}
