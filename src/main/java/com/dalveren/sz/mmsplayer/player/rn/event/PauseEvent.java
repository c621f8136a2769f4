/*
 * Reports a pause to the React Native view with the given tag as an onPause event whose only
 * payload is a timestamp.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class PauseEvent extends Event<PauseEvent> {
  public PauseEvent(int viewTag) {
    super(viewTag);
  }

  @Override
  public String getEventName() {
    return "onPause";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    int viewTag = getViewTag();
    WritableMap data = Arguments.createMap();
    // Epoch milliseconds read when the event is dispatched, stored as a double.
    data.putDouble("timestamp", System.currentTimeMillis());
    rctEventEmitter.receiveEvent(viewTag, getEventName(), data);
  }
}
