/*
 * Turns the two Job2 callbacks into a Boolean on a shared ArrayBlockingQueue, so another thread
 * holding the queue can read the outcome.
 */
package com.dalveren.app.domain.interactor.chat;

import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.util.jobs.Job2;

import java.util.concurrent.ArrayBlockingQueue;

public final class BooleanJobListener implements Job2 {
    public final ArrayBlockingQueue queue;

    public BooleanJobListener(final ArrayBlockingQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onFailure(final ResponseCommonData data) {
        // The failure data is dropped; add throws IllegalStateException if the queue is already
        // full.
        this.queue.add(false);
    }

    @Override
    public void onSuccess() {
        this.queue.add(true);
    }
}
