package com.dalveren.sz.ffmpeg.mediasdk;

/** Settings of the OpenH264 software encoder (input I420). */
public class SSZMediaOpenH264EncoderConfig implements ISSZMediaSoftEncoderConfig {
    public int width;
    public int height;
    public int bitrate;
    public int fps;
    public int gop;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    @Override
    public void release() {
    }
}
