/*
 * Reports playback start to the React Native view with the given tag as onPlaying, optionally with
 * its url.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class PlayingEvent extends Event<PlayingEvent> {

  /**
   * Optional; when still null at dispatch, the payload omits the url key rather than sending null.
   */
  public String url;

  public PlayingEvent(int viewTag) {
      super(viewTag);
  }

  @Override
  public String getEventName() {
      return "onPlaying";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
      int viewTag = getViewTag();
      WritableMap data = Arguments.createMap();
      if (url != null) {
          data.putString("url", url);
      }
      // Always sent, in epoch milliseconds at dispatch.
      data.putDouble("timestamp", System.currentTimeMillis());
      rctEventEmitter.receiveEvent(viewTag, getEventName(), data);
  }
}
