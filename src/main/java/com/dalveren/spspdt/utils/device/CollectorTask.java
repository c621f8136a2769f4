package com.dalveren.spspdt.utils.device;

/**
 * A collection step that the reporter stops when its wait time is over.
 */
public interface CollectorTask {
    void stopCollect();
}
