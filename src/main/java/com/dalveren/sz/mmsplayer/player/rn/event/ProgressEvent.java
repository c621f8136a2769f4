package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent to JS as "onProgress" with the duration and position in milliseconds.
 */
public class ProgressEvent extends Event<ProgressEvent> {
  public final int duration;
  public final int position;

  public ProgressEvent(int viewTag, int duration, int position) {
    super(viewTag);
    this.duration = duration;
    this.position = position;
  }

  @Override
  public String getEventName() {
    return "onProgress";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    WritableMap data = Arguments.createMap();
    data.putInt("duration", duration);
    data.putInt("position", position);
    data.putDouble("timestamp", System.currentTimeMillis());
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
  }
}
