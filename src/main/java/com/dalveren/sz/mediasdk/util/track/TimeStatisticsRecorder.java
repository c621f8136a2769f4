/*
 * Process-wide singleton, reached through Holder.INSTANCE, that times the steps of a creation job
 * and reports the results as tracking events. It holds one current timer each for the job's
 * overall flow, the current page and resource compression, plus a stage record and a map of
 * per-item download timers keyed by jobId and item id. Start methods create or reuse these timers.
 * Stop-and-upload methods end a timer, clear its field, and build a report task whose business id
 * is parsed from the jobId; the task is invoked only when the reporter's track type passes the V2
 * check. recordJobCreateTime registers the recorder for process lifecycle callbacks, which end the
 * page and full-flow timers on background and restart them on foreground.
 */
package com.dalveren.sz.mediasdk.util.track;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadException;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * recordJobCreateTime is the only method here that adds this object as a lifecycle listener.
 */
public class TimeStatisticsRecorder implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {
    /**
     * Set on every switch to background (and by recordPermissionDialogShown) and kept true after returning to foreground. Only
     * recordJobCreateTime and clearInternal reset it, so it shows whether the job went to
     * background at any point.
     */
    public boolean wasInBackground;

    public final Map<String, SimpleTrackEvent> typedDurations = new HashMap<>();
    /** 素材/子功能模型统计时长汇总，key = jobId_itemId */
    public final Map<String, NestedTrackEntry> itemDownloadDurations = new HashMap<>();
    /** 页面时长统计 */
    public DualTaggedTrackEntry currentPageDuration;
    /** 整体流程时长统计*/
    public TaggedTrackEntry currentUseDuration;
    /** 分阶段耗时统计 */
    public DurationRecord currentTimeWrapper;
    /** 素材/子功能模型下载 */
    public SimpleTrackEvent currentItemDownloadRecord;
    /** 应用当前是否处于后台 */
    public boolean isInBackground;
    /** 资源压缩 */
    public SingleTaggedTrackEntry currentResourceCompressDuration;
    /** 模板处理时长: tag, jobId and templateId, started when the template preview saves */
    public SingleTaggedTrackEntry templateProcessTracker;

    /**
     * Private so the single instance is the one held by Holder.
     */
    private TimeStatisticsRecorder() {
    }

    /**
     * Clears isInBackground but leaves wasInBackground set, so the stage record still shows that
     * the job left the foreground. Only the full-flow and page timers are restarted; compression
     * and item download timers are not touched by lifecycle changes.
     */
    @Override
    public void onForeground2() {
        MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder", "onAppChangeToForeground");
        isInBackground = false;
        // track -- 整体流程时长
        if (currentUseDuration != null) {
            MediaUtils.logInfo("SSZMediaTime_create_full_duration", "onAppChangeToForeground: startRecord full use for jobId = " + currentUseDuration.name);
            // Restarts the same entry that onBackground2 ended, so the job id and label kept in it
            // stay unchanged across the switch.
            currentUseDuration.startRecord();
        }
        // track -- 页面停留时长
        if (currentPageDuration != null) {
            MediaUtils.logInfo("SSZMediaTime_page_time", "onAppChangeToForeground: startRecord for currentPage, jobId = " + currentPageDuration.name
                    + " page = " + currentPageDuration.label);
            currentPageDuration.startRecord();
        }
    }

    /**
     * Ends the page timer and then the full-flow timer; each is restarted by onForeground2 if the
     * field is still set then.
     */
    @Override
    public void onBackground2() {
        MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder", "onAppChangeToBackground");
        // Sticky flag: it stays true after returning to foreground until recordJobCreateTime or
        // clearInternal resets it.
        wasInBackground = true;
        isInBackground = true;
        // track -- 页面停留时长
        if (currentPageDuration != null) {
            MediaUtils.logInfo("SSZMediaTime_page_time", "onAppChangeToBackground: stopRecord for currentPage, jobId = " + currentPageDuration.name
                    + " page = " + currentPageDuration.label);
            currentPageDuration.endRecord();
        }
        // track -- 整体流程时长
        if (currentUseDuration != null) {
            MediaUtils.logInfo("SSZMediaTime_create_full_duration", "onAppChangeToBackground: stopRecord full use for jobId = " + currentUseDuration.name);
            currentUseDuration.endRecord();
        }
    }

