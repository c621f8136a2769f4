package com.dalveren.alpha.alphastart;

import android.app.Application;
import android.util.Log;

import com.dalveren.alpha.alphastart.task.LaunchTaskRunner;
import com.dalveren.alpha.alphastart.task.project.LaunchProject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts a launch graph, tells the callback when the tracked tasks have finished, and reports
 * the launch timings collected in AlphaLaunchTracker.
 */
public class AlphaTracker {
    private static final String TAG = "AlphaTracker";
    private static AlphaTracker instance;

    public final LaunchTaskRunner.Callback callback;
    public final Application application;
    public final List<String> trackedTasks = new ArrayList<>();

    public AlphaTracker(LaunchTaskRunner.Callback callback, Application application) {
        this.callback = callback;
        this.application = application;
    }

    public static synchronized AlphaTracker create(LaunchTaskRunner.Callback callback, Application application) {
        instance = new AlphaTracker(callback, application);
        return instance;
    }

    public static synchronized AlphaTracker getInstance() {
        if (instance == null) {
            instance = new AlphaTracker(null, null);
        }
        return instance;
    }

    public void addTask(String task) {
        trackedTasks.add(task);
    }

    public void start(LaunchProject project) {
        new LaunchTaskRunner(project, callback, ProcessNames.current(application), trackedTasks).run();
    }

    /**
     * Writes each launch event's time (ms since launchStart) to the log.
     */
    public void report(Map<String, ?> events, long launchStart) {
        for (Map.Entry<String, ?> entry : events.entrySet()) {
            Log.i(TAG, "launch " + launchStart + " " + entry.getKey() + "=" + entry.getValue());
        }
    }
}
