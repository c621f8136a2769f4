/*
 * Called last in Task2.finish, after the task has left runningTasks and its future is cancelled.
 */
package com.dalveren.threadpool;

public interface FinishListener {
    void onFinish();
}
