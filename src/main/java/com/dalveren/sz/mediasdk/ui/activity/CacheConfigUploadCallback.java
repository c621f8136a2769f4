/*
 * Upload callback that, when the result is an SSZMediaCacheConfig, hands it with the cache manager
 * singleton to a CacheConfigWriteTask run on a Bolts background thread; null or other results and
 * all errors are ignored.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheConfigWriteTask;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.network.upload.iview.UploadCallback;

public class CacheConfigUploadCallback implements UploadCallback {
    /**
     * The activity argument is not kept.
     */
    public CacheConfigUploadCallback(SSZMediaActivity activity) {

    }

    @Override
    public void onSuccess(final Object o, final String s) {
        if (null != o) {
            if (o instanceof SSZMediaCacheConfig) {
                SSZMediaCacheConfig config = (SSZMediaCacheConfig) o;
                SSZMediaCacheManager cacheManager = SSZMediaCacheManager.getInstance();
                Task.callInBackground(new CacheConfigWriteTask(cacheManager, config));
            }
        }
    }

    @Override
    public void onError(final int i, final String s) {

    }

}
