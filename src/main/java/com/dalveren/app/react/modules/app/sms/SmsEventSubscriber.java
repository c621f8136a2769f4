package com.dalveren.app.react.modules.app.sms;

import com.facebook.react.bridge.Promise;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;

/**
 * Hands the code of an OTP SMS (OTP_RECEIVED on the network bus, a String) to the page's pending
 * listen request, which resolves with it once.
 */
public final class SmsEventSubscriber implements EventHandler {

  public final SmsEventHandler handler;

  public final EventListener2 otpListener = new EventListener2() {
    @Override
    public void onEvent(BusEvent event) {
      Promise promise = handler.pendingPromise;
      if (promise != null && event != null && event.data instanceof String) {
        handler.pendingPromise = null;
        promise.resolve(event.data);
      }
    }
  };

  public SmsEventSubscriber(SmsEventHandler handler) {
    this.handler = handler;
  }

  @Override
  public void register() {
    EventBus.register("OTP_RECEIVED", otpListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister("OTP_RECEIVED", otpListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {}

  @Override
  public void unregisterUI() {}
}
