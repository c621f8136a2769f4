package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.task.LaunchTaskRunner;

/**
 * A process's launch config: registers its tasks by key and launches its graph. A config
 * implements one of the two launch forms; the other hands on to it.
 */
public interface LaunchStarter {

    void registerTasks();

    default void launch(LaunchTaskRunner.Callback callback) {
        if (callback instanceof LaunchTaskRunner.Callback2) {
            launch((LaunchTaskRunner.Callback2) callback);
        }
    }

    default void launch(LaunchTaskRunner.Callback2 callback) {
        launch((LaunchTaskRunner.Callback) callback);
    }
}
