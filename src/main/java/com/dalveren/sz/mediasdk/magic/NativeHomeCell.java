/*
 * Coordinates listing, checking and downloading of magic effects for one media job.
 * handleMagicClick wraps an entity in a MagicClickTask and runs MagicClickCallable in the
 * background through Bolts. The check callbacks then call back into requestModelDownload, the
 * needDownload checks and executeDownload. Downloads are enqueued on a DownloadClient kept in the
 * shared MagicEffectMemoryCache; their listener updates cached entity state and posts UI tasks
 * through runOnMainThread. The stReady and mmcReady flags follow the ST and MMC engine resources
 * and are updated by the needDownload checks and by MagicDownloadCallback. release empties the tab
 * map and observer, which stops later download events from posting UI tasks.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import bolts.Task;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediacamera.contracts.ResourceCallback;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.load.MagicListCallback;
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.report.download.DownloadTracker;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeHomeCell {
    private static final String TAG = "MagicEffectHelper";

    /**
     * Receives the outcome of loadMagicTabList; while the observer is null both results are
     * dropped.
     */
    public interface MagicObserver {
        void onLoadSuccess(List<SSZMediaMagicTable> result);

        void onLoadFailed();
    }

    /**
     * Reports an engine resource download back to a helper held through a WeakReference. The
     * constructor below creates one instance with type 1 for the ST engine and one with type 5 for
     * the MMC engine. When the reference is cleared, the callback only logs.
     */
    public class MagicDownloadCallback extends ResourceCallback {
        public WeakReference<NativeHomeCell> helperRef;
        /**
         * 1 updates stReady and 5 updates mmcReady; any other value changes neither flag but still
         * posts the main-thread task.
         */
        public int resourceType;

        public MagicDownloadCallback(NativeHomeCell helper, int type) {
            helperRef = new WeakReference<>(helper);
            resourceType = type;
        }

        @Override
        public void onFailed(int errorCode) {
            WeakReference<NativeHomeCell> ref = this.helperRef;
            if (ref != null) {
                NativeHomeCell magicEffectHelper = ref.get();
                MediaUtils.logInfo(TAG, " MagicDownloadCallback onFailed:" + errorCode + " magicEffectHelper != null? "
                        + (magicEffectHelper != null));
                if (magicEffectHelper != null) {
                    // A failure clears the readiness flag of this callback's resource type.
                    if (5 == resourceType) {
                        magicEffectHelper.mmcReady = false;
                    } else if (1 == resourceType) {
                        magicEffectHelper.stReady = false;
                    }
                    // runOnMainThread here belongs to the enclosing instance, not to the helper
                    // read from the reference.
                    runOnMainThread(new MagicDownloadFailedTask(this, magicEffectHelper));
                }
            } else {
                MediaUtils.logInfo(TAG, " MagicDownloadCallback onFailed:" + errorCode + " but reference == null");
            }
        }

        @Override
        public void onSucc() {
            WeakReference<NativeHomeCell> ref = this.helperRef;
            if (ref != null) {
                NativeHomeCell magicEffectHelper = ref.get();
                MediaUtils.logInfo(TAG, " MagicDownloadCallback onSucc, magicEffectHelper != null? "
                        + (magicEffectHelper != null));
                if (magicEffectHelper != null) {
                    if (5 == resourceType) {
                        magicEffectHelper.mmcReady = true;
                    } else if (1 == resourceType) {
                        magicEffectHelper.stReady = true;
                    }
                    runOnMainThread(new MagicDownloadSuccessTask(this, magicEffectHelper));
                    // After posting success, the same engine is asked again with its own callback.
                    // In the type 5 branch the ternary resolves to mmcCallback, and in the type 1
                    // branch to stCallback.
                    if (resourceType == 5) {
                        ResourceManager.instance.getMmcEngine().downloadEffectResIfNot(resourceType == 1 ? magicEffectHelper.stCallback : magicEffectHelper.mmcCallback);
                    } else if (resourceType == 1) {
                        ResourceManager.instance.getStEngine().downloadEffectResIfNot(resourceType == 1 ? magicEffectHelper.stCallback : magicEffectHelper.mmcCallback);
                    }
                }
            } else {
                MediaUtils.logInfo(TAG, " MagicDownloadCallback onSucc, but reference == null");
            }
        }
    }

    /**
     * May be called from any thread; the entity and path are handed to a MagicCheckedSuccessTask
     * on the main thread.
     */
    public static void handleMagicCheckedSuccess(NativeHomeCell helper, SSZMediaMagicEffectEntity entity, int position, String result) {
        MediaUtils.logInfo(TAG, "handleMagicCheckedSuccess: item != null? " + (entity != null) + " position = " + position +
                " path = " + result);
        helper.runOnMainThread(new MagicCheckedSuccessTask(helper, entity, position, result));
    }

    /**
     * The listener of one effect download; the download tasks reach this helper through it.
     */
    public abstract class MagicDownloadHolder implements DownloadListener {
        /**
         * Gives the download task classes access to the enclosing helper that started the
         * download.
         */
        public final NativeHomeCell helper = NativeHomeCell.this;
    }

    public interface MagicEffectListener {
        void onResult(boolean result, int position);

        void onError(SSZMediaMagicEffectEntity magicEffectEntity, Exception e);

        void onEffectUpdated(String magicPath, int position, SSZMediaMagicEffectEntity entity);

        void onProgress3(int state, int position);
    }

    public final Context appContext;
    public MagicObserver magicObserver;
    public List<SSZMediaMagicEffectEntity> magicEffects = new ArrayList<>();
    public List<SSZMediaMagicEffectEntity> pendingEffects = new ArrayList<>();
    public int mediaType = 1;
    public int magicType;
    /**
     * Process-wide MagicEffectMemoryCache instance, so its download client and effect cache are
     * shared by every helper.
     */
    public MagicEffectMemoryCache memoryCache;
    /**
     * True when the ST engine reported that no effect resource download is needed. It is set in
     * the constructor, in needDownloadStEffect and in MagicDownloadCallback.
     */
    public boolean stReady;
    public boolean mmcReady;
    public MagicDownloadCallback stCallback = null;
    public MagicDownloadCallback mmcCallback = null;
    /**
     * Keyed by tab id. Download listeners post UI tasks only for entities whose tab id is a key.
     * release sets the map to null, so after release they post nothing.
     */
    public Map<String, MagicEffectListener> magicListCacheMap;
    public String jobId;

    /**
     * The DownloadClient is built on the network module's OkHttp client with retryCount 4, and
     * only while the shared cache has none.
     */
    public NativeHomeCell(Context context, int magicType, int magicMediaType, String jobId) {
        appContext = context.getApplicationContext();
        this.mediaType = magicMediaType;
        this.magicType = magicType;
        this.jobId = jobId;
        MediaUtils.logInfo(TAG, "init");
        memoryCache = MagicEffectMemoryCache.getInstance();
        magicListCacheMap = new HashMap<>();
        if (memoryCache.downloadManager == null) {
            MediaUtils.logInfo(TAG, "init: null downloadClient");
            DownloadClient client = new DownloadClient(SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient(), 5);
            client.retryCount = 4;
            MagicEffectMemoryCache cache = this.memoryCache;
            MediaUtils.logInfo("MagicEffectMemoryCache", "setDownloadClient: null == mDownloadClient? "
                    + (cache.downloadManager == null));
            // The shared cache keeps the first client that was set
            if (cache.downloadManager == null) {
                cache.downloadManager = client;
            }
        }
        stCallback = new MagicDownloadCallback(this, 1);
        mmcCallback = new MagicDownloadCallback(this, 5);
        // downloadEffectResIfNot returns true when a download is still needed, so stReady starts
        // as its negation, asked with no callback. mmcReady instead comes from whether the MMC
        // camera function is prepared.
        stReady = !ResourceManager.instance.getStEngine().downloadEffectResIfNot(null);
        mmcReady = SSZMediaManager.getInstance().isPrepared(SSZFunctionID.CAMERA_MMC);
    }

    /**
     * The entity must be non-null because its uuid is read first. Any running download timing
     * record for this uuid under the job is cancelled before the click is checked in the
     * background.
     */
    public void handleMagicClick(SSZMediaMagicEffectEntity magicEffectEntity, int position) {
        MediaUtils.logInfo(TAG, "handleMagicClick: item != null? true position = " + position);
        TimeStatisticsRecorder.Holder.INSTANCE.cancelItemDownload(jobId, magicEffectEntity.getUuid());
        MagicClickTask clickTask = new MagicClickTask(this, magicEffectEntity, position);
        Task.callInBackground(new MagicClickCallable(this, clickTask));
    }

    /**
     * The resume flag and result travel into MagicPrepareTask. MagicCheckCallback passes true with
     * the verified path after a successful check, and false with null after a failed one.
     */
    public final void requestModelDownload(SSZMediaMagicEffectEntity entity, int position, SSZFunctionID id, boolean resume, String result) {
        runOnMainThread(new MagicPrepareTask(this, id, position, resume, result, entity));
    }

    /**
     * The job is looked up with this.jobId; the jobId parameter only appears in the log.
     */
    public void loadMagicList(String id, String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(this.jobId);
        MediaUtils.logInfo(TAG, "loadMagicList: job != null? " + (job != null) + " job.getMagicProvider() != null? "
                + (job != null && job.getMagicProvider() != null) + " tabId = " + id + " jobId = " + jobId);
        if (job != null && job.getMagicProvider() != null) {
            // magicType 0 requests the current engine type's resources and any other magicType requests type 1.
            int resourceType = magicType == 0 ? ResourceManager.instance.engineType : 1;
            job.getMagicProvider().loadMagicList(id, mediaType, magicType, resourceType, new MagicListCallback() {
                @Override
                public void onResponse(int page, int pageSize, ArrayList<SSZMediaMagicEffectEntity> list) {

                }

                @Override
                public void onError(SSZMediaMagicEffectEntity magicEffectEntity, Exception e) {

                }
            });
        } else
            MediaUtils.logError(TAG, "SSZMediaJob#getMagicNetWorkClient can't be null", null);
    }

    /**
     * Non-mode-1 entities return false without touching the engine. Otherwise the ST engine is
     * asked with stCallback, stReady is set to the opposite of its answer, and that answer is
     * returned, so true means a download was needed.
     */
    public final boolean needDownloadStEffect(SSZMediaMagicEffectEntity entity, int position) {
        if (1 != entity.getMagicMode()) {
            MediaUtils.logInfo(TAG, "not st magic for position: " + position);
            return false;
        }

        boolean stEffectNeedsDownload = ResourceManager.instance.getStEngine().downloadEffectResIfNot(stCallback);
        stReady = !stEffectNeedsDownload;
        MediaUtils.logInfo(TAG, "needDownloadSTEffect = " + stEffectNeedsDownload + " position = " + position);
        if (stEffectNeedsDownload) {
            return true;
        }
        return false;
    }

    /**
     * Same steps as needDownloadStEffect, but only for mode 5 entities, using the MMC engine,
     * mmcCallback and mmcReady.
     */
    public final boolean needDownloadMmcEffect(SSZMediaMagicEffectEntity entity, int position) {
        if (5 != entity.getMagicMode()) {
            MediaUtils.logInfo(TAG, "needDownloadMMCEffect not mmc magic for position: " + position);
            return false;
        }

        boolean mmcEffectNeedsDownload = ResourceManager.instance.getMmcEngine().downloadEffectResIfNot(mmcCallback);
        mmcReady = !mmcEffectNeedsDownload;
        MediaUtils.logInfo(TAG, "needDownloadMMCEffect = " + mmcEffectNeedsDownload + " position = " + position);
        if (mmcEffectNeedsDownload) {
            return true;
        }
        return false;
    }

    public final void executeDownload(SSZMediaMagicEffectEntity entity, int position) {
        // One tracker per executeDownload call, shared by all of this download's listener events.
        DownloadTracker tracker = new DownloadTracker();
        MediaUtils.logInfo(TAG, "executeDownload: position = " + position);
        startDownload(entity, new MagicDownloadHolder() {
            @Override
            public void onStart(String url) {
                MediaUtils.logInfo(TAG, "executeDownload: onStart: " + "url = " + url);
                // UI tasks and tracking start only while the entity's tab id is in
                // magicListCacheMap. After release, or for an unregistered tab, nothing is posted
                // here.
                if (magicListCacheMap != null && magicListCacheMap.containsKey(entity.getTabId())) {
                    runOnMainThread(new MagicDownloadStartTask(this, entity, position));
                    tracker.startTrack(jobId, 3, "zip");
                    MediaUtils.logInfo(TAG, "magic start download");
                }
            }

            @Override
            public void onProgress(String url, long progress, long total) {
            }

            @Override
            public void onComplete(String url, long total) {
                MediaUtils.logInfo(TAG, "executeDownload: onCompleted url = " + url + " total = " + total);
                // The state update and finishTrack below run whether or not the tab is registered;
                // only the complete task depends on the map.
                MagicEffectMemoryCache cache = memoryCache;
                String tabId = entity.getTabId();
                String uuid = entity.getUuid();
                MediaUtils.logInfo("MagicEffectMemoryCache", "updateMagicState: type = " + magicType + " mediaType = "
                        + mediaType + " tabId = " + tabId + " uuid = " + uuid + " magicState = " + 4);
                // Set state 4 on the cached entries with this uuid, in every cached list
                Map<String, Map<String, List<SSZMediaMagicEffectEntity>>> cacheMap = cache.effectCache;
                if (cacheMap == null) {
                    MediaUtils.logWarning("MagicEffectMemoryCache",
                            "updateMagicState: cannot update magic state, mMagicListMemoryCacheMap == null");
                } else {
                    Collection<Map<String, List<SSZMediaMagicEffectEntity>>> tabMaps = cacheMap.values();
                    if (tabMaps != null) {
                        for (Map<String, List<SSZMediaMagicEffectEntity>> tabMap : tabMaps) {
                            if (tabMap == null) {
                                continue;
                            }
                            Collection<List<SSZMediaMagicEffectEntity>> lists = tabMap.values();
                            if (lists == null) {
                                continue;
                            }
                            for (List<SSZMediaMagicEffectEntity> list : lists) {
                                if (list == null) {
                                    continue;
                                }
                                // The break means only the first matching entry in each list
                                // changes. Null tab maps and lists are skipped, but every cached
                                // item must have a non-null uuid for equals to be called.
                                for (SSZMediaMagicEffectEntity item : list) {
                                    if (item.getUuid().equals(uuid)) {
                                        item.setState(4);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (magicListCacheMap != null && magicListCacheMap.containsKey(entity.getTabId())) {
                    runOnMainThread(new MagicDownloadCompleteTask(this, entity, position));
                }
                MediaUtils.logInfo(TAG, "magic download completed");
                tracker.finishTrack(entity.getUuid(), url, entity.getZipMd5(), total);
            }

            @Override
            public void onResume(String url, long progress, long total) {
                MediaUtils.logInfo(TAG, "executeDownload: onPause: " + "url = " + url + " progress = " + progress + " total = " + total);
                if (magicListCacheMap != null && magicListCacheMap.containsKey(entity.getTabId())) {
                    // A resume event posts MagicDownloadPauseTask, gated on the same tab
                    // registration as the other events.
                    runOnMainThread(new MagicDownloadPauseTask(this, entity, position));
                }
            }

            @Override
            public void onCancel(String url, long progress, long total) {
                MediaUtils.logInfo(TAG, "executeDownload: onCancel: " + "url = " + url + " progress = " + progress + " total = " + total);
                if (magicListCacheMap != null && magicListCacheMap.containsKey(entity.getTabId())) {
                    runOnMainThread(new MagicDownloadCancelTask(this, entity, position));
                    // Cancel reporting carries no uuid, url or sizes, and, unlike onComplete, it
                    // is skipped when the tab is not registered.
                    tracker.reportTrack("cancel", null, null, null, 0, 0L);
                }
            }

            @Override
            public void onError(String url, long progress, long total, Exception err) {
                MediaUtils.logInfo(TAG, "executeDownload: onError: " + "url = " + url + " progress = " + progress + " total = " + total + " err = " + err);
                if (magicListCacheMap != null && magicListCacheMap.containsKey(entity.getTabId())) {
                    runOnMainThread(new MagicDownloadErrorTask(this, entity, position, err));
                    // The error is recorded with result -1 and the known total size.
                    tracker.finishTrackWithResult(entity.getUuid(), url, entity.getZipMd5(), -1, total);

                }
            }
        });
    }

    /**
     * Resolves the resource directory for the uuid under cache mode 102, then appends a file
     * chosen by mode. Mode 0 adds maskvideo.mp4, mode 1 adds the entity's file name, modes 2 to 4
     * add Filter.xml, and mode 5 uses the directory itself. Any other mode returns an empty
     * string. For example, mode 3 with directory D gives D/Filter.xml.
     */
    public String getMagicPath(SSZMediaMagicEffectEntity item) {
        String result = "";
        if (item.getMagicMode() == 0) {
            result = SSZMediaCacheManager.getInstance().controller.generateResourcePath(102, item.getUuid());
            result += File.separator + "maskvideo.mp4";
        } else if (item.getMagicMode() == 1) {
            result = SSZMediaCacheManager.getInstance().controller.generateResourcePath(102, item.getUuid());
            result += File.separator + item.getFileName();
        } else if (item.getMagicMode() == 2 || item.getMagicMode() == 3 || item.getMagicMode() == 4) {
            result = SSZMediaCacheManager.getInstance().controller.generateResourcePath(102, item.getUuid());
            result += File.separator + "Filter.xml";
        }  else if (item.getMagicMode() == 5) {
            result = SSZMediaCacheManager.getInstance().controller.generateResourcePath(102, item.getUuid());
        }
        return result;
    }

    /**
     * Applies the same per-mode rules as getMagicPath to a caller-supplied base path, such as a
     * verified resource path, instead of the cache directory.
     */
    public String resolveMagicPath(SSZMediaMagicEffectEntity magicEffectEntity, String path) {
        String result = "";
        if (magicEffectEntity.getMagicMode() == 0) {
            result = path + File.separator + "maskvideo.mp4";
        } else if (magicEffectEntity.getMagicMode() == 1) {
            result = path + File.separator + magicEffectEntity.getFileName();
        } else if (magicEffectEntity.getMagicMode() == 2 || magicEffectEntity.getMagicMode() == 3 || magicEffectEntity.getMagicMode() == 4) {
            result = path + File.separator + "Filter.xml";
        } else if (magicEffectEntity.getMagicMode() == 5) {
            result = path;
            MediaUtils.logInfo(TAG, " get mmc Magic path = " + result);
        }
        return result;
    }

    /**
     * Tables go to magicObserver when it is set; a failure calls onLoadFailed. Without a job or
     * provider, only an error is logged and the observer hears nothing.
     */
    public void loadMagicTabList(){
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        MediaUtils.logInfo(TAG, "loadMagicTabList: " +
                "job != null? " + (job != null) +
                " job.getMagicProvider() != null? " + (job != null && job.getMagicProvider() != null) +
                " jobId = " + jobId);
        if (job != null && job.getMagicProvider() != null){
            // Same resource type rule as in loadMagicList.
            int resourceType = magicType == 0 ? ResourceManager.instance.engineType : 1;
            job.getMagicProvider().fetchTables(mediaType, magicType, resourceType, new LoadCallback<ArrayList<SSZMediaMagicTable>>() {
                @Override
                public void onSuccess(ArrayList<SSZMediaMagicTable> tables) {
                    if (magicObserver != null) {
                        magicObserver.onLoadSuccess(tables);
                    }
                }

                @Override
                public void onFail() {
                    if (magicObserver != null) {
                        magicObserver.onLoadFailed();
                    }
                }
            });
        } else {
            MediaUtils.logError(TAG, "SSZMediaJob#getMagicNetWorkClient can't be null", null);
        }
    }

    /**
     * An empty file name returns before anything is enqueued, so the listener never receives any
     * event for that entity. Otherwise the zip is downloaded from offset 0 into the uuid's cache
     * directory. The uuid is the cache key and the zip MD5 the cache tag. useCache is set only
     * when needUnzip equals 1.
     */
    public void startDownload(SSZMediaMagicEffectEntity entity, DownloadListener listener) {
        String fileName = entity.getFileName();
        String downloadDir = SSZMediaCacheManager.getInstance().controller.generateResourcePath(102, entity.getUuid());
        MediaUtils.logInfo(TAG, "getDownloadDir: result = " + downloadDir);
        MediaUtils.logInfo(TAG, "executeDownload: fileName = " + fileName + " downloadDir = " + downloadDir);
        if (TextUtils.isEmpty(fileName)) {
            MediaUtils.logInfo(TAG, "executeDownload: fileName is empty");
            return;
        }

        String url = entity.getZipUrl();
        long offset = 0;
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.url = url;
        builder.fileName = fileName;
        builder.offset = offset;
        builder.cacheMode = 102;
        builder.cacheKey = entity.getUuid();
        builder.cacheTag = entity.getZipMd5();
        builder.directory = downloadDir;
        builder.useCache = entity.getNeedUnzip() == 1;
        DownloadRequest request = builder.build();
        // Relies on the constructor having placed a client in the shared cache.
        DownloadTask task = new DownloadTask(memoryCache.downloadManager, request);
        memoryCache.downloadManager.enqueue(task, listener);
    }

    /**
     * Engine callbacks and already enqueued downloads keep running. With the map gone, their
     * listeners stop posting UI tasks, and without the observer, tab-list results are dropped.
     */
    public void release() {
        MediaUtils.logInfo(TAG, "release");
        if (magicListCacheMap != null) {
            magicListCacheMap.clear();
            magicListCacheMap = null;
        }
        if (magicObserver != null)
            magicObserver = null;
    }

    /**
     * On the main thread the runnable runs synchronously, before this returns. From any other
     * thread it is wrapped in MainThreadRunnable and posted to the main handler, so it runs later
     * and in post order.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AppThreads.getInstance().mainHandler.post(new MainThreadRunnable(runnable));
        }
    }
}
