package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

/** Told the result of a task that succeeded. */
public interface TaskSuccessListener<T> {
    void onSuccess(T result);
}
