package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

/**
 * A running split install operation; its outcome goes to the listeners added here.
 */
public interface SplitInstallTask<T> {
    SplitInstallTask<T> onSuccess(TaskSuccessListener<T> listener);

    SplitInstallTask<T> onFailure(TaskFailureListener listener);
}
