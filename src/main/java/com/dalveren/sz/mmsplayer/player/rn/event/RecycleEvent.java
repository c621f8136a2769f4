package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent to JS as "onRecycle".
 */
public class RecycleEvent extends Event<RecycleEvent> {

  public RecycleEvent(int viewTag) {
    super(viewTag);
  }

  @Override
  public String getEventName() {
    return "onRecycle";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    WritableMap data = Arguments.createMap();
    data.putDouble("timestamp", System.currentTimeMillis());
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
  }
}
