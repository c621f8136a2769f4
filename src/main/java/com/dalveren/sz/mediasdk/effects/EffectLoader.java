package com.dalveren.sz.mediasdk.effects;

import android.content.Context;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bolts.Task;

/**
 * Lists the transition effects of one magic type and gets a picked effect ready. The list comes
 * from the job's EffectsProvider (set by the SDK's user, like the template and magic providers)
 * and is kept in TransitionEffectMemoryCache under getMemoryCacheKey(type) and tab "-1"; the
 * zips are downloaded by LoadAllTemplatesCoroutine into the resource cache (type 106).
 */
public class EffectLoader {

    public StateCallback stateCallback;
    public final LoadAllTemplatesCoroutine helper;
    public final int magicType;
    public final String jobId;

    public EffectLoader(Context context, int magicType, String jobId, String prePage, int videoWidth, int videoHeight) {
        this.magicType = magicType;
        this.jobId = jobId;
        helper = new LoadAllTemplatesCoroutine(magicType, jobId, prePage);
        helper.owner = this;
        helper.listener = new LoadAllTemplatesCoroutine.EffectStateListener() {
            @Override
            public void onEffectStateChanged(int state, SSZTransitionEffectEntity entity, int position) {
                if (stateCallback != null) {
                    stateCallback.onStateChanged(state, entity, position);
                }
            }
        };
    }

    public interface StateCallback {
        void onStateChanged(int state, SSZTransitionEffectEntity entity, int position);

        void onEffectSelect(SSZTransitionEffectEntity entity, int position);

        void onEffectsLoaded(List<SSZTransitionEffectEntity> entities);

        void onLoadFailed();
    }

    /**
     * Asks the job's provider for the list. Guess: the provider is asked per magic type. An effect
     * whose folder is already in the cache starts downloaded (4), the others at 0.
     */
    public void fetchEffects() {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null || job.getEffectsProvider() == null) {
            MediaUtils.logInfo("SSZTransitionEffectLoader", "fetchEffects: no job or no EffectsProvider, jobId = " + jobId);
            postLoadResult(null);
            return;
        }
        job.getEffectsProvider().loadEffects(magicType, new LoadCallback<List<SSZTransitionEffectModel>>() {
            @Override
            public void onSuccess(List<SSZTransitionEffectModel> result) {
                List<SSZTransitionEffectEntity> entities = new ArrayList<>();
                if (result != null) {
                    for (SSZTransitionEffectModel model : result) {
                        SSZTransitionEffectEntity entity = new SSZTransitionEffectEntity(model);
                        String path = effectDir(entity);
                        if (isReady(path)) {
                            entity.setEffectPath(path);
                            entity.setState(4);
                        }
                        entities.add(entity);
                    }
                }
                String key = TransitionEffectMemoryCache.getMemoryCacheKey(magicType);
                Map<String, Map<String, List<SSZTransitionEffectEntity>>> entityMap = helper.memoryCache.entityMap;
                if (!entityMap.containsKey(key)) {
                    entityMap.put(key, new HashMap<String, List<SSZTransitionEffectEntity>>());
                }
                entityMap.get(key).put("-1", entities);
                postLoadResult(entities);
            }

            @Override
            public void onFail() {
                postLoadResult(null);
            }
        });
    }

    /** A null list is a failed load. */
    public final void postLoadResult(final List<SSZTransitionEffectEntity> entities) {
        AppThreads.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateCallback == null) {
                    return;
                }
                if (entities == null) {
                    stateCallback.onLoadFailed();
                } else {
                    stateCallback.onEffectsLoaded(entities);
                }
            }
        });
    }

    public void retry() {
        fetchEffects();
    }

    /**
     * A downloaded effect (state 4) is selected once its folder is found; any other state
     * downloads it, or only marks it downloaded when its folder is already there.
     */
    public void selectEffect(SSZTransitionEffectEntity entity, int position, int state) {
        Task.BACKGROUND_EXECUTOR.execute(new DownloadTask(this, entity, position, state));
    }

    /** Marks the effect downloaded in the cached list of this magic type. */
    public void cacheEffect(SSZTransitionEffectEntity entity) {
        String key = TransitionEffectMemoryCache.getMemoryCacheKey(magicType);
        Map<String, List<SSZTransitionEffectEntity>> tabs = helper.memoryCache.entityMap.get(key);
        List<SSZTransitionEffectEntity> list = tabs != null ? tabs.get("-1") : null;
        if (list == null) {
            return;
        }
        for (SSZTransitionEffectEntity cached : list) {
            if (cached.getEffectId() != null && cached.getEffectId().equals(entity.getEffectId())) {
                cached.setEffectPath(entity.getEffectPath());
                cached.setState(4);
                break;
            }
        }
    }

    /** Late download results are dropped; downloads already queued run on. */
    public void release() {
        stateCallback = null;
    }

    public static String effectDir(SSZTransitionEffectEntity entity) {
        return SSZMediaCacheManager.getInstance().controller.generateResourcePath(106, entity.getEffectId());
    }

    public static boolean isReady(String path) {
        String[] files = path != null ? new File(path).list() : null;
        return files != null && files.length > 0;
    }

    /** Looks for the effect's folder off the main thread, then applies it or downloads it. */
    public static class DownloadTask implements Runnable {
        public final EffectLoader loader;
        public final SSZTransitionEffectEntity entity;
        public final int position;
        public final int state;

        public DownloadTask(EffectLoader loader, SSZTransitionEffectEntity entity, int position, int state) {
            this.loader = loader;
            this.entity = entity;
            this.position = position;
            this.state = state;
        }

        @Override
        public void run() {
            String path = effectDir(entity);
            if (isReady(path)) {
                AppThreads.getInstance().mainHandler.post(
                        new EffectStateRunnable(new DownloadCallback(this), entity, path, position, state));
            } else {
                AppThreads.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loader.helper.download(entity, position);
                    }
                });
            }
        }

        public static class DownloadCallback {
            public final DownloadTask task;

            public DownloadCallback(DownloadTask task) {
                this.task = task;
            }
        }
    }
}
