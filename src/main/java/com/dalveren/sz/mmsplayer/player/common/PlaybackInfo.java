package com.dalveren.sz.mmsplayer.player.common;

/**
 * What is known of the video a player is set up for, from its resolved URL: reported with the
 * buffer and VOD stats. traceId is new for each preparation.
 */
public class PlaybackInfo {
    public String vid;
    public String url;
    public String defn;
    public int duration;
    public int vbitrate;
    public int abitrate;
    public String codec;
    public String format;
    public int urlIndex;
    public String traceId;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "PlaybackInfo{vid=" + vid + ", url=" + url + ", defn=" + defn + ", duration=" + duration
                + ", vbitrate=" + vbitrate + ", abitrate=" + abitrate + ", codec=" + codec + ", format=" + format
                + ", urlIndex=" + urlIndex + ", traceId=" + traceId + ", width=" + width + ", height=" + height + '}';
    }
}
