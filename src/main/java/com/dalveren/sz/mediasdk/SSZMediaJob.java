/*
 * Holds the state of one media job: its id, an int status, a global config, several content
 * providers, stitch camera data and a list of SSZMediaCallBack observers. Each event method logs
 * with the job id and then forwards the event to every non-null registered callback in
 * registration order, adding the job id as an argument. A counter and a finish flag decide when
 * the job may be removed. requireLock raises the count, and requireRemoveLock lowers it and
 * reports true only once the count is at or below zero and markFinish has been called.
 */
package com.dalveren.sz.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.draftbox.DraftBoxResourceLoader;
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;
import com.dalveren.sz.mediasdk.load.CreatorInfoProvider;
import com.dalveren.sz.mediasdk.load.EffectsProvider;
import com.dalveren.sz.mediasdk.load.MagicLoader;
import com.dalveren.sz.mediasdk.load.MusicLibProvider;
import com.dalveren.sz.mediasdk.load.MusicProvider;
import com.dalveren.sz.mediasdk.load.TemplateProvider;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.upload.MediaUploadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SSZMediaJob {

    private static final String TAG = "SSZMediaManager";

    /**
     * Null callbacks and callbacks already present are skipped, so each observer hears each event
     * once. contains compares with equals, so a callback equal to a registered one is also
     * skipped.
     */
    public void addMediaCallBack(SSZMediaCallBack mediaCallBack) {
        MediaUtils.logInfo(TAG,
            "addMediaCallBack : mediaEditPageCallBack = " + (mediaCallBack == null ? "" : mediaCallBack) + "; jobId = " +
                jobId);
        if (mediaCallBack != null && !mediaCallBacks.contains(mediaCallBack)) {
            mediaCallBacks.add(mediaCallBack);
        }
    }

    /**
     * After this, events reach no one and shouldInterceptMediaOperation returns false.
     */
    public void clearMediaCallBack() {
        MediaUtils.logInfo(TAG, "clearMediaCallBack : jobId = " + jobId);
        mediaCallBacks.clear();
    }

    /**
     * Removes the first entry equal to the given callback; a callback that was never registered
     * leaves the list as it was.
     */
    public void unregisterObserver(SSZMediaCallBack mediaCallBack) {
        MediaUtils.logInfo(TAG, "unregisterObserver : mediaCallBack = " + mediaCallBack + "; jobId = " + jobId);
        mediaCallBacks.remove(mediaCallBack);
    }

    /**
     * Observers in registration order, which is also the order they are notified in; nulls are
     * kept out on add, yet every loop still checks for them.
     */
    private final List<SSZMediaCallBack> mediaCallBacks = new ArrayList<>();

    /**
     * Number of outstanding holds on the job; requireLock adds one and requireRemoveLock takes one
     * away, and the value may go below zero.
     */
    private final AtomicInteger removeLock = new AtomicInteger(0);
    /**
     * Set by markFinish and never cleared in this class; removal needs it together with a lock
     * count at or below zero.
     */
    private final AtomicBoolean requireFinish = new AtomicBoolean(false);

    private EffectsProvider effectsProvider;
    private DraftBoxResourceLoader draftBoxProvider;
    private TemplateProvider templateProvider;
    private MusicLibProvider musicLibProvider;
    private String jobId;
    /**
     * Left out of Java serialization by transient; hasStitchCameraData reports whether it has been
     * set.
     */
    private transient StitchCameraData stitchCameraData;

    public MediaEditPageCallBack getMediaEditPageCallBack() {
        return mediaEditPageCallBack;
    }

    public TemplateProvider getTemplateProvider() {
        return templateProvider;
    }

    public void setTemplateProvider(TemplateProvider templateProvider) {
        MediaUtils.logInfo(TAG,
            "setTemplateProvider : templateProvider = " + templateProvider + "; jobId = " + jobId);
        this.templateProvider = templateProvider;
    }

    private MusicProvider musicProvider;
    private MediaEditPageCallBack mediaEditPageCallBack;
    private MediaUploadTask mediaUploadTask;
    private MagicLoader magicProvider;
    private CreatorInfoProvider templateCreatorInfoProvider;
    private CreatorInfoProvider magicCreatorInfoProvider;

    private boolean hasCheckConfigParams;
    private SSZMediaGlobalConfig globalConfig;
    /**
     * An int code with no meaning assigned in this class; setStatus logs each change together with
     * the job id.
     */
    private int status;

    public EffectsProvider getEffectsProvider() {
        return effectsProvider;
    }

    public DraftBoxResourceLoader getDraftBoxProvider() {
        return draftBoxProvider;
    }

    public void setEffectsProvider(EffectsProvider effectsProvider) {
        MediaUtils.logInfo(TAG,
            "setEffectsProvider : effectsProvider = " + effectsProvider + "; jobId = " + jobId);
        this.effectsProvider = effectsProvider;
    }

    public void setDraftBoxProvider(DraftBoxResourceLoader draftBoxProvider) {
        MediaUtils.logInfo(TAG,
            "setDraftBoxProvider : draftBoxProvider = " + draftBoxProvider + "; jobId = " + jobId);
        this.draftBoxProvider = draftBoxProvider;
    }

    public void setMusicLibProvider(MusicLibProvider musicLibProvider) {
        MediaUtils.logInfo(TAG,
            "setMusicLibProvider : musicLibProvider = " + musicLibProvider + "; jobId = " + jobId);
        this.musicLibProvider = musicLibProvider;
    }

    public MusicLibProvider getMusicLibProvider() {
        return musicLibProvider;
    }

    @Deprecated
    public void setMediaEditPageCallBack(MediaEditPageCallBack callBack) {
        MediaUtils.logInfo(TAG,
            "setMediaEditPageCallBack : mediaEditPageCallBack = " + (callBack == null ? "" : callBack) + "; jobId = " +
                jobId);
        this.mediaEditPageCallBack = callBack;
    }

    public void setMediaUploadTask(MediaUploadTask mediaUploadTask) {
        MediaUtils.logInfo(TAG,
            "setMediaUploadTask : mediaUploadTask = " + mediaUploadTask + "; jobId = " + jobId);
        this.mediaUploadTask = mediaUploadTask;
    }

    public MediaUploadTask getMediaUploadTask() {
        return mediaUploadTask;
    }

    public void setMagicProvider(MagicLoader magicProvider) {
        MediaUtils.logInfo(TAG,
            "setMagicProvider : magicProvider = " + magicProvider + "; jobId = " + jobId);
        this.magicProvider = magicProvider;
    }

    public void setTemplateCreatorInfoProvider(CreatorInfoProvider templateCreatorInfoProvider) {
        MediaUtils.logInfo(TAG,
            "setTemplateCreatorInfoProvider : templateCreatorInfoProvider = " + templateCreatorInfoProvider +
                "; jobId = " + jobId);
        this.templateCreatorInfoProvider = templateCreatorInfoProvider;
    }

    public void setMagicCreatorInfoProvider(CreatorInfoProvider magicCreatorInfoProvider) {
        MediaUtils.logInfo(TAG,
            "setMagicCreatorInfoProvider : magicCreatorInfoProvider = " + magicCreatorInfoProvider + "; jobId = " +
                jobId);
        this.magicCreatorInfoProvider = magicCreatorInfoProvider;
    }

    public MagicLoader getMagicProvider() {
        return magicProvider;
    }

    public CreatorInfoProvider getTemplateCreatorInfoProvider() {
        return templateCreatorInfoProvider;
    }

    public CreatorInfoProvider getMagicCreatorInfoProvider() {
        return magicCreatorInfoProvider;
    }

    /**
     * Builds a default SSZMediaGlobalConfig on first use, so callers never get null. After
     * setGlobalConfig(null), the next call builds a fresh default again.
     */
    public SSZMediaGlobalConfig getGlobalConfig() {
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        return globalConfig;
    }

    public boolean isHasCheckConfigParams() {
        return hasCheckConfigParams;
    }

    public void setHasCheckConfigParams(boolean hasCheckConfigParams) {
        this.hasCheckConfigParams = hasCheckConfigParams;
        MediaUtils.logInfo(TAG,
            "setHasCheckConfigParams : hasCheckConfigParams = " + hasCheckConfigParams + " ; jobId = " + jobId);
    }

    public void setStatus(int status) {
        MediaUtils.logInfo(TAG, "setStatus : status = " + status + "; jobId = " + jobId);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The id is added to every log line and passed to every callback; it stays null until this is
     * called.
     */
    public void setJobId(String jobId) {
        MediaUtils.logInfo(TAG, "setJobId : jobId = " + jobId);
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setGlobalConfig(SSZMediaGlobalConfig globalConfig) {
        MediaUtils.logInfo(TAG,
            "setGlobalConfig : globalConfig = " + globalConfig + "; jobId = " + jobId);
        this.globalConfig = globalConfig;
    }

    /**
     * Null params are logged as an empty string but still passed to callbacks as null.
     */
    public void mediaDidReceiveEvent(String eventName, Object params) {
        MediaUtils.logInfo(TAG,
            "mediaDidReceiveEvent : eventName = " + eventName + "; params = " + (params == null ? "" : params) +
                "; jobId = " + jobId);
        for (SSZMediaCallBack mediaCallBack : mediaCallBacks) {
            if (mediaCallBack != null) {
                mediaCallBack.mediaDidReceiveEvent(jobId, eventName, params);
            }
        }
    }

    /**
     * type is passed on as the callback's sourceIndex, and stamp as the cover timestamp in
     * milliseconds.
     */
    public void mediaDidCompressFirstFrame(int type, boolean isSuccess, String path, long stamp) {
        MediaUtils.logInfo(TAG,
            "mediaDidCompressFirstFrame : sourceIndex = " + type + "; isSuccess = " + isSuccess + "; coverPath = " +
                path + "; coverTimestampMillis = " + stamp + "; jobId = " + jobId);
        for (SSZMediaCallBack mediaCallBack : mediaCallBacks) {
            if (mediaCallBack != null) {
                mediaCallBack.mediaDidCompressFirstFrame(jobId, type, isSuccess, path, stamp);
            }
        }
    }

    /**
     * A null result is still forwarded, and only the log line differs. Callbacks receive this
     * job's id, not the id stored in mediaResult.
     */
    public void mediaDidCompleteFromPage(SSZMediaResult mediaResult) {
        if (mediaResult != null) {
            MediaUtils.logInfo(TAG,
                "mediaDidCompleteFromPage : mediaResult.jobId = " + mediaResult.getJobId());
        } else {
            MediaUtils.logInfo(TAG, "mediaDidCompleteFromPage : mediaResult = null");
        }
        for (SSZMediaCallBack mediaCallBack : mediaCallBacks) {
            if (mediaCallBack != null) {
                mediaCallBack.mediaDidCompleteFromPage(jobId, mediaResult);
            }
        }
    }

    public void mediaDidCompleteUpload(final SSZMediaComposeModel mediaComposeModel) {
        MediaUtils.logInfo(TAG,
            "mediaDidCompleteUpload : mediaComposeModel = " + mediaComposeModel + "; jobId = " + jobId);
        for (SSZMediaCallBack mediaCallBack : mediaCallBacks) {
            if (mediaCallBack != null) {
                mediaCallBack.mediaDidCompleteUpload(jobId, mediaComposeModel);
            }
        }
    }

    public void mediaDidCompleteCompress(SSZMediaResultFile mediaCompressFile, int errorCode) {
        MediaUtils.logInfo(TAG,
            "mediaDidCompleteCompress : mediaCompressFile = " + mediaCompressFile + "; errorCode = " + errorCode +
                "; jobId = " + jobId);
        for (SSZMediaCallBack mediaCallBack : mediaCallBacks) {
            if (mediaCallBack != null) {
                mediaCallBack.mediaDidCompleteCompress(jobId, mediaCompressFile, errorCode);
            }
        }
    }

    public boolean shouldInterceptMediaOperation(Context context, int operate, Object params) {
        MediaUtils.logInfo(TAG,
            "shouldInterceptMediaOperation : operationId = " + operate + " ; params = " + params + " ; jobId = " +
                jobId);
        // Every callback is asked; the operation is intercepted if any of them asks for it.
        boolean result = false;
        for (SSZMediaCallBack mediaCallBack : mediaCallBacks) {
            if (mediaCallBack != null) {
                // result is placed after || so that each callback's method still runs after an
                // earlier one has returned true. If A returns true and B returns false, both are
                // called and the result is true.
                result =
                    mediaCallBack.shouldInterceptMediaOperation(context, operate, jobId, params) || result;
            }
        }
        // With no callbacks registered, this returns false.
        return result;
    }

    public void mediaOpenStitchFail(Context context, int errorCode) {
        MediaUtils.logInfo(TAG,
            "mediaOpenStitchFail jobId=" + jobId + "  errcode = " + errorCode);
        for (SSZMediaCallBack mediaCallBack : mediaCallBacks) {
            if (mediaCallBack != null) {
                mediaCallBack.mediaOpenStitchFail(context, jobId, errorCode);
            }
        }
    }

    /**
     * Hands each callback the context and the error code unchanged, together with this job's id.
     */
    public void mediaOpenDuetFail(Context context, int errorCode) {
        MediaUtils.logInfo(TAG,
            "mediaOpenStitchFail jobId=" + jobId + "  errcode = " + errorCode);
        for (SSZMediaCallBack mediaCallBack : mediaCallBacks) {
            if (mediaCallBack != null) {
                mediaCallBack.mediaOpenDuetFail(context, jobId, errorCode);
            }
        }
    }

    /**
     * Each call needs one matching requireRemoveLock, or the count stays above zero and the job is
     * never reported removable.
     */
    public void requireLock() {
        MediaUtils.logDebug(TAG, "MediaJobLock requireLock");
        removeLock.incrementAndGet();
    }

    /**
     * The count is lowered before the check, so it drops even when the result is false. Example:
     * after two requireLock calls and markFinish, the first call here gives 1 and false, and the
     * second gives 0 and true. Without markFinish the result is false even at 0. Extra calls push
     * the count negative and still report true once the job is finished.
     */
    public boolean requireRemoveLock() {
        int value = removeLock.decrementAndGet();
        MediaUtils.logDebug(TAG, "MediaJobLock requireRemoveLock value = " + value);
        return value <= 0 && requireFinish.get();
    }

    /**
     * Only sets the flag; the job is removed on a later requireRemoveLock, which also lowers the
     * count.
     */
    public void markFinish() {
        MediaUtils.logDebug(TAG, "MediaJobLock markFinish");
        requireFinish.set(true);
    }

    public void setStitchCameraData(StitchCameraData stitchCameraData) {
        this.stitchCameraData = stitchCameraData;
    }

    public StitchCameraData getStitchCameraData() {
        return stitchCameraData;
    }

    public boolean hasStitchCameraData() {
        return this.stitchCameraData != null;
    }

    public void setMusicProvider(MusicProvider musicProvider) {
        MediaUtils.logInfo(TAG,
            "setMusicProvider : musicProvider = " + musicProvider + "; jobId = " + jobId);
        this.musicProvider = musicProvider;
    }

    public MusicProvider getMusicProvider() {
        return musicProvider;
    }

    /**
     * trackEvent is passed unchanged to every callback along with this job's id.
     */
    public void mediaDidReceivePageTrackEvent(int eventId, final SSZMediaBaseTrackEvent trackEvent) {
        MediaUtils.logInfo(TAG,
            "mediaDidReceivePageTrackEvent : eventId = " + eventId + " ; jobId = " + jobId);
        for (SSZMediaCallBack mediaCallBack : mediaCallBacks) {
            if (mediaCallBack != null) {
                mediaCallBack.mediaDidReceivePageTrackEvent(eventId, jobId, trackEvent);
            }
        }
    }
}
