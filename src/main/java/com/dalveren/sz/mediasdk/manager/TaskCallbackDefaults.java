package com.dalveren.sz.mediasdk.manager;

/* Default implementations of the optional CreatorInfoLoader.TaskCallback methods. */
public final class TaskCallbackDefaults {

    private TaskCallbackDefaults() {
    }

    /**
     * The success and failure defaults do nothing, so a callback only reacts to what it
     * overrides; CreatorInfoLoader's own callback only acts on retries.
     */
    public static void onSuccess(CreatorInfoLoader.TaskCallback callback, Object result) {
    }

    public static void onFailure(CreatorInfoLoader.TaskCallback callback, Object reason) {
    }

    /**
     * A callback that does not own a loader has nothing to resume, so the default retry does
     * nothing; only CreatorInfoLoader's own callback clears the halted task and runs again.
     */
    public static void onRetry(CreatorInfoLoader.TaskCallback callback, String tag, CreatorInfoLoader.LoadTask... loadTasks) {
    }
}
