package com.dalveren.app.util.datapoint.base.common;

/**
 * Decides whether a data point sync runs at the given time (epoch seconds).
 */
public interface SyncFilter {
    boolean shouldSync(int timeStamp);
}
