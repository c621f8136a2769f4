/*
 * Tells the React Native view with the given tag that the video url changed, sending the
 * UrlResult's fields as a nested format map plus a timestamp.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

public class VideoUrlChangedEvent extends Event<VideoUrlChangedEvent> {

  /**
   * May be null; dispatch then still sends an empty format map rather than leaving the key out.
   */
  public final UrlResult urlResult;

  public VideoUrlChangedEvent(final int viewId, final UrlResult result) {
    super(viewId);
    this.urlResult = result;
  }

  @Override
  public String getEventName() {
    return "onVideoUrlChanged";
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    int viewTag = getViewTag();
    WritableMap data = Arguments.createMap();
    WritableMap format = Arguments.createMap();
    if (urlResult != null) {
      format.putString("codecName", urlResult.getCodecName());
      format.putString("url", urlResult.getUrl());
      format.putInt("format", urlResult.getFormat());
      format.putInt("width", urlResult.getWidth());
      format.putInt("height", urlResult.getHeight());
      // getVbitrate returns UrlResult's bitrate field, which is sent under the key bitrate.
      format.putInt("bitrate", urlResult.getVbitrate());
      format.putInt("abitrate", urlResult.getAbitrate());
      format.putString("defn", urlResult.getDefn());
      format.putString("vid", urlResult.getVid());
      // profile and path have no getters in UrlResult, so they are read as public fields.
      format.putString("profile", urlResult.profile);
      format.putString("path", urlResult.path);
    }
    data.putMap("format", format);
    data.putDouble("timestamp", System.currentTimeMillis());
    rctEventEmitter.receiveEvent(viewTag, getEventName(), data);
  }

}
