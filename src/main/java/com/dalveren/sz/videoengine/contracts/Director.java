package com.dalveren.sz.videoengine.contracts;

/**
 * Runs one render (playback or recording): told of state changes by the engine's handler (3 the
 * end was reached, a negative value an error), stopped and released by its owner.
 */
public interface Director {
    void onStateChanged(int state);

    void stop();

    void release();
}
