/*
 * Turns decoder and renderer callbacks into playback statistics and a few one-off events. Input
 * buffers feed an input bitrate measured against presentation time, output buffers feed an output
 * bitrate measured on the render stopwatch, and rendered frames feed a frame rate measured on the
 * play stopwatch. All three are recomputed over windows of at least two seconds. onPrepare has to
 * run before playback so both stopwatches and all windows start fresh, and setPaused stops both
 * stopwatches so paused time is left out; events reach the callback through sendEvent.
 */
package com.dalveren.video_player.player.listeners;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.exoplayer2.b0;
import com.dalveren.szconfigurationcenter.ConfigManager2;
import com.dalveren.video_player.contract.PlayerEventListener;
import com.dalveren.video_player.player.time.Stopwatch;

import java.nio.ByteBuffer;

public class PlayerStatsListener implements PlayerEventListener {

    // The constructor keeps its handler and callback, which sendEvent uses to post events.
    public final Handler handler;
    public final com.dalveren.sz.mediaplayer.contracts.PlayerEventListener playerCallback;

    public float frameRate;
    public float inputBitrate;
    public float outputBitrate;

    /**
     * Gap between two rendered frames, in microseconds, beyond which the stall check runs; the
     * constructor replaces it with the configured play value times 1000 when that value is
     * positive, so a configured 500 gives 500000.
     */
    public long stallThresholdUs = 800 * 1000;

    /**
     * Start of the frame-rate window and time of the previous rendered frame, both in microseconds
     * of play-stopwatch time; -1 marks that no frame has been seen since onPrepare.
     */
    public long fpsWindowStartMs  = -1L;
    public long lastRenderTimeMs = -1L;
    public int frameCount = 0;

    /**
     * Window starts for the two bitrates, -1 until the first buffer after onPrepare; the input one
     * holds presentation time and the output one render-stopwatch time, both in microseconds.
     */
    public long outputWindowStartMs = -1L;
    public long inputWindowStartMs = -1L;

    public long outputBytesWindow = 0;
    public long inputBytesWindow = 0;

    public long lastKeyFrameTimeMs = 0;

    /**
     * Running totals shared by input and output buffers; onPrepare does not reset them.
     */
    public long maxBufferSize = 0;
    public long totalBytes = 0;
    public int bufferCount = 0;

    /**
     * Each flag makes its event post once; onPrepare does not clear them.
     */
    public boolean keyFrameSignalled = false;
    public boolean firstFrameSignalled = false;

    public Stopwatch playTimer = new Stopwatch();
    public Stopwatch renderTimer = new Stopwatch();

    public PlayerStatsListener(Handler handler, com.dalveren.sz.mediaplayer.contracts.PlayerEventListener playerCallback) {
        this.handler = handler;
        this.playerCallback = playerCallback;
        if (ConfigManager2.getInstance().getPlayValue() > 0)
            stallThresholdUs = ConfigManager2.getInstance().getPlayValue() * 1000;
    }

    @Override
    public void onFormatChanged(b0 format) {

    }

    @Override
    public void onDroppedFrame() {
        // Restarts the play stopwatch with its elapsed time set back to zero, so frame times seen
        // by onFrameRendered count again from this point.
        playTimer.start();
    }

    @Override
    public void onInputFormatChanged(b0 inputFormat) {

    }

    @Override
    public void onInputBuffer(ByteBuffer buffer, final long presentationTimeUs, final boolean isKeyFrame) {
        // The check and the set happen under this object's lock, so two concurrent callers cannot
        // both post event 2003 for the first key frame.
        synchronized (this) {
            if (!keyFrameSignalled && isKeyFrame) {
                keyFrameSignalled = true;
                sendEvent(2003, null);
            }
        }

        int bufferSize = buffer.limit();
        inputBytesWindow += bufferSize;
        if (inputWindowStartMs < 0) {
            inputWindowStartMs = presentationTimeUs;
        }

        long inputTimeSpanUs = presentationTimeUs - inputWindowStartMs;

        // Example: 500000 bytes over a 2000000 us span gives 500000 / 2 * 8 = 2000000 bits per
        // second, and the window then restarts at this buffer.
        if (inputTimeSpanUs >= 2 * 1000 * 1000) {
            inputBitrate = (inputBytesWindow / (inputTimeSpanUs / 1000000f)) * 8;
            inputWindowStartMs = presentationTimeUs;
            inputBytesWindow = 0;
        }

        // Keeps the presentation time of the latest key frame.
        if (isKeyFrame) {
            if (lastKeyFrameTimeMs <= 0) {
                lastKeyFrameTimeMs = presentationTimeUs;
            }
            lastKeyFrameTimeMs = presentationTimeUs;
        }

        // Stats
        if (bufferSize > maxBufferSize) {
            maxBufferSize = bufferSize;
        }
        totalBytes += bufferSize;
        bufferCount++;
    }

