package com.dalveren.app.util.datapoint.base.common;

/**
 * Told when a data point sync has been handed on, with the time of that sync in epoch seconds.
 */
public interface DataPointCallback {
    void record(int timeStamp);
}
