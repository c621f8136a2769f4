/*
 * Process-wide singleton that keeps magic effect helpers, tab tables, effect lists and browsing
 * history in hash maps keyed by a string built from magic type and media type. getMagicHelper
 * creates a NativeHomeCell per key on first request and returns the same one afterwards.
 * Construction registers a lifecycle observer that pauses the download client when the app goes to
 * the background and resumes it in the foreground. releaseAllCache clears tables, effects and
 * helpers, releasing each helper first, and unregisters that observer.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;

import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// In-memory cache of magic effect helpers, tables, effect lists and browsing history
public class MagicEffectMemoryCache {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built cache
     * to other threads.
     */
    public static volatile MagicEffectMemoryCache instance;
    public Map<String, NativeHomeCell> magicHelperMap;

    public Map<String, Map<String, List<SSZMediaMagicEffectEntity>>> effectCache;
    public Map<String, List<SSZMediaMagicTable>> tableCache;

    public Map<String, BrowsingHistory> browsingHistoryMap;


    /**
     * Browsing state saved per cache key; getBrowsingHistory returns it and clearBrowsingHistory
     * removes it.
     */
    public static class BrowsingHistory {
        public int type;
        public int mediaType;
        public String path;
    }

    /**
     * While this is null the lifecycle observer skips both pause and resume.
     */
    public DownloadClient downloadManager;
    public CacheLifecycleObserver lifecycleObserver;

    public MagicEffectMemoryCache() {
        magicHelperMap = new HashMap<>();
        effectCache = new HashMap<String, Map<String, List<SSZMediaMagicEffectEntity>>>();
        tableCache = new HashMap<String, List<SSZMediaMagicTable>>();
        browsingHistoryMap = new HashMap<String, BrowsingHistory>();

        // The observer holds the cache only weakly, and registering it here with the process-wide
        // observer is undone in releaseAllCache.
        lifecycleObserver = new CacheLifecycleObserver(this);
        MediaSDKProcessLifecycleObserver.InstanceHolder.instance.addListener(lifecycleObserver);
    }

   public static MagicEffectMemoryCache getInstance() {
        if (instance == null) {
            synchronized (MagicEffectMemoryCache.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new MagicEffectMemoryCache();
                }
            }
        }
        return instance;
    }

    // Builds the cache key from the magic type and the media type
    public static String buildCacheKey(int magicType, int mediaType) {
        // Example: magicType 3 with mediaType 2 gives "3video", with mediaType 1 "3photo", and
        // with any other mediaType "3none".
        String key = magicType + (mediaType == 1 ? "photo" : mediaType == 2 ? "video" : "none");
        MediaUtils.logDebug("MagicEffectMemoryCache", "Magic getMemoryCacheKey: " + magicType + (mediaType == 1 ? "photo" : mediaType == 2 ? "video" : "none"));
        return key;
    }

    public void clearBrowsingHistory(int type, int mediaType){
        MediaUtils.logDebug("MagicEffectMemoryCache", "clearBrowsingHistory: type = " + type + " mediaType = " + mediaType);
        String key = buildCacheKey(type, mediaType);
        browsingHistoryMap.remove(key);
    }

    public BrowsingHistory getBrowsingHistory(int type, int mediaType){
        String key = buildCacheKey(type, mediaType);
        MediaUtils.logDebug("MagicEffectMemoryCache", "getBrowsingHistory: type = " + type + " mediaType = " + mediaType + " key = " + key);
        return browsingHistoryMap.get(key);
    }

    public NativeHomeCell getMagicHelper(int magicType,int mediaType, String jobId, Context context){
        String key = buildCacheKey(magicType, mediaType);

        MediaUtils.logInfo("MagicEffectMemoryCache", "getMagicHelper: magicType = " + magicType + " mediaType = " + mediaType + " jobId = " + jobId + " key = " + key);

        // For magicType 0 the helper gets the real media type; any other type builds it with -1,
        // yet the key still carries the media type, so (1, 1) and (1, 2) get two separate helpers
        // both built with -1.
        if(magicType==0){
            if(magicHelperMap.get(key)==null){
                magicHelperMap.put(key, new NativeHomeCell(context,magicType,mediaType,jobId));
            }
        } else {
            if(magicHelperMap.get(key)==null){
                magicHelperMap.put(key, new NativeHomeCell(context,magicType,-1,jobId));
            }
        }
        return magicHelperMap.get(key);
    }

    /**
     * browsingHistoryMap is left as it is here, and the observer field keeps its value after being
     * unregistered.
     */
    public void releaseAllCache(){
       MediaUtils.logDebug("MagicEffectMemoryCache", "releaseAllCache");
       if(tableCache!=null) {
           tableCache.clear();
       }
       if(effectCache!=null) {
           effectCache.clear();
       }
       if(magicHelperMap!=null){
           for(NativeHomeCell helper :magicHelperMap.values()){
               // Each helper is released before the map is emptied, so no helper is dropped
               // unreleased.
               helper.release();
           }
           magicHelperMap.clear();
       }
       if(lifecycleObserver!=null){
            MediaSDKProcessLifecycleObserver.InstanceHolder.instance.removeListener(lifecycleObserver);
        }
    }

    // Pauses downloads when the app goes to the background and resumes them in the foreground
    public static class CacheLifecycleObserver implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {

        /**
         * Weak so the observer does not keep the cache alive; each callback reads the reference
         * again.
         */
        public final WeakReference<MagicEffectMemoryCache> cacheRef;

        public CacheLifecycleObserver(MagicEffectMemoryCache cache) {
            cacheRef = new WeakReference<>(cache);
        }

        @Override
        public void onForeground2() {
            // Nothing to do when the cache has been collected or no download client has been set.
            if(cacheRef.get()==null || cacheRef.get().downloadManager==null){
                MediaUtils.logInfo("MagicEffectMemoryCache", "onAppChangeToForeground: no need to resume");
                return;
            }
            MediaUtils.logInfo("MagicEffectMemoryCache", "onAppChangeToForeground: 恢复下载");
            cacheRef.get().downloadManager.resume();
        }

        @Override
        public void onBackground2() {
            // Same guard as onForeground2: no cache or no download client means no pause.
            if(cacheRef.get()==null || cacheRef.get().downloadManager==null){
                MediaUtils.logInfo("MagicEffectMemoryCache", "onAppChangeToBackground: no need to pause");
                return;
            }
            MediaUtils.logInfo("MagicEffectMemoryCache", "onAppChangeToBackground: 暂停全部下载");
            cacheRef.get().downloadManager.pauseAll();
        }
    }
}
