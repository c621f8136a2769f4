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
}
