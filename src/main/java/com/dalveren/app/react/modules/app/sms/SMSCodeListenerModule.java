package com.dalveren.app.react.modules.app.sms;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;
import com.dalveren.app.ui.auth.phone.SmsOtpReceiver;
import com.dalveren.app.util.EventBus;

/**
 * Lets a React page wait for the verification code of an OTP SMS: listen starts the SMS receiver
 * and the page's promise resolves with the code when the message arrives.
 */
@ReactModule(name = SMSCodeListenerModule.NAME)
public class SMSCodeListenerModule extends ReactBaseLifecycleModule<SmsEventHandler> {

  public static final String NAME = "GASMSCodeListener";

  public final EventBus eventBus;

  public SMSCodeListenerModule(ReactApplicationContext reactContext, EventBus eventBus) {
    super(reactContext);
    this.eventBus = eventBus;
  }

  /** A newer call replaces the pending promise of the page; another page's call is rejected. */
  @ReactMethod
  public void listen(int tag, Promise promise) {
    UiThreadUtil.runOnUiThread(() -> {
      if (isMatchingReactTag(tag)) {
        SmsEventHandler handler = getHelper();
        handler.pendingPromise = promise;
        SmsOtpReceiver.startListening(getReactApplicationContext());
      } else {
        promise.reject("ReactTagMismatch", "Screen is not on top");
      }
    });
  }

  @Override
  public SmsEventHandler initHelper(ReactHost reactHost) {
    return new SmsEventHandler(reactHost);
  }

  @Override
  public String getName() {
    return NAME;
  }
}
