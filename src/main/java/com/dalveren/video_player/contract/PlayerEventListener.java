package com.dalveren.video_player.contract;

import com.google.android.exoplayer2.b0;

import java.nio.ByteBuffer;

/**
 * Told of the software renderers' lifecycle, their decoder input and output buffers and rendered
 * frames. The audio callbacks are optional.
 */
public interface PlayerEventListener {

    void onEnabled();

    void onStarted();

    void onStopped();

    void onDisabled();

    void onInputFormatChanged(b0 inputFormat);

    void onFormatChanged(b0 outputFormat);

    void onPositionReset(long timeUs);

    void onInputBuffer(ByteBuffer inputBuffer, long timeUs, boolean isKeyFrame);

    void onOutputBuffer(ByteBuffer outputBuffer, long timeUs);

    void onDroppedFrame();

    void onFrameRendered(long timeUs);

    void onRenderStart();

    void onFlushed();

    void onStreamEnded();

    void onReleased();

    default void onAudioStarted() {
    }

    default void onAudioStopped() {
    }

    default void onAudioDisabled() {
    }

    default void onAudioPositionUpdate(long positionUs) {
    }
}
