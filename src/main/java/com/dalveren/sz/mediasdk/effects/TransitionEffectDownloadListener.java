/*
 * Receives the download callbacks for one transition effect and keeps the model, entity, list
 * position and parent LoadAllTemplatesCoroutine it was created with. On start, completion,
 * cancellation and error it posts a matching runnable through LoadAllTemplatesCoroutine.postTask,
 * and that runnable reports to the parent's listener and trackers. On completion it first updates
 * the parent's shared memory cache synchronously, so the cached entity is already in state 4
 * before the success runnable runs. Progress callbacks are ignored, and resume only writes to the
 * log.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TransitionEffectDownloadListener implements com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener {

    public final SSZTransitionEffectModel model;
    public final SSZTransitionEffectEntity entity;
    public final int position;
    public final LoadAllTemplatesCoroutine parent;

    public TransitionEffectDownloadListener(LoadAllTemplatesCoroutine parent, SSZTransitionEffectModel model, SSZTransitionEffectEntity entity, int position) {
        this.parent = parent;
        this.model = model;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onComplete(String url, long size) {
        Objects.requireNonNull(parent);
        MediaUtils.logInfo("SSZTransitionEffectHelper", "Completed downLoad TransitionEffect");

        // 将内存缓存中对应特效的状态更新为已下载
        TransitionEffectMemoryCache memoryCache = parent.memoryCache;
        int type = parent.type;
        String effectId = model.getEffectId();
        MediaUtils.logDebug("SSZTransitionEffectMemoryCache",
                "updateEffectState: type: " + type + " tabId: -1 uuid: " + effectId + " magicState: 4");
        // The cache is keyed first by type and then by tab id; for example, type 3 gives "3none".
        // Only the list under tab "-1" is searched here.
        String key = TransitionEffectMemoryCache.getMemoryCacheKey(type);
        Map<String, Map<String, List<SSZTransitionEffectEntity>>> entityMap = memoryCache.entityMap;
        // If the map, the type key or the "-1" tab is missing, no state changes and only a debug
        // line is written. The success runnable is still posted either way.
        if (entityMap != null && entityMap.containsKey(key) && memoryCache.entityMap.get(key).containsKey("-1")) {
            List<SSZTransitionEffectEntity> list = memoryCache.entityMap.get(key).get("-1");
            // Entities are matched by effect id, and only the first match is updated. Because
            // getTransitionEffectModel() is called on each entry the loop visits, those cached
            // entities need a model.
            for (SSZTransitionEffectEntity cachedEntity : list) {
                if (cachedEntity.getTransitionEffectModel().getEffectId().equals(effectId)) {
                    cachedEntity.setState(4);
                    break;
                }
            }
            // The list put back under "-1" is the same one that was just edited in place.
            memoryCache.entityMap.get(key).put("-1", list);
        } else {
            MediaUtils.logDebug("SSZTransitionEffectMemoryCache",
                    "updateEffectState: cannot update effect state, mEffectListMemoryCacheMap == null? "
                            + (memoryCache.entityMap == null) + " key = " + key);
        }
        LoadAllTemplatesCoroutine.postTask(parent, new DownloadSuccessRunnable(this, model, entity, position));
    }

    @Override
    public void onCancel(String url, long size, long total) {
        Objects.requireNonNull(parent);
        MediaUtils.logInfo("SSZTransitionEffectHelper", "cancel downLoad TransitionEffect : " + url);
        LoadAllTemplatesCoroutine.postTask(parent, new DownloadCancelRunnable(this, entity, position));
    }

    /**
     * Because progress is ignored, the listener gets no state between start (2) and completion
     * (4).
     */
    @Override
    public void onProgress(String url, long current, long total) {
    }

    @Override
    public void onResume(String url, long current, long total) {
        Objects.requireNonNull(parent);
        MediaUtils.logInfo("SSZTransitionEffectHelper", "pause downLoad TransitionEffect :" + url);
        Objects.requireNonNull(parent);
        MediaUtils.logInfo("SSZTransitionEffectHelper", "pause downLoad TransitionEffect current progress : " + current + " || total = " + total);
    }

    @Override
    public void onError(String url, long current, long total, Exception e) {
        Objects.requireNonNull(parent);
        MediaUtils.logInfo("SSZTransitionEffectHelper", "error downLoad TransitionEffect");
        LoadAllTemplatesCoroutine.postTask(parent, new DownloadErrorRunnable(this, entity, position, model, e));
    }

    @Override
    public void onStart(String url) {
        Objects.requireNonNull(parent);
        MediaUtils.logInfo("SSZTransitionEffectHelper", "start downLoad TransitionEffect :" + url);
        LoadAllTemplatesCoroutine.postTask(parent, new DownloadStartRunnable(this, model, entity, position)
        );
    }
}
