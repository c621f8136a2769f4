/*
 * A process-wide cache of transition-effect entities, with a download client that follows the
 * app's foreground and background changes. The single instance is created lazily. Its constructor
 * registers a lifecycle listener that resumes the client when the app comes to the foreground and
 * pauses all its downloads when it goes to the background, provided the client has been set.
 * clear() empties the entity map and unregisters that listener.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionEffectMemoryCache {

    /**
     * The volatile field and the second null check in getInstance together stop two threads from
     * each creating an instance.
     */
    public static volatile TransitionEffectMemoryCache instance = null;

    public DownloadClient downloadManager;

    /**
     * Maps a key from getMemoryCacheKey to a map from tab id to that tab's entity list.
     */
    public Map<String, Map<String, List<SSZTransitionEffectEntity>>> entityMap = new HashMap<>();

    public static TransitionEffectMemoryCache getInstance() {
        if (instance == null) {
            synchronized (TransitionEffectMemoryCache.class) {
                if (instance == null) {
                    instance = new TransitionEffectMemoryCache();
                }
            }
        }
        return instance;
    }

    public TransitionEffectMemoryCache() {
        listener = new CacheLifecycleListener(this);
        MediaSDKProcessLifecycleObserver.InstanceHolder.instance.addListener(listener);
    }

    public static class CacheLifecycleListener implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {

        /**
         * The listener holds the cache weakly, so registering it with the process observer does
         * not by itself keep the cache reachable.
         */
        public final WeakReference<TransitionEffectMemoryCache> cacheRef;

        public CacheLifecycleListener(TransitionEffectMemoryCache cache) {
            cacheRef = new WeakReference<>(cache);
        }

        @Override
        public void onForeground2() {
            // 恢复全部的任务
            if (cacheRef.get() != null && cacheRef.get().downloadManager != null) {
                MediaUtils.logInfo("SSZTransitionEffectMemoryCache", "onAppChangeToForeground: 恢复下载");
                cacheRef.get().downloadManager.resume();
            } else {
                MediaUtils.logInfo("SSZTransitionEffectMemoryCache", "onAppChangeToForeground: no need to resume");
            }
        }

        @Override
        public void onBackground2() {
            if (cacheRef.get() != null && cacheRef.get().downloadManager != null) {
                MediaUtils.logInfo("SSZTransitionEffectMemoryCache", "onAppChangeToBackground: 暂停全部下载");
                cacheRef.get().downloadManager.pauseAll();
            } else {
                MediaUtils.logInfo("SSZTransitionEffectMemoryCache", "onAppChangeToBackground: no need to pause");
            }
        }
    }

    /**
     * This field has no initializer, so the value assigned in the constructor is kept.
     */
    public CacheLifecycleListener listener;

    public void clear() {
        if (entityMap != null) {
            entityMap.clear();
        }
        if (listener != null) {
            MediaSDKProcessLifecycleObserver.InstanceHolder.instance.removeListener(listener);
        }
    }

    public static String getMemoryCacheKey(int type) {
        MediaUtils.logDebug("SSZTransitionEffectMemoryCache", "Magic getMemoryCacheKey: " + type + "none");
        // The key is the type followed by "none"; for example, type 2 gives "2none".
        return type + "none";
    }

}
