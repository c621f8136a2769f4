package com.dalveren.sz.mediasdk.ui.view.pause;

/**
 * Hears where the pause timeline moved the background music to.
 */
public interface PauseCallback {

    void onAudioSought(long seekTimeInMilliseconds, boolean isUserAction);
}
