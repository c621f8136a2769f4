package com.dalveren.app.ui.tracklog;

/**
 * A batch of cached tracking events: their JSON and their tracking type (-1 for v3 events).
 */
public class TrackLogItem {
    public String data;
    public int type;

    public TrackLogItem(String data, int type) {
        this.data = data;
        this.type = type;
    }
}
