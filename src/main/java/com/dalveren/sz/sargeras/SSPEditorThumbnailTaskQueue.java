/*
 * Runs thumbnail tasks one at a time on a lazily created HandlerThread, driving itself as a loop
 * that re-posts run every 5 ms. enqueue adds a task and starts the loop when none is alive. Each
 * tick either dispatches the next task once the current one stops reporting running, or tears the
 * loop down when status is -1 or the queue stays empty. status, restartAfterCancel and the handler
 * and thread references are changed only under synchronized(this), which also orders enqueue
 * against teardown.
 */
package com.dalveren.sz.sargeras;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SSPEditorThumbnailTaskQueue implements Runnable {

    /**
     * Per instance. While this instance's loop is alive, enqueue does not start another loop.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    private final SSPEditorSerialQueue<SSPEditorThumbnailTaskBase> queue;
    private SSPEditorThumbnailTaskBase currentTask;
    private int status; // -1: cancelled 2: running 3: finished
    /**
     * Set when a task is enqueued while a cancel is still pending on a live loop, so the teardown
     * tick starts a fresh loop instead of leaving the new task waiting.
     */
    private boolean restartAfterCancel = false;
    private HandlerThread thread = null;
    private Handler handler = null;
    private final static String TAG = "SSPEditorThumbnailTaskQueue";

    public SSPEditorThumbnailTaskQueue() {
        queue = new SSPEditorSerialQueue<>();
    }

    /**
     * Drops every pending post, including this loop's own re-post and any dispatched task not yet
     * run, and quits the looper so the thread ends; clearing isRunning lets the next enqueue build
     * a new thread. Both callers hold the lock.
     */
    private void destroyHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
            handler = null;
        }
        if (thread != null) {
            thread = null;
        }

        isRunning.set(false);
    }

    /**
     * Reuses an existing thread and handler; isRunning becomes true only when a new handler is
     * made.
     */
    private Handler generateHandler() {
        if (thread == null) {
            thread = new HandlerThread("com.sspe.thumbnail.generator.queue");
            thread.start();
        }
        if (handler == null) {
            handler = new Handler(thread.getLooper());
            isRunning.set(true);
        }
        return handler;
    }

    /**
     * Only empties the queue and sets -1; the already dispatched task is cancelled by the loop on
     * its next tick, and if no loop is alive the next enqueue overwrites the -1.
     */
    public void cancelAllTasks() {
        synchronized (this) {
            queue.clearAll();
            status = -1;
        }
    }

    /**
     * Removes a matching pending entry without taking the lock and leaves currentTask untouched.
     */
    public void cancelGenerator(final Object obj) {
        queue.deleteTargetItem(obj);
    }

    public void enqueue(final SSPEditorThumbnailTaskBase task) {
        synchronized (this) {
            queue.enqueue(new SSPEditorLinkedNode<>(task));

            if (!isRunning.get()) {
                status = 2;
                // start the event queue
                final Handler handler = generateHandler();
                handler.post(this);
            } else if (status == -1) {
                // The running loop tears down on its next tick; it starts a new loop afterwards.
                restartAfterCancel = true;
            }
        }
    }

    @Override
    public void run() {
        try {
            switch (status) {
                case -1: {
                    // task is cancelled
                    SSPEditorLogger.i(TAG, "All Thumbnail tasks in queue cancelled");
                    if (currentTask != null) {
                        currentTask.cancelTask();
                        currentTask = null;
                    }
                    synchronized (this) {
                        destroyHandler();
                        if (restartAfterCancel) {
                            restartAfterCancel = false;
                            status = 2;
                            generateHandler().post(this);
                        }
                    }
                }
                return;
            }

            // update current event and run
            if (currentTask == null || !currentTask.getIsRunning()) {
                if (currentTask != null) {
                    currentTask.nativeRelease();
                    currentTask = null;
                }

                // If this timed dequeue returns nothing, the retry under the lock settles the end:
                // an enqueue that won the lock first is picked up there, and one that arrives
                // after teardown sees isRunning false and starts a new loop.
                SSPEditorLinkedNode<SSPEditorThumbnailTaskBase> next = queue.dequeue(1000);

                if (next == null || next.getItem() == null) {
                    // sync dequeue
                    synchronized (this) {
                        next = queue.dequeue();
                        if (next == null || next.getItem() == null) {
                            status = 3;
                            SSPEditorLogger.i(TAG, "All Thumbnail tasks in queue finished");
                            destroyHandler();
                            return;
                        }
                    }
                }
                currentTask = next.getItem();

                // Posted to the same looper, so the task runs on this thread between ticks and
                // never alongside another dispatched task.
                handler.post(currentTask);
            }

            handler.postDelayed(this, 5);
        } catch (final InterruptedException e) {
            SSPEditorLogger.e(TAG, "Event" + thread.getName() + "was interrupted" + e.getLocalizedMessage());
        }
    }
}
