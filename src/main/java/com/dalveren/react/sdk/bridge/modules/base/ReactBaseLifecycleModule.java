package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * A module whose helper follows the React host: resume, pause and destroy reach a LifecycleAware helper.
 */
public abstract class ReactBaseLifecycleModule<T extends BaseHelper> extends ReactBaseModule<T>
    implements LifecycleEventListener {

  public ReactBaseLifecycleModule(ReactApplicationContext reactContext) {
    super(reactContext);
    reactContext.addLifecycleEventListener(this);
  }

  @Override
  public void onHostResume() {
    T helper = getHelper(false);
    if (helper instanceof LifecycleAware) {
      ((LifecycleAware) helper).onResume();
    }
  }

  @Override
  public void onHostPause() {
    T helper = getHelper(false);
    if (helper instanceof LifecycleAware) {
      ((LifecycleAware) helper).onPause();
    }
  }

  @Override
  public void onHostDestroy() {
    T helper = getHelper(false);
    if (helper instanceof LifecycleAware) {
      ((LifecycleAware) helper).onDestroy();
    }
  }
}
