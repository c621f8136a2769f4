/*
 * Links save results arriving on the event bus to the promise held by ImageManagerHelper. register
 * and unregister add and remove a listener for "WEB_IMAGE_SAVE" on the network bus; the UI hooks
 * do nothing.
 */
package com.dalveren.app.react.modules.unused.imagemanager;

import android.util.Pair;

import com.facebook.react.bridge.Promise;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;

import java.util.Objects;

public final class ImageSaveRegistrar implements EventHandler {

  public final ImageManagerHelper helper;

  public final EventListener2 saveResultListener =
      new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
          // The event data is read as a Pair whose first value marks a silent save and whose
          // second marks success.
          Pair<Boolean, Boolean> pair = (Pair<Boolean, Boolean>) event.data;
          ImageManagerHelper imageHelper = ImageSaveRegistrar.this.helper;
          Objects.requireNonNull(imageHelper);
          boolean silent = pair.first;
          boolean success = pair.second;
          Promise promise = imageHelper.savePromise;
          // Silent saves do not settle the pending promise
          if (promise != null && !silent) {
            // For example, an event of (false, true) resolves the stored promise with 1, (false,
            // false) rejects it, and (true, anything) leaves it pending.
            if (success) {
              promise.resolve(1);
            } else {
              promise.reject(new Exception("Image failed to save in the background task."));
            }
          }
        }
      };

  public ImageSaveRegistrar(ImageManagerHelper helper) {
    this.helper = helper;
  }

  @Override
  public void register() {
    EventBus.register("WEB_IMAGE_SAVE", saveResultListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister("WEB_IMAGE_SAVE", saveResultListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {}

  @Override
  public void unregisterUI() {}
}
