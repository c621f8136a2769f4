/*
 * Binds a runner, a task name and a JSON payload into a Runnable whose run passes all three to the
 * static LaunchTaskRunner.runTask.
 */
package com.dalveren.alpha.alphastart.task;

import com.google.gson.JsonObject;

public final class TaskRunnable implements Runnable {
    public final LaunchTaskRunner runner;
    public final String taskName;
    public final JsonObject payload;

    public TaskRunnable(LaunchTaskRunner runner, String task, JsonObject payload) {
        this.runner = runner;
        this.taskName = task;
        this.payload = payload;
    }

    @Override
    public void run() {
        LaunchTaskRunner.runTask(runner, taskName, payload);
    }
}
