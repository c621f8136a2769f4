package com.dalveren.app.ui.auth2;

/**
 * What an auth screen or flow tells the shared auth helpers (dialogs, trackers): where the user
 * came from.
 */
public interface AuthFlowCallbacks {

    /** The source the auth screen was opened from, for tracking; may be null. */
    String getFromSource();
}
