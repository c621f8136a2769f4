package com.dalveren.sz.sspeditor;

/**
 * Receives the editor player's events on the main thread.
 */
public interface SSPEditorPlayerEventListener {
    void onPlayerStateChanged(int state);

    void onError(int errCode, String msg);

    default void onProgressUpdate(float progress) {
    }
}
