/*
 * Reports a Job2 outcome as an Integer code on a shared ArrayBlockingQueue: the response's error
 * code on failure, or a fixed sentinel otherwise.
 */
package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.util.jobs.Job2;

import java.util.concurrent.ArrayBlockingQueue;

public final class QueueJobListener implements Job2 {
    public final ArrayBlockingQueue queue;

    public QueueJobListener(final ArrayBlockingQueue queue) {
        this.queue = queue;
    }

    // -998 stands for a failure without response data
    @Override
    public void onFailure(final ResponseCommonData data) {
        // A null response falls back to the sentinel; a full queue makes add throw
        // IllegalStateException.
        this.queue.add(null != data ? data.errorCode : -998);
    }

    // -999 stands for success
    @Override
    public void onSuccess() {
        this.queue.add(-999);
    }
}
