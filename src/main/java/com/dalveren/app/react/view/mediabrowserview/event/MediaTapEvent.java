package com.dalveren.app.react.view.mediabrowserview.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent to JS as onMediaTap when the shown image or its loading view is tapped.
 */
public class MediaTapEvent extends Event<MediaTapEvent> {
  public static final String EVENT_NAME = "onMediaTap";

  public MediaTapEvent(int viewTag) {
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
