package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * A module that hears the results of the activities it starts (and new intents) from the React context.
 */
public abstract class ReactBaseActivityResultModule<T extends BaseHelper> extends ReactBaseModule<T>
    implements ActivityEventListener {

  public ReactBaseActivityResultModule(ReactApplicationContext reactContext) {
    super(reactContext);
    reactContext.addActivityEventListener(this);
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    onActivityResult(requestCode, resultCode, data);
  }

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
