/*
 * Keeps cancellable timeout tasks for one named manager, while every manager shares one static
 * single-thread scheduled executor. Tasks sit in a SparseArray keyed by int id, and taskIdsByTag
 * maps each tag to an id. A task that runs uncancelled with a non-null action posts a NetworkEvent
 * carrying EventCode(3) under its tag on the network bus, then calls cancelTimeout with its
 * action.
 */
package com.dalveren.app.manager;

import android.util.SparseArray;

import com.renvemex.network.app.policy.ConnectionPolicy;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventCode;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeoutManager {
    public static ScheduledThreadPoolExecutor timeoutExecutor;
    public String name;
    public SparseArray<TimeoutHolder> timeoutTasks = new SparseArray<>(100);
    public HashMap<String, Integer> taskIdsByTag = new HashMap<>();
    public AtomicInteger idCounter = new AtomicInteger(0);

    public static class TimeoutHolder {
        public TimeoutTask task;

        public TimeoutHolder(TimeoutTask timeoutTask) {
            this.task = timeoutTask;
        }
    }

    public class TimeoutTask implements Runnable {
        public String action;
        public boolean cancelled;
        public ConnectionPolicy policy;
        public String tag;

        public TimeoutTask(ConnectionPolicy connectionPolicy, String action, String tag) {
            this.policy = connectionPolicy;
            this.action = action;
            this.tag = tag;
            this.cancelled = false;
        }

        @Override // java.lang.Runnable
        public void run() {
            // The flag stops a task that cancelTimeout could no longer take off the executor
            // queue.
            if (!this.cancelled) {
                if (this.action != null) {
                    EventBus.post(this.tag, new NetworkEvent(this.action, new EventCode(3)), EventBus.BusType.NETWORK_BUS);
                    // This lookup uses the action string as the tag key.
                    TimeoutManager.this.cancelTimeout(this.action);
                }
            }
        }
    }

    public TimeoutManager(String name) {
        this.name = name;
        // Only the first manager creates the executor; later managers reuse it.
        if (timeoutExecutor == null) {
            timeoutExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                @Override // java.util.concurrent.ThreadFactory
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setName(new StringBuilder("timeout-handler-").append(System.currentTimeMillis()).toString());
                    // Priority 8 lies between Thread.NORM_PRIORITY (5) and MAX_PRIORITY (10).
                    thread.setPriority(8);
                    return thread;
                }
            });
        }
    }

    /**
     * Removes the tag first. Then, if its id still has a holder, it flags the task as cancelled
     * and removes it from both the executor and timeoutTasks. An unknown tag does nothing.
     */
    public void cancelTimeout(String tag) {
        if (this.taskIdsByTag.containsKey(tag)) {
            int intValue = this.taskIdsByTag.get(tag).intValue();
            this.taskIdsByTag.remove(tag);
            TimeoutHolder timeoutHolder = this.timeoutTasks.get(intValue);
            if (timeoutHolder != null) {
                TimeoutTask timeoutTask = timeoutHolder.task;
                timeoutTask.cancelled = true;
                timeoutExecutor.remove(timeoutTask);
                this.timeoutTasks.remove(intValue);
            }
        }
    }
}
