package com.dalveren.app.ui.video;

/**
 * Told when a video player shows or hides its controls (and with them the screen's top bar).
 */
public interface TopBarStatusListener {
    void onTopBarStatusChanged(boolean isShow);
}
