package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent to JS as "onError" with the player's error code and message.
 */
public class VideoErrorEvent extends Event<VideoErrorEvent> {
  public final int code;
  public final String message;

  public VideoErrorEvent(int viewTag, int code, String message) {
    super(viewTag);
    this.code = code;
    this.message = message;
  }

  @Override
  public String getEventName() {
    return "onError";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    WritableMap data = Arguments.createMap();
    data.putInt("code", code);
    data.putString("message", message);
    data.putDouble("timestamp", System.currentTimeMillis());
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
  }
}
