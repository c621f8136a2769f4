package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import bolts.Task;

/**
 * Downloads the zip of one transition effect into the resource cache (type 106, keyed by effect
 * id) on the client shared through TransitionEffectMemoryCache, the way NativeHomeCell downloads
 * magic effects. TransitionEffectDownloadListener hands each outcome back through postTask.
 */
public class LoadAllTemplatesCoroutine {

    public final TransitionEffectMemoryCache memoryCache = TransitionEffectMemoryCache.getInstance();
    public final int type;
    public final String appSession;
    public final String pageName;
    public EffectStateListener listener;
    /**
     * Told of every finished download before the listener; the loader caches the entity there.
     */
    public EffectLoader owner;

    public LoadAllTemplatesCoroutine(int type, String appSession, String pageName) {
        this.type = type;
        this.appSession = appSession;
        this.pageName = pageName;
        // One client for every helper, with the same limits as the magic panel's.
        if (memoryCache.downloadManager == null) {
            DownloadClient client = new DownloadClient(SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient(), 5);
            client.retryCount = 4;
            synchronized (memoryCache) {
                if (memoryCache.downloadManager == null) {
                    memoryCache.downloadManager = client;
                }
            }
        }
    }

    /** State codes: 2 downloading, 4 downloaded, -1 failed, -2 cancelled. */
    public interface EffectStateListener {
        void onEffectStateChanged(int state, SSZTransitionEffectEntity entity, int position);
    }

    /**
     * Guess: the zip is unzipped into the cache folder (useCache, as the magic download sets it
     * for zips to unpack), since the effect is read as a folder with data.json.
     */
    public void download(SSZTransitionEffectEntity entity, int position) {
        String effectId = entity.getEffectId();
        String downloadDir = SSZMediaCacheManager.getInstance().controller.generateResourcePath(106, effectId);
        MediaUtils.logInfo("SSZTransitionEffectHelper", "download: " + effectId + " dir = " + downloadDir);
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.url = entity.getTransitionEffectModel().getEffectZipUrl();
        builder.fileName = entity.getFileName();
        builder.offset = 0;
        builder.cacheMode = 106;
        builder.cacheKey = effectId;
        builder.directory = downloadDir;
        builder.useCache = true;
        DownloadRequest request = builder.build();
        memoryCache.downloadManager.enqueue(new DownloadTask(memoryCache.downloadManager, request),
                new TransitionEffectDownloadListener(this, entity.getTransitionEffectModel(), entity, position));
    }

    public void onEffectDownloaded(SSZTransitionEffectEntity entity) {
        if (owner != null) {
            owner.cacheEffect(entity);
        }
    }

    /** Runs the task on the main thread. */
    public static void postTask(LoadAllTemplatesCoroutine parent, Runnable task) {
        Task.call(new RunnableCallable(parent, task), Task.UI_THREAD_EXECUTOR);
    }
}