    @Override
    public void onFrameRendered(long presentationTimeUs) {
        // Adds wall time since the last start or accumulate, then turns the stopwatch's
        // milliseconds into microseconds to match the windows and threshold.
        playTimer.accumulate();
        final long playTimeUs = playTimer.elapsedMs * 1000;

        frameCount++;
        if (fpsWindowStartMs < 0) {
            fpsWindowStartMs = playTimeUs;
        }

        long playTimeSpanUs = playTimeUs - fpsWindowStartMs;
        // Example: 60 frames counted over 2500000 us gives 60 / 2.5 = 24 frames per second.
        if (playTimeSpanUs >= 2 * 1000 * 1000) {
            frameRate = frameCount / (playTimeSpanUs / 1000000f);
            frameCount = 0;
            fpsWindowStartMs = playTimeUs;
        }

        if (lastRenderTimeMs < 0) {
            lastRenderTimeMs = playTimeUs;
        }

        if (!firstFrameSignalled) {
            firstFrameSignalled = true;
            sendEvent(3902, null);
        }

        // Posts 2105 when the gap since the previous frame exceeds the threshold and the last
        // measured rate is above 0 and below 6; with the default threshold a 900000 us gap at 5
        // fps posts it, while before the first rate is computed frameRate is still 0 and nothing
        // posts.
        if (playTimeUs - lastRenderTimeMs > stallThresholdUs) {
            if (frameRate < 6 && frameRate > 0) {
                sendEvent(2105, null);
            }
        }

        lastRenderTimeMs = playTimeUs;
    }

    @Override
    public void onOutputBuffer(ByteBuffer buffer, long presentationTimeUs) {
        // Same windowing as the input side, but timed on the render stopwatch instead of by
        // presentation times.
        renderTimer.accumulate();
        final long renderTimeUs = renderTimer.elapsedMs * 1000;

        int bufferSize = buffer.limit();
        outputBytesWindow += bufferSize;
        if (outputWindowStartMs < 0) {
            outputWindowStartMs = renderTimeUs;
        }
        long outputTimeSpanUs = renderTimeUs - outputWindowStartMs;
        if (outputTimeSpanUs >= 2 * 1000 * 1000) {
            outputBitrate = outputBytesWindow / (outputTimeSpanUs / 1000000f) * 8;

            outputWindowStartMs = renderTimeUs;
            outputBytesWindow = 0;
        }

        // Stats
        if (bufferSize > maxBufferSize) {
            maxBufferSize = bufferSize;
        }
        totalBytes += bufferSize;
        bufferCount++;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onRenderStart() {

    }

    @Override
    public void onPositionReset(long positionUs) {

    }

    @Override
    public void onStreamEnded() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onDisabled() {

    }

    @Override
    public void onReleased() {

    }

    @Override
    public void onEnabled() {

    }

    @Override
    public void onFlushed() {

    }

    /**
     * Resuming moves each stopwatch's reference timestamp to now, so the paused span is skipped.
     */
    public void setPaused(boolean paused) {
        playTimer.setRunning(!paused);
        renderTimer.setRunning(!paused);
    }

    /**
     * Resets the stopwatches and windows but leaves frameRate, both bitrates, the totals and the
     * one-shot flags as they were.
     */
    public void onPrepare() {
        playTimer.start();
        fpsWindowStartMs = -1;
        frameCount = 0;
        lastRenderTimeMs = -1;

        inputWindowStartMs = -1;
        inputBytesWindow = 0;

        renderTimer.start();
        outputWindowStartMs = -1;
        outputBytesWindow = 0;
    }

    /**
     * Posting to the handler makes the callback run on the handler's thread; with a null handler
     * or callback the event is dropped.
     */
    public void sendEvent(final int event, final Bundle resultBundle) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerCallback != null) {
                        playerCallback.onPlayEvent(event, (Bundle) null);
                    }
                }
            });
        }
    }
}
