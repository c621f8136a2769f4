package com.dalveren.sz.mediacamera.config;

import com.dalveren.sz.videoengine.blacklist.SdkVersion23Blacklist;

public class EncoderConfig {
    public boolean blacklisted = SdkVersion23Blacklist.isBlacklisted();
    // 视频配置
    public int videoBitRate = 1024000;// 码率 1Mb
    public int sampleRate = 44100;// 采样率
    public int channelCount = 2;// 音频声道数量
    /**
     * 131072 is 128 × 1024.
     */
    public int audioBitRate = 131072;
    public int frameRate = 20;
    public int captureFrameRate = 20;
    public int keyFrameInterval = 1;
    public int minVideoBitRate = 409600;
    public int maxVideoBitRate = 1228800;
    public int videoQuality = 3;
    public int audioQuality = 3;
    public boolean videoEnabled = true;
    public boolean audioEnabled = true;
    public int videoWidth = 1280;
    public int videoHeight = 720;
    public int encodeMode = 1;
    // Encoder threads, and the audio and video queue lengths (the video one in seconds of frames).
    public int threadPoolSize;
    public int audioQueueSize;
    public int videoQueueSize;

}
