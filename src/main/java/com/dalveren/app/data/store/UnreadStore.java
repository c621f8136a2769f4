package com.dalveren.app.data.store;

/**
 * The unread store of the user component. The bottom tab request sends its timestamp (0 until
 * something sets it) as the last dismissed red dot time.
 */
public class UnreadStore {
    public long timestamp;
}
