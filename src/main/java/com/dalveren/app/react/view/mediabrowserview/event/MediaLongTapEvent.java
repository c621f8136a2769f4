package com.dalveren.app.react.view.mediabrowserview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent to JS as onMediaLongTap when the shown image is long-pressed (the image a save then writes).
 */
public class MediaLongTapEvent extends Event<MediaLongTapEvent> {
  public static final String EVENT_NAME = "onMediaLongTap";

  public MediaLongTapEvent(int viewTag) {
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
