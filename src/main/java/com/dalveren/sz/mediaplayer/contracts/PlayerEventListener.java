package com.dalveren.sz.mediaplayer.contracts;

import android.os.Bundle;

/**
 * Told the local video player's events by code (3904: a frame was drawn), with their parameters
 * when there are any.
 */
public interface PlayerEventListener {
    void onPlayEvent(int event, Bundle params);
}
