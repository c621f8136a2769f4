/*
 * Delivers a first-frame-ready notice to the React Native view with the given tag as
 * onFirstFrameReady.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class FirstFrameReadyEvent extends Event<FirstFrameReadyEvent> {
  public FirstFrameReadyEvent(int viewTag) {
    super(viewTag);
  }

  @Override
  public String getEventName() {
    return "onFirstFrameReady";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    int viewTag = getViewTag();
    WritableMap data = Arguments.createMap();
    // Taken at dispatch rather than at construction, so it records delivery time in epoch
    // milliseconds held as a double.
    data.putDouble("timestamp", System.currentTimeMillis());
    rctEventEmitter.receiveEvent(viewTag, getEventName(), data);
  }
}
