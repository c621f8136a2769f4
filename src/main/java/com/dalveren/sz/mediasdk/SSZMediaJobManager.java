/*
 * Adds job lifetime handling to SSZMediaManager. The shared instance is the manager's instance
 * cast to this type. A job is removed only through tryRemoveJob, and only after it has been marked
 * finished and its lock count has dropped to zero or below. clearJobData also empties process-wide
 * effect caches and resets the time statistics recorder.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.effects.TransitionEffectMemoryCache;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public class SSZMediaJobManager extends SSZMediaManager {
    /**
     * The cast throws ClassCastException if the shared SSZMediaManager instance is not an
     * SSZMediaJobManager.
     */
    public static SSZMediaJobManager getSharedInstance() {
        return (SSZMediaJobManager) SSZMediaManager.getInstance();
    }

    public void clearJobData(String jobId) {
        MagicEffectMemoryCache.getInstance().releaseAllCache();
        SSZMediaCacheManager.getInstance();
        TransitionEffectMemoryCache.getInstance().clear();
        SSZMediaJob mediaJob = getJob(jobId);
        if (mediaJob != null) {
            mediaJob.markFinish();
            // The job is marked finished first, so removal depends only on the lock count, which
            // this call also lowers by one. With no lock held, the count goes to -1 and the job is
            // removed.
            tryRemoveJob(jobId);
        }
        // Reset the time statistics recorder and detach it from the process lifecycle.
        TimeStatisticsRecorder recorder = TimeStatisticsRecorder.Holder.INSTANCE;
        MediaSDKProcessLifecycleObserver.getInstance().removeListener(recorder);
        recorder.typedDurations.clear();
        recorder.itemDownloadDurations.clear();
        recorder.currentPageDuration = null;
        recorder.currentUseDuration = null;
        recorder.currentResourceCompressDuration = null;
        recorder.currentTimeWrapper = null;
        MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder", "clear: clear data");
    }

    public void requireJobLock(String jobId) {
        SSZMediaJob mediaJob = getJob(jobId);
        if (mediaJob != null) {
            mediaJob.requireLock();
        }
    }

    /**
     * Marking the job finished and taking a lock in one synchronized step keeps it alive until a
     * matching tryRemoveJob drops the count back, and that call then removes it.
     */
    public synchronized void finishAndLockJob(String jobId) {
        SSZMediaJob mediaJob = getJob(jobId);
        if (mediaJob != null) {
            mediaJob.markFinish();
            mediaJob.requireLock();
        }
    }

    /**
     * An unknown job id is ignored; for a known job, the count is lowered whether or not the job
     * is removed.
     */
    public void tryRemoveJob(String jobId) {
        SSZMediaJob mediaJob = getJob(jobId);
        if (mediaJob != null && mediaJob.requireRemoveLock()) {
            removeJob(jobId);
        }
    }
}
