package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

/** Told why a task failed (a SplitInstallException carries the error code). */
public interface TaskFailureListener {
    void onFailure(Exception exception);
}
