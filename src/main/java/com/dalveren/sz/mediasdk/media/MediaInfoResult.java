package com.dalveren.sz.mediasdk.media;

/**
 * What probing a media file found (MediaSdkConfig.getMediaInfo): its size as stored, the rotation
 * to show it upright, its duration in milliseconds, frame rate and bitrate in kbit/s. A value that
 * can't be read stays 0.
 */
public class MediaInfoResult {
    public int width;
    public int height;
    public int rotation;
    public int duration;
    public int fps;
    public int bitrate;
}
