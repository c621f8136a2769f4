package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.task.LaunchTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The tasks of one launch config by key.
 */
public class TaskRegistry {
    public final Map<String, LaunchTask> tasks;

    public TaskRegistry(HashMap<String, LaunchTask> tasks) {
        this.tasks = tasks;
    }

    public LaunchTask get(String name) {
        return tasks.get(name);
    }
}
