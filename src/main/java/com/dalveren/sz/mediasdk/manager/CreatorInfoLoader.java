/*
 * Runs a sequence of creator-data load tasks, sending each by id to one of three abstract loaders
 * that subclasses implement. Async tasks are started back to back. The first sync task is started
 * and stops the loop, so the tasks after it wait until a retry resumes the same array. The array
 * itself records progress: started tasks are set to null, and taskIndex and currentTask remember
 * the last task started.
 */
package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public abstract class CreatorInfoLoader {
    /**
     * One load request: which loader to call, the callback it reports to, and whether later tasks
     * must wait for it.
     */
    public static class LoadTask {
        public int taskId;
        public TaskCallback taskCallback;
        public boolean isSync;
        public LoadTask(int taskId, TaskCallback taskCallback, boolean isSync) {
            this.taskId = taskId;
            this.taskCallback = taskCallback;
            this.isSync = isSync;
        }
    }

    public interface TaskCallback {
        void onSuccess(Object result);

        void onFailure(Object reason);

        void onRetry(String tag, LoadTask... loadTasks);
    }

    public int taskIndex;
    public LoadTask currentTask;
    public LoadTask[] tasks;
    /**
     * Default callback whose onRetry resumes a run: it nulls the entry at taskIndex, which is the
     * last task started, and reruns the array with the tag.
     */
    public TaskCallback taskCallback = new TaskCallback() {
        @Override
        public void onSuccess(Object result) {
            TaskCallbackDefaults.onSuccess(this, result);
        }

        @Override
        public void onFailure(Object reason) {
            TaskCallbackDefaults.onFailure(this, reason);
        }

        @Override
        public void onRetry(String tag, LoadTask... loadTasks) {
            // An index outside the array leaves it untouched and starts nothing.
            if (taskIndex >= loadTasks.length) {
                return;
            }
            loadTasks[taskIndex] = null;
            runTasksWithTag(tag, loadTasks);
        }
    };


    public void runTasks(LoadTask... loadTasks) {
        if (loadTasks == null) {
            return;
        }
        int size = loadTasks.length;
        // The last task is always made async, so a run never stops on it; this changes the
        // caller's task object.
        loadTasks[size - 1].isSync = false;
        tasks = loadTasks;
        // Example: [A async, B sync, C sync] starts A and nulls it, then starts B and returns,
        // leaving [null, B, C]; a retry then nulls B and, since C is forced async, starts C.
        for (int i = 0; i < size; i++) {
            if (loadTasks[i] != null) {
                currentTask = loadTasks[i];
                taskIndex = i;
                if (loadTasks[i].isSync) {
                    MediaUtils.logInfo("SSZMediaCreatorInfoLoader", "Sync task");
                    loadByTaskId(currentTask.taskId, currentTask.taskCallback);
                    return;
                } else {
                    MediaUtils.logInfo("SSZMediaCreatorInfoLoader", "Async Task");
                    //async task should clean before load
                    loadTasks[i] = null;
                    loadByTaskId(currentTask.taskId, currentTask.taskCallback);
                }
            }

        }

    }

    /**
     * This is the same walk as runTasks, with the tag passed to each loader; the array must be
     * non-null and non-empty.
     */
    public void runTasksWithTag(String tag, LoadTask... loadTasks) {
        int size = loadTasks.length;
        loadTasks[size - 1].isSync = false;
        tasks = loadTasks;
        for (int i = 0; i < size; i++) {
            if (loadTasks[i] != null) {
                currentTask = loadTasks[i];
                taskIndex = i;
                if (loadTasks[i].isSync) {
                    MediaUtils.logInfo("SSZMediaCreatorInfoLoader", "Sync task");
                    loadByTaskIdWithTag(tag, currentTask.taskId, currentTask.taskCallback);
                    return;
                } else {
                    MediaUtils.logInfo("SSZMediaCreatorInfoLoader", "Async Task");
                    //async task should clean before load
                    loadTasks[i] = null;
                    loadByTaskIdWithTag(tag, currentTask.taskId, currentTask.taskCallback);
                }
            }

        }

    }

    public final void loadByTaskId(int taskID, TaskCallback taskCallback) {
        MediaUtils.logInfo("SSZMediaCreatorInfoLoader", "TaskID: " + taskID);
        // Ids other than the three listed are logged and ignored, and no load starts.
        switch (taskID) {
            case 1000:
                loadCreatorInfo(null, taskCallback);
                break;
            case 1001:
                loadCreatorTemplate(null, taskCallback);
                break;
            case 10002:
                loadCreatorList(null, taskCallback);
                break;
            default:
                break;
        }
    }

    public final void loadByTaskIdWithTag(String tag, int taskID, TaskCallback taskCallback) {
        MediaUtils.logInfo("SSZMediaCreatorInfoLoader", "TaskID: " + taskID);
        switch (taskID) {
            case 1000:
                loadCreatorInfo(tag, taskCallback);
                break;
            case 1001:
                loadCreatorTemplate(tag, taskCallback);
                break;
            case 10002:
                loadCreatorList(tag, taskCallback);
                break;
            default:
                break;
        }
    }


    public abstract void loadCreatorInfo(String tag, TaskCallback taskCallback);

    public abstract void loadCreatorTemplate(String tag, TaskCallback taskCallback);

    public abstract void loadCreatorList(String tag, TaskCallback taskCallback);

}
