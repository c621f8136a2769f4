package com.dalveren.sz.ffmpeg.mediasdk;

/** The settings a software video encoder is opened with. */
public interface ISSZMediaSoftEncoderConfig {
    /** Drops the settings once the encoder is closed. */
    void release();
}
