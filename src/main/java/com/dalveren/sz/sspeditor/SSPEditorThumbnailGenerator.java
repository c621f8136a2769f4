/*
 * Queues asynchronous thumbnail rendering for either one media file or an SSPEditorTimeline,
 * depending on which constructor is used. Each generator keeps its own render settings in a task
 * config. Every task it builds gets that config, its mode, the file path and the timeline, is
 * tagged with this generator, and goes onto a queue shared by all generators. Invalid requests
 * never reach the queue; the callback is answered at once with an error result instead.
 * Cancellation works for one generator or for every queued task.
 */
package com.dalveren.sz.sspeditor;

import com.dalveren.sz.sargeras.SSPEditorThumbnailTaskBase;
import com.dalveren.sz.sargeras.SSPEditorThumbnailTaskConfig;
import com.dalveren.sz.sargeras.SSPEditorThumbnailTaskQueue;
import com.dalveren.sz.sargeras.SSPEditorThumbnailTaskWithTimeRange;
import com.dalveren.sz.sargeras.SSPEditorThumbnailTaskWithTimes;
import com.dalveren.sz.sargeras.utils.NativeLibraryLoader;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

/**
 * 用于渲染Mp4文件指定时刻的缩略图
 * 浏览某一个视频的thumbnail并进行渲染
 */
public class SSPEditorThumbnailGenerator {
    /**
     * Set only by the single-file constructor; stays null in timeline mode.
     */
    private String filePath;
    /**
     * Static, so one queue serves every generator instance, and cancelAllThumbnailGeneration
     * reaches tasks from all of them.
     */
    private static SSPEditorThumbnailTaskQueue taskQueue = new SSPEditorThumbnailTaskQueue();
    private static final String TAG = "SSPEditorThumbnailGenerator";
    /**
     * Per-instance settings written by the setters below and handed to each task this generator
     * creates.
     */
    private SSPEditorThumbnailTaskConfig config = new SSPEditorThumbnailTaskConfig();
    /**
     * One of the SSPEditorThumbnailGeneratorMode values, fixed by the constructor and passed to
     * each task.
     */
    private int mode;
    private SSPEditorTimeline timeline;

    /**
     * 初始化 SSPEditorThumbnailGenerator(单文件模式)
     */
    public SSPEditorThumbnailGenerator(String path) {
        // Loads the native library first; a failed load is only logged and construction goes on.
        this.initGenerator();
        // An empty path is logged but still stored, and the mode is still set.
        if (path.length() == 0) {
            SSPEditorLogger.e(TAG, "Invalid file path");
        }
        this.filePath = path;
        this.mode = SSPEditorThumbnailGeneratorMode.SINGLE_FILE;
    }

    /**
     * 初始化 SSPEditorThumbnailGenerator(时间轴模式)
     */
    public SSPEditorThumbnailGenerator(SSPEditorTimeline timeline) {
        this.initGenerator();
        this.timeline = timeline;
        this.mode = SSPEditorThumbnailGeneratorMode.TIMELINE;
    }
    /**
     * Cancels every task in the shared queue, whichever generator enqueued it.
     */
    public static void cancelAllThumbnailGeneration() {
        taskQueue.cancelAllTasks();

        SSPEditorLogger.i(TAG, "Cancelled all thumbnail task in queue!");
    }
    private void initGenerator() {
        if (!NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            SSPEditorLogger.e(TAG, "isLoadedNative failed load so");
        }
    }

    /**
     * Rejects an invalid range up front, otherwise builds a range task and enqueues it; both the
     * path and the timeline are passed, and one of them is null depending on mode.
     */
    public void asynGenerateThumbnail(SSPEditorTimeRange timeRange, SSPEditorThumbnailGeneratorCallback callback) {
        if (!timeRange.isValid()) {
            SSPEditorLogger.e(TAG, "Invalid request timeRange, start:" + timeRange.start + " duration:" + timeRange.duration);
            // The error is reported synchronously on the caller's thread with task id -1, an empty
            // range, no clip and a FINISHED result carrying error -1; with a null callback only
            // the log remains.
            if (callback != null) {
                SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(-1, "Invalid time range, check if you set the params correctly", SSPEditorThumbnailGeneratorResultType.FINISHED);
                callback.generatorCallback(-1, SSPEditorThumbnailTaskBase.SSP_EDITOR_EMPTY_RANGE, null, result);
            }
            return;
        }

        SSPEditorThumbnailTaskWithTimeRange task = new SSPEditorThumbnailTaskWithTimeRange(config, mode);
        task.initThumbnailTask(filePath, timeline, timeRange, callback);
        // Records this generator on the task, the same object cancelThumbnailGeneration later
        // hands to the queue.
        task.setTarget(this);
        taskQueue.enqueue(task);
    }

    public void asynGenerateThumbnail(double[] times, SSPEditorThumbnailGeneratorCallback callback) {


        // An empty array is answered like an invalid range: an immediate FINISHED result with
        // error -1 and nothing enqueued.
        if (times.length == 0) {
            SSPEditorLogger.e(TAG, "There is not a display time point used to generate a thumbnail");

            if (callback != null) {
                SSPEditorThumbnailGeneratorResult result = new SSPEditorThumbnailGeneratorResult(-1, "Invalid time points, check if you set the params correctly", SSPEditorThumbnailGeneratorResultType.FINISHED);
                callback.generatorCallback(-1, SSPEditorThumbnailTaskBase.SSP_EDITOR_EMPTY_RANGE, null, result);
            }
            return;
        }

        SSPEditorThumbnailTaskWithTimes task = new SSPEditorThumbnailTaskWithTimes(config, mode);
        task.initThumbnailTask(filePath, timeline, times, callback);
        task.setTarget(this);
        taskQueue.enqueue(task);
    }

    /**
     * Asks the shared queue to cancel by this generator, the target set on each task it enqueued.
     */
    public void cancelThumbnailGeneration() {
        taskQueue.cancelGenerator(this);
    }

    public void enableCrossPlatform(boolean enable) {
        this.config.setCrossPlatformEnable(enable);
    }

    public SSPEditorThumbnailBlackDetectionConfig getBlackDetectionConfig() {
        return this.config.getBlackDetectionConfig();
    }

    public String getFilePath() {
        return filePath;
    }

    public double getInterval() {
        return this.config.getInterval();
    }

    public int getMaximumHeight() {
        return this.config.getMaximumHeight();
    }

    public int getMaximumWidth() {
        return this.config.getMaximumWidth();
    }

    public int getRenderHeight() {
        return this.config.getRenderHeight();
    }

    public int getRenderWidth() {
        return this.config.getRenderWidth();
    }

    public int getTolerance() {
        return this.config.getTolerance();
    }

    public void setBlackDetectionConfig(SSPEditorThumbnailBlackDetectionConfig detectionConfig) {
        this.config.setBlackDetectionConfig(detectionConfig);
    }

    public void setFlags(int flags) {
        this.config.setEffectFlags(flags);
    }

    public void setInterval(double interval) {
        this.config.setInterval(interval);
    }

    public void setMaximumHeight(int maximumHeight) {
        this.config.setMaximumHeight(maximumHeight);
    }

    public void setMaximumWidth(int maximumWidth) {
        this.config.setMaximumWidth(maximumWidth);
    }

    public void setRenderSize(int width, int height) {
        this.config.setRenderWidth(width);
        this.config.setRenderHeight(height);
    }

    public void setTolerance(int tolerance ) {
        this.config.setTolerance(tolerance);
    }

}
