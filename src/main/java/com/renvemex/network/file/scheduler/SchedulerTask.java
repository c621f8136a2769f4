package com.renvemex.network.file.scheduler;

/**
 * Told when a transfer client is done with its task, so the next one can start.
 */
public interface SchedulerTask {

    void onTaskFinished();
}
