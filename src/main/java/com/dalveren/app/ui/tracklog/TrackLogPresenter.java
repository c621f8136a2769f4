package com.dalveren.app.ui.tracklog;

/**
 * One tracked event as the tracking-log screens show it; travels to the detail screen as JSON.
 */
public class TrackLogPresenter {
    public String tag;
    /** Epoch milliseconds. */
    public long timestamp;
    public String exception;
    public Object payload;
    /** The tracking type; -1 marks a v3 event. */
    public int type;
}
