package com.dalveren.sz.mediaplayer.renders.audio;

/**
 * A background-track decoder that BgmAudioProcessor drives: set up once, then one step of decoding
 * per main-stream buffer, pushing its PCM into the processor's mixer.
 */
public interface AudioDecodeWorker {

    /** Opens the track and its decoder; false when the track cannot be decoded this way. */
    boolean setUp();

    /** Moves at most one buffer through the decoder into the mixer. */
    void feedInput();

    /** Goes back to the start of the track. */
    void rewind();

    void release();
}
