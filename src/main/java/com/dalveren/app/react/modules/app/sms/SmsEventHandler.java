/*
 * Ties an SMS event subscriber to a React lifecycle: the subscriber is built with this handler,
 * registered in onCreate and unregistered in onDestroy, so it receives events only between those
 * two calls; resume and pause do nothing.
 */
package com.dalveren.app.react.modules.app.sms;

import com.facebook.react.bridge.Promise;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.react.util.LifecycleAware;

public final class SmsEventHandler extends ReactBaseLifecycleHelper implements LifecycleAware {
  public final EventHandler eventSubscriber;
  public final ReactHost reactContext;
  /**
   * Public and never assigned in this class, so any pending promise is set from outside it.
   */
  public Promise pendingPromise;

  public SmsEventHandler(ReactHost reactContext) {
    super();
    this.reactContext = reactContext;
    this.eventSubscriber = new SmsEventSubscriber(this);
  }

  @Override
  public void onCreate() {
    eventSubscriber.register();
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onDestroy() {
    eventSubscriber.unregister();
  }
}
