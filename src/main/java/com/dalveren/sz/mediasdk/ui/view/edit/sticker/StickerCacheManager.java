/*
 * Reads and writes lists of sticker icons in the shared media cache under a name built from a job
 * id and a request URL. A lazily created singleton serves all calls. cacheStickers stores a list
 * under the name that getCacheFileName builds, and getCachedStickers reads it back under the same
 * name, so both calls must get the same job id and URL to find the same entry.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import java.util.ArrayList;
import java.util.List;

public class StickerCacheManager {
    public volatile static StickerCacheManager instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see only a
     * fully built instance, and the second check inside the lock stops two threads from each
     * creating one.
     */
    public static StickerCacheManager getInstance() {
        if(instance == null) {
            synchronized (StickerCacheManager.class) {
                if(instance == null) {
                    instance = new StickerCacheManager();
                }
            }
        }
        return instance;
    }

    public String getCacheFileName(String jobId, String url) {
        MediaUtils.logInfo("StickerCaheMgr", "getCacheFileName: jobId = " + jobId
                + " url = " + url);
        if ((TextUtils.isEmpty(jobId)) || (TextUtils.isEmpty(url))) {
            return "";
        }

        // The name is the job's business id followed directly by the URL, so id 7 and "a/b" give
        // "7a/b".
        return String.valueOf(StickerUtils.getBusinessId(jobId)) + url;
    }

    public List<StickerIcon> getCachedStickers(String jobId, String url) {
        MediaUtils.logInfo("StickerCaheMgr", "getCacheSticks: jobId = " + jobId
                + " url = " + url);
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        Object cache = SSZMediaCacheManager.getInstance().controller.readResource(1002, "", getCacheFileName(jobId,url));
        if(cache != null) {
            List<StickerIcon> stickerIcons = (List<StickerIcon>) cache;
            // An empty list counts as a miss, so callers get null both when there is no entry and
            // when the entry is empty.
            if(stickerIcons.size() > 0) {
                return stickerIcons;
            }
        }

        return null;
    }

    public void cacheStickers(String jobId, String url, ArrayList<StickerIcon> stickers) {
        MediaUtils.logInfo("StickerCaheMgr", "syncPutObject: jobId = " + jobId + " url = " + url);
        SSZMediaCacheManager.getInstance().controller.addSerializableResource(stickers, "", getCacheFileName(jobId, url), null);
    }
}
