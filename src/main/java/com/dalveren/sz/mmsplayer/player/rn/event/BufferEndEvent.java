package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent to JS as "onBufferEnd".
 */
public class BufferEndEvent extends Event<BufferEndEvent> {

  public BufferEndEvent(int viewTag) {
    super(viewTag);
  }

  @Override
  public String getEventName() {
    return "onBufferEnd";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    WritableMap data = Arguments.createMap();
    data.putDouble("timestamp", System.currentTimeMillis());
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
  }
}