    /**
     * track 取消记录素材/子功能模型下载耗时
     *
     * @param jobId
     * @param itemId
     */
    public void cancelItemDownload(String jobId, String itemId) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_item_download",
                    "cancelRecordItemDownload: jobId is empty, jobId = " + jobId);
            return;
        }
        if (TextUtils.isEmpty(itemId)) {
            MediaUtils.logInfo("SSZMediaTime_item_download",
                    "cancelRecordItemDownload: itemId is empty, itemId = " + itemId);
            return;
        }
        // Same "jobId_itemId" key format as the start, stop and upload methods; all four must
        // build it identically to reach the same entry.
        String key = jobId + "_" + itemId;
        NestedTrackEntry itemDownloadRecord = itemDownloadDurations.remove(key);
        MediaUtils.logInfo("SSZMediaTime_item_download", "cancelRecordItemDownload: jobId = " + jobId + " itemId = " + itemId
                + " is removed? " + (itemDownloadRecord != null));
    }

    /**
     * 耗时统计完成，清除位于内存中的数据
     * @param jobId
     */
    public final void clearInternal(String jobId) {
        if (currentTimeWrapper == null) {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder","clearInternal: currentTimeStatisticsWrapper is already null");
            return ;
        }
        if (jobId != null && !jobId.equals(currentTimeWrapper.name)) {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder",
                    "clearInternal: the jobId does not match, input jobId = " + jobId + " original jobId = " + currentTimeWrapper.name);
            return;
        }
        currentTimeWrapper = null;
        wasInBackground = false;
        MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder", "clearInternal: clear statistics");
    }

    /**
     * track 记录创建时间点
     *
     * @param jobId     创建任务唯一 id
     * @param timeMillis 时间戳
     */
    public void recordJobCreateTime(String jobId, long timeMillis) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder", "recordJobCreateTime: empty jobId, jobId = " + jobId);
            return;
        }
        if (currentTimeWrapper == null) {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder", "recordJobCreateTime: create new TimeStatisticsWrapper");
            currentTimeWrapper = new DurationRecord(jobId);
        } else if (!jobId.equals(currentTimeWrapper.name)) {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder",
                    "recordJobCreateTime: already has TimeStatisticsWrapper, ignore new jobId, new jobId = " + jobId + " old jobId = " + currentTimeWrapper.name
                    + " timeMillis = " + timeMillis);
            return;
        }
        MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder", "recordJobCreateTime: jobId = " + jobId + " timeMillis = " + timeMillis);
        currentTimeWrapper.startTime = timeMillis;
        // Starting or restarting the record forgets earlier background switches and permission
        // dialogs.
        wasInBackground = false;
        // Registers for lifecycle callbacks on each accepted call, so background switches from
        // here on set wasInBackground.
        MediaSDKProcessLifecycleObserver.getInstance().addListener(this);
    }

    /**
     * The system permission dialog was shown for the job: the wait for the user's answer falls
     * inside the open-to-first-frame stages, so the job's stage record is kept from upload the same
     * way as after a switch to background. Another job's record is left as it is.
     */
    public void recordPermissionDialogShown(String jobId) {
        // A null or different jobId fails the equals check, so the flag is set only for the job
        // that owns the current stage record.
        if (currentTimeWrapper == null || !currentTimeWrapper.name.equals(jobId)) {
            MediaUtils.logInfo("SSZMediaTimeStatisticsRecorder", "recordPermissionDialogShown: no record for jobId = " + jobId);
            return;
        }
        wasInBackground = true;
    }

    /**
     * track 开始记录整体流程时长
     *
     * @param jobId      创建任务唯一 id
     * @param createType mediaTrackCreate 标识
     */
    public void startFullUseDuration(String jobId, String createType) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_create_full_duration", "startRecordFullUseDuration: empty jobId, jobId = " + jobId);
            return;
        }
        if (currentUseDuration == null) {
            MediaUtils.logInfo("SSZMediaTime_create_full_duration", "startRecordFullUseDuration: currentUseDuration == null");
        } else if (!jobId.equals(currentUseDuration.name)) {
            MediaUtils.logInfo("SSZMediaTime_create_full_duration", "startRecordFullUseDuration: already has useDuration, "
                    + "new jobId = " + jobId + " old jobId = " + currentUseDuration.name);
        }
        MediaUtils.logInfo("SSZMediaTime_create_full_duration", "startRecordFullUseDuration: start record full use duration, jobId = " + jobId
                + " createType = " + createType);

        // The label holds createType, which stopAndUploadFullUseDuration reads back for the
        // report.
        currentUseDuration = new TaggedTrackEntry("SSZMediaTime_create_full_duration", jobId, createType);
        currentUseDuration.startRecord();
    }

    /**
     * track 记录下载素材/子功能模型开始时间
     *
     * @param jobId        创建任务唯一 id
     * @param displayId 素材 id
     * @param functionName 子功能 key
     */
    public void startItemDownload(String jobId, String displayId, String functionName) {
        // Plain item download: empty page suffix, and the outer (resource) timer rather than the
        // inner model timer.
        startItemDownloadWithSuffix(jobId, displayId, functionName, "", false);
    }

    /**
     * One entry per "jobId_itemId" key is created on first start and reused afterwards. Later
     * calls for the same key therefore keep the functionName and suffix given the first time.
     * requirePreFill false starts the entry's own timer. True starts its inner timer, and does
     * nothing if the entry has no inner timer.
     */
    public void startItemDownloadWithSuffix(String jobId, String displayId, String functionName, String mediaTrackFromPage, boolean requirePreFill) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_item_download", "startRecordItemDownload: jobId is empty, jobId = " + jobId);
            return;
        }
        if (TextUtils.isEmpty(displayId)) {
            MediaUtils.logInfo("SSZMediaTime_item_download", "startRecordItemDownload: itemId is empty, itemId = " + displayId);
            return;
        }
        String key = jobId + "_" + displayId;
        NestedTrackEntry nestedTrackEntry = itemDownloadDurations.get(key);
        MediaUtils.logInfo("SSZMediaTime_item_download", "startRecordItemDownload: jobId = " + jobId + " itemId = " + displayId
                + " functionName = " + functionName + " isModelFile = " + requirePreFill);
        // A new entry is put in the map before starting, so stopRecordItemDownload and
        // uploadItemDownloadDuration can find it by the same key.
        if (nestedTrackEntry == null) {
            nestedTrackEntry = new NestedTrackEntry("SSZMediaTime_item_download", jobId, functionName, displayId, mediaTrackFromPage);
            itemDownloadDurations.put(key, nestedTrackEntry);
        }
        if (!requirePreFill) {
            nestedTrackEntry.startRecord();
        } else {
            RecordTimer innerEntry = nestedTrackEntry.innerEntry;
            if (innerEntry != null) {
                innerEntry.startRecord();
            }
        }
    }

    /**
     * The isModelFile flag selects the inner timer of the shared entry, so resource and model
     * times for one item are kept in the same entry.
     */
    public void startModelItemDownload(String jobId, String itemId, String functionName, boolean isModelFile) {
        startItemDownloadWithSuffix(jobId, itemId, functionName, "", isModelFile);
    }

    /**
     * track 记录页面显示时长
     *
     * @param jobId        创建任务唯一 id
     * @param currentPage 当前页面
     * @param prevPage   上一页面
     */
    public void startPageTime(String jobId, String currentPage, String prevPage) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_page_time", "startRecordPageTime: jobId is empty, jobId = " + jobId);
            return;
        }

        if (currentPageDuration == null) {
            MediaUtils.logInfo("SSZMediaTime_page_time", "startRecordPageTime: no page before" + ", jobId = " + jobId
                    + " currentPage = " + currentPage);
            if (!TextUtils.isEmpty(currentPage)) {
                currentPageDuration = new DualTaggedTrackEntry("SSZMediaTime_page_time", jobId, currentPage, prevPage);
                currentPageDuration.startRecord();
            }
        } else if (!TextUtils.isEmpty(currentPage) && currentPage.equals(currentPageDuration.label)) {
            MediaUtils.logInfo("SSZMediaTime_page_time", "startRecordPageTime: the page is being recorded"
                    + ", pageName = " + currentPageDuration.label);
        } else {
            MediaUtils.logInfo("SSZMediaTime_page_time", "startRecordPageTime: has page before, new jobId = " + jobId
                    + " new page = " + currentPage + " old page = " + currentPageDuration.label);
            // stopAndUploadPageTime checks the new jobId; if the held page belongs to a different
            // job, it returns without reporting, and the assignment below replaces that page
            // unreported.
            stopAndUploadPageTime(jobId);
            if (TextUtils.isEmpty(currentPage)) {
                currentPageDuration = null;
            } else {
                currentPageDuration = new DualTaggedTrackEntry("SSZMediaTime_page_time", jobId, currentPage, prevPage);
                currentPageDuration.startRecord();
            }
        }
    }

    /**
     * track 记录资源压缩时长
     *
     * @param jobId       创建任务唯一 id
     * @param loadingType 压缩类型
     */
    public void startResourceCompressDuration(String jobId, String loadingType) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_resource_compress", "startRecordResourceCompressDuration: jobId is empty, jobId = " + jobId);
            return;
        }
        if (TextUtils.isEmpty(loadingType)) {
            MediaUtils.logInfo("SSZMediaTime_resource_compress", "startRecordResourceCompressDuration: loadingType is empty, loadingType = " + loadingType);
            return;
        }

        MediaUtils.logInfo("SSZMediaTime_resource_compress", "startRecordResourceCompressDuration: "
                + "jobId = " + jobId + " loadingType = " + loadingType);

        currentResourceCompressDuration = new SingleTaggedTrackEntry("SSZMediaTime_resource_compress", jobId, loadingType);
        currentResourceCompressDuration.startRecord();
    }

    /**
     * track stopAndUpload 全流程耗时
     *
     * @param jobId     创建任务唯一 id
     * @param page      当前页面
     * @param emptyFlag
     */
    public void stopAndUploadFullUseDuration(String jobId, String page, String emptyFlag) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_create_full_duration",
                    "stopAndUploadFullUseDuration: empty jobId, jobId = " + jobId);
            return;
        }
        if (currentUseDuration == null) {
            MediaUtils.logInfo("SSZMediaTime_create_full_duration",
                    "stopAndUploadFullUseDuration: currentUseDuration == null");
            return;
        }
        if (!jobId.equals(currentUseDuration.name)) {
            MediaUtils.logInfo("SSZMediaTime_create_full_duration",
                    "stopAndUploadFullUseDuration: already has useDuration, new jobId = " + jobId + " old jobId = " + currentUseDuration.name);
            return;
        }
        currentUseDuration.endRecord();
        TaggedTrackEntry useDuration = currentUseDuration;
        String createType = useDuration.label;
        long duration = useDuration.getTotalDuration();
        MediaUtils.logInfo("SSZMediaTime_create_full_duration",
                "stopAndUploadFullUseDuration: jobId = " + jobId + " createType = " + createType + " duration = " + duration);
        currentUseDuration = null;

        MediaTrackReporter manager = MediaTrackReporter.SingletonHolder.INSTANCE;
        // Business id is derived from the jobId string, so every report for a job carries the same
        // value.
        int businessId = StickerUtils.parseBusinessIdInt(jobId);
        CreateFullDurationTrack task = new CreateFullDurationTrack(manager, businessId, page, emptyFlag, createType, duration);
        // Only the V2 check below decides whether the task is invoked.
        SSZTrackTypeUtils.isSupportV1(manager.trackType);
        if (SSZTrackTypeUtils.isSupportV2(manager.trackType)) {
            task.invoke();
        }
    }

    /**
     * 停止页面停留时长
     *
     * @param jobId 创建任务唯一 id
     */
    public void stopAndUploadPageTime(String jobId) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_page_time", "stopAndUploadPageTime: jobId is empty, jobId = " + jobId);
            return;
        }
        if (currentPageDuration == null) {
            MediaUtils.logInfo("SSZMediaTime_page_time", "stopAndUploadPageTime: currentPageUseDuration is null for jobId = " + jobId);
            return;
        }
        if (!jobId.equals(currentPageDuration.name)) {
            MediaUtils.logInfo("SSZMediaTime_page_time", "stopAndUploadPageTime: already has useDuration, but jobId not match"
                    + ", new jobId = " + jobId + " old jobId = " + currentPageDuration.name);
            return;
        }
        currentPageDuration.endRecord();
        DualTaggedTrackEntry pageDuration = currentPageDuration;
        String pageName = pageDuration.label;
        String prePageName = pageDuration.extra;
        long duration = pageDuration.getTotalDuration();
        MediaUtils.logInfo("SSZMediaTime_page_time", "stopAndUploadPageTime: stop and upload record for jobId = " + jobId
                + " pageName = " + pageName + " prePageName = " + prePageName + " duration = " + duration);
        currentPageDuration = null;

        MediaTrackReporter manager = MediaTrackReporter.SingletonHolder.INSTANCE;
        int businessId = StickerUtils.parseBusinessIdInt(jobId);
        // Fields this recorder does not track are sent as empty strings; the jobId is passed as
        // the creation id.
        PageTimeTrack task = new PageTimeTrack(manager, businessId, pageName, prePageName, "", duration, "", "", "", "", jobId);
        SSZTrackTypeUtils.isSupportV1(manager.trackType);
        if (SSZTrackTypeUtils.isSupportV2(manager.trackType)) {
            task.invoke();
        }
    }

    /**
     * track stopAndUpload 资源压缩耗时
     * @param jobId 创建任务唯一 id
     * @param currentPage 当前页面
     * @param prePage 上一页面
     */
    public void stopAndUploadResourceCompressDuration(String jobId, String currentPage, String prePage) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_resource_compress",
                    "stopAndUploadResourceCompressDuration: jobId is empty, jobId = " + jobId);
            return;
        }
        if (currentResourceCompressDuration == null) {
            MediaUtils.logInfo("SSZMediaTime_resource_compress",
                    "stopAndUploadResourceCompressDuration: currentResourceCompressDuration == null");
            return;
        }
        if (!jobId.equals(currentResourceCompressDuration.name)) {
            MediaUtils.logInfo("SSZMediaTime_resource_compress",
                    "stopAndUploadResourceCompressDuration: already has resourceCompressDuration, new jobId = "
                    + jobId + " old jobId = " + currentResourceCompressDuration.name);
            return;
        }
        if (currentResourceCompressDuration != null) {
            currentResourceCompressDuration.endRecord();
            long duration = currentResourceCompressDuration.getTotalDuration();
            String loadingType = currentResourceCompressDuration.label;
            MediaUtils.logInfo("SSZMediaTime_resource_compress", "stopAndUploadResourceCompressDuration: jobId " + jobId
                    + " loadingType = " + loadingType + " duration = " + duration);
            // Cleared before reporting, so a repeated stop for the same job finds nothing and
            // sends nothing.
            currentResourceCompressDuration = null;

            MediaTrackReporter manager = MediaTrackReporter.SingletonHolder.INSTANCE;
            int businessId = StickerUtils.parseBusinessIdInt(jobId);
            MediaLibraryLoadingTracker task = new MediaLibraryLoadingTracker(manager, businessId, currentPage, prePage,
                    jobId, loadingType, duration);
            SSZTrackTypeUtils.isSupportV1(manager.trackType);
            if (SSZTrackTypeUtils.isSupportV2(manager.trackType)) {
                task.invoke();
            }
        }
    }

    /**
     * track 停止记录素材/子功能模型下载耗时
     *
     * @param jobId       创建任务唯一 id
     * @param itemId      素材 id
     * @param isModelFile 是否为子功能模型
     */
    public void stopRecordItemDownload(String jobId, String itemId, boolean isModelFile) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_item_download", "stopRecordItemDownload: jobId is empty, jobId = " + jobId);
            return;
        }
        if (TextUtils.isEmpty(itemId)) {
            MediaUtils.logInfo("SSZMediaTime_item_download", "stopRecordItemDownload: itemId is empty, itemId = " + itemId);
            return;
        }
        String key = jobId + "_" + itemId;
        NestedTrackEntry nestedTrackEntry = itemDownloadDurations.get(key);
        MediaUtils.logInfo("SSZMediaTime_item_download", "stopRecordItemDownload: jobId = " + jobId + " itemId = " + itemId
                + " isModelFile = " + isModelFile);
        if (nestedTrackEntry != null) {
            if (!isModelFile) {
                nestedTrackEntry.endRecord();
            } else {
                RecordTimer innerEntry = nestedTrackEntry.innerEntry;
                if (innerEntry != null) {
                    innerEntry.endRecord();
                }
            }
        } else {
            MediaUtils.logInfo("SSZMediaTime_item_download", "stopRecordItemDownload: not find itemDownloadDuration");
        }
    }

    /**
     * track 上报素材/子功能模型下载耗时
     *
     * @param jobId       创建任务唯一 id
     * @param itemId      素材 id
     * @param currentPage 当前页面
     * @param prePage     上一页面
     */
    public void uploadItemDownloadDuration(String jobId, String itemId, String currentPage, String prePage) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_item_download", "uploadItemDownloadDuration: jobId is empty, jobId = " + jobId);
            return;
        }
        if (TextUtils.isEmpty(itemId)) {
            MediaUtils.logInfo("SSZMediaTime_item_download", "uploadItemDownloadDuration: itemId is empty, itemId = " + itemId);
            return;
        }
        String key = jobId + "_" + itemId;
        NestedTrackEntry nestedTrackEntry = itemDownloadDurations.remove(key);
        if (nestedTrackEntry != null) {
            long resourceDuration = nestedTrackEntry.getTotalDuration();
            RecordTimer innerEntry = nestedTrackEntry.innerEntry;
            long modelDuration;
            // An entry without an inner timer counts as zero model time, so only the resource time
            // can trigger the report.
            if (innerEntry == null) {
                modelDuration = 0L;
            } else {
                modelDuration = innerEntry.getTotalDuration();
            }
            String functionName = nestedTrackEntry.label;
            String downloadType = nestedTrackEntry.extra;
            MediaUtils.logInfo("SSZMediaTime_item_download", "uploadItemDownloadDuration: resourcesDownloadDuration = " + resourceDuration
                    + " modelDownloadDuration = " + modelDuration + " functionName = " + functionName
                    + " downloadType = " + downloadType);
            if (resourceDuration > 0L || modelDuration > 0L) {
                MediaTrackReporter manager = MediaTrackReporter.SingletonHolder.INSTANCE;
                int businessId = StickerUtils.parseBusinessIdInt(jobId);
                ItemDownloadLoadingEvent task = new ItemDownloadLoadingEvent(manager, businessId, currentPage, prePage, jobId,
                        resourceDuration, functionName, itemId, downloadType, modelDuration);
                SSZTrackTypeUtils.isSupportV1(manager.trackType);
                if (SSZTrackTypeUtils.isSupportV2(manager.trackType)) {
                    task.invoke();
                }
            }
        } else {
            MediaUtils.logInfo("SSZMediaTime_item_download", "uploadItemDownloadDuration: not find itemDownloadDuration");
        }
    }

    /**
     * track 上报素材/子功能模型下载失败原因
     *
     * @param jobId        创建任务唯一 id
     * @param itemId       素材 id
     * @param functionName 子功能 key
     * @param exception    下载异常
     * @param currentPage  当前页面
     * @param prePage      上一页面
     */
    public void uploadItemDownloadFailReason(String jobId, String itemId, String functionName, Exception exception,
                                             String currentPage, String prePage) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("SSZMediaTime_item_fail_download", "uploadItemDownloadFailReason: jobId is empty, jobId = " + jobId);
            return;
        }
        if (TextUtils.isEmpty(itemId)) {
            MediaUtils.logInfo("SSZMediaTime_item_fail_download", "uploadItemDownloadFailReason: itemId is empty, itemId = " + itemId);
            return;
        }
        int failReason;
        // A DownloadException contributes its own statusCode, a socket timeout maps to 10001, and
        // anything else, including a null exception (instanceof is false for null), maps to 10002.
        if (exception instanceof DownloadException) {
            failReason = ((DownloadException) exception).statusCode;
        } else if (exception instanceof SocketTimeoutException) {
            failReason = 10001;
        } else {
            failReason = 10002;
        }
        MediaUtils.logInfo("SSZMediaTime_item_fail_download", "uploadItemDownloadFailReason: jobId = " + jobId + " itemId = " + itemId
                + " functionName = " + functionName + " failReason = " + failReason + " exception = " + exception);
        MediaTrackReporter manager = MediaTrackReporter.SingletonHolder.INSTANCE;
        int businessId = StickerUtils.parseBusinessIdInt(jobId);
        // The numeric code is sent as its decimal string.
        String reason = String.valueOf(failReason);
        ItemDownloadFailedEvent task = new ItemDownloadFailedEvent(manager, businessId, currentPage, prePage, jobId, reason,
                functionName, itemId);
        SSZTrackTypeUtils.isSupportV1(manager.trackType);
        if (SSZTrackTypeUtils.isSupportV2(manager.trackType)) {
            task.invoke();
        }
    }

    /**
     * The JVM initializes this nested class, and so creates the instance, on first access to
     * INSTANCE.
     */
    public static final class Holder {
        public static final TimeStatisticsRecorder INSTANCE = new TimeStatisticsRecorder();
    }

}
