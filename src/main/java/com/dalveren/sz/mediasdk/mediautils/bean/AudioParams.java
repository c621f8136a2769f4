package com.dalveren.sz.mediasdk.mediautils.bean;

/**
 * The audio track's parameters that MediaUtils.getAudioParams reads; 0 where the track does not
 * say.
 */
public class AudioParams {

    public int bitrate;
    public int channelCount;
}
