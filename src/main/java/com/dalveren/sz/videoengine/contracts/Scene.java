package com.dalveren.sz.videoengine.contracts;

/**
 * One running part of a playback or a recording that a director drives: started with the
 * director, paused and resumed with it, stopped when the recording ends, and released at the end.
 */
public interface Scene {

    void start();

    void pause();

    void resume();

    void stop();

    void release();
}
