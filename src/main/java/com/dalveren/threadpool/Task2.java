/*
 * Runnable wrapper that executes a TaskBody on a pool thread and reports the outcome on the
 * Android main thread. run moves an atomic state from IDLE to RUNNING and then to SUCCEED or
 * FAILED, or tries CANCELLING to CANCELLED on InterruptedException, and posts a SuccessTask,
 * ErrorTask or CancelTask. Those steps, or run itself when a state check fails, call finish.
 */
package com.dalveren.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class Task2<T> implements Runnable {

    public static final String TAG = Task2.class.getSimpleName();

    // IDLE: task to be executed
    // RUNNING: invoke {@TaskBody#onDoTask}
    // SUCCEED: callback {@SuccessListener#onSuccess}
    // FAILED: callback {@ErrorListener#onError}
    // CANCELLING -> CANCELLED: worker interrupted, callback {@CancelListener#onCancel}
    private static final int IDLE = 0;
    private static final int CANCELLING = 2;
    private static final int CANCELLED = 3;
    private static final int FAILED = 4;
    private static final int SUCCEED = 5;
    private static final int RUNNING = 1;

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public TaskBody<T> body;
    public SuccessListener<T> successListener;
    public CancelListener cancelListener;
    public ErrorListener errorListener;
    public FinishListener finishListener;

    public AtomicInteger state = new AtomicInteger(IDLE);
    public boolean repeating = false;
    public ScheduledFuture scheduledFuture;

    public Task2() {
    }

    /**
     * When already on the main thread the callback runs inline and synchronously; otherwise it is
     * posted to the main handler's queue.
     */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public void finish() {
        try {
            Queue<Task2> runningTasks = TaskScheduler.SchedulerHolder.INSTANCE.runningTasks;
            if (runningTasks != null) {
                runningTasks.remove(this);
            }
            if (scheduledFuture != null) {
                boolean interrupt = true;
                // Passing true interrupts a worker that is mid-run, and cancelling also stops
                // further fixed-rate firings.
                scheduledFuture.cancel(interrupt);
            }
            scheduledFuture = null;

            if (finishListener != null) {
                finishListener.onFinish();
            }
        } catch (Throwable e) {
            e.toString();
        }
    }

    @Override
    public void run() {

        try {

            Thread thread = Thread.currentThread();
            // A fixed-rate task stays RUNNING between firings. The first firing wins the IDLE to
            // RUNNING swap, and later firings pass through the repeating clause. A non-repeating
            // task that is run again finds a state other than IDLE and is finished.
            boolean capture = state.compareAndSet(IDLE, RUNNING) || (repeating && state.get() == RUNNING);
            if (!capture) {
                finish();
                return;
            }

            // With no body, run returns without any callback, and the task stays RUNNING and
            // listed in runningTasks.
            if (body == null) {
                return;
            }

            T result = body.onDoTask();
            if (repeating) {
                if (state.get() != RUNNING) {
                    finish();
                    return;
                }
            } else if (!state.compareAndSet(RUNNING, SUCCEED)) {
                finish();
                return;
            }

            runOnMain(new SuccessTask(this, result));

        } catch (InterruptedException e) {
            // CancelTask is posted whether or not this swap succeeds.
            state.compareAndSet(CANCELLING, CANCELLED);
            runOnMain(new CancelTask(this));

        } catch (Throwable error) {
            state.compareAndSet(RUNNING, FAILED);
            runOnMain(new ErrorTask(this, error));
        }
    }
}
