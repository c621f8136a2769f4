package com.dalveren.alpha.alphastart;

import android.app.Application;

import com.dalveren.alpha.alphastart.task.LaunchTaskRunner;
import com.dalveren.alpha.alphastart.task.project.LaunchProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a launch graph and tells the listener when the start task has finished.
 */
public class LaunchExecutionManager {
    public final LaunchTaskRunner.Callback listener;
    public final Application application;
    public final List<String> startTasks = new ArrayList<>();

    public LaunchExecutionManager(LaunchTaskRunner.Callback listener, Application application) {
        this.listener = listener;
        this.application = application;
    }

    public static LaunchExecutionManager create(LaunchTaskRunner.Callback listener, Application application) {
        return new LaunchExecutionManager(listener, application);
    }

    public void setStartTask(String task) {
        startTasks.add(task);
    }

    public void start(LaunchProject project) {
        new LaunchTaskRunner(project, listener, ProcessNames.current(application), startTasks).run();
    }
}
