package com.dalveren.videorecorder.audioprocessor;

import java.nio.ByteBuffer;

/**
 * Mixes the samples of its AudioProducers into one stream (AudioComposer): producers queue their
 * decoded input, consume() mixes what is ready, with per-producer volume, mute and voice effect.
 */
public interface AudioProcessor {
    boolean setup(boolean repeat);

    void addProducer(AudioProducer producer);

    void updateLoudness(AudioProducer producer);

    void queueInput(ByteBuffer inputBuffer, long presentationTimeUs, int inputIndex);

    void queueDirectInput(long directAddress, int sampleSize, long presentationTimeUs, int inputIndex);

    long consume();

    boolean isEnded();

    float getProgress();

    void seekTo(long startUs);

    void flush();

    void flush(int index);

    void setMuted(int producerIndex, boolean muted);

    void setVolume(int index, int volume);

    void setVoiceEffect(int index, int type);

    void release();
}
