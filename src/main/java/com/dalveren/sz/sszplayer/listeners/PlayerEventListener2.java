package com.dalveren.sz.sszplayer.listeners;

import android.os.Handler;

import com.dalveren.sz.sszplayer.LivePlayer;
import com.google.android.exoplayer2.analytics.c;
import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.source.v;

/**
 * Gathers the live stream's figures that the stats task reads every 2 s: formats, frame rate,
 * bitrates and load delays. The player resets the per-stream counters on each new stream.
 */
public class PlayerEventListener2 implements c {
    public final Handler handler;
    public LivePlayer player;
    public b0 audioFormat;
    public b0 videoFormat;
    public float videoFps;
    public float videoBitrate;
    public float audioBitrate;
    public long gopDuration;
    public long firstFrameTimeMs = -1L;
    public long lastFrameTimeMs = -1L;
    public long lastStatTimeMs = -1L;
    public int frameCount;
    public long totalBytes;
    public long lastDelay;
    public long delaySum;
    public long delayCount;

    public PlayerEventListener2(Handler handler, LivePlayer player) {
        this.handler = handler;
        this.player = player;
    }

    // Decoder input format changed: 1 is audio, 2 is video.
    @Override
    public void B(a eventTime, int trackType, b0 format) {
        if (trackType == 1) {
            audioFormat = format;
        } else if (trackType == 2) {
            videoFormat = format;
        }
    }

    // First frame rendered.
    @Override
    public void S(a eventTime, android.view.Surface surface) {
        if (firstFrameTimeMs < 0) {
            firstFrameTimeMs = eventTime.realtimeMs;
        }
        lastFrameTimeMs = eventTime.realtimeMs;
        frameCount++;
    }

    // Load completed: counts the bytes, the load time as delay, and the rates since the last stat.
    @Override
    public void b(a eventTime, v.b load, v.c media) {
        totalBytes += load.bytesLoaded;
        lastDelay = load.loadDurationMs;
        delaySum += load.loadDurationMs;
        delayCount++;
        if (lastStatTimeMs < 0) {
            lastStatTimeMs = eventTime.realtimeMs;
            return;
        }
        long elapsed = eventTime.realtimeMs - lastStatTimeMs;
        if (elapsed > 0 && load.loadDurationMs > 0) {
            float bitrate = load.bytesLoaded * 8000F / load.loadDurationMs;
            if (media.trackType == 1) {
                audioBitrate = bitrate;
            } else {
                videoBitrate = bitrate;
            }
        }
    }
}
