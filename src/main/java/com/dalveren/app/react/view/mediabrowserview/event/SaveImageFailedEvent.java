package com.dalveren.app.react.view.mediabrowserview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent to JS as onSaveImageFailed when the long-pressed image could not be saved to the gallery.
 */
public class SaveImageFailedEvent extends Event<SaveImageFailedEvent> {
  public static final String EVENT_NAME = "onSaveImageFailed";

  public SaveImageFailedEvent(int viewTag) {
    super(viewTag);
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), Arguments.createMap());
  }
}
