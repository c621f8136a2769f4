package com.dalveren.react.sdk.bridge.modules.base;

/**
 * A helper that follows its screen: init once it is stored, then the host's resume, pause and destroy.
 */
public interface LifecycleAware {

  default void init() {
  }

  void onResume();

  void onPause();

  default void onDestroy() {
  }
}
