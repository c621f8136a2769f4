package com.dalveren.sz.mmceffectsdk.effectmanager.download;

import android.content.Context;

import com.dalveren.sz.mediacamera.contracts.ResourceCallback;
import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCResultCode;

/**
 * Stand-in for the effect engine's resource downloader. The effect engine (a device-level
 * renderer) and the server its model files come from are not part of this build, so the resources
 * are never there: the status is MMC_SAVE_DOWNLOAD_ERROR and every download request fails at once,
 * which makes the callers fall back to the plain camera.
 */
public class MMCEffectHttpDownloadMannager {
    private static volatile MMCEffectHttpDownloadMannager instance;

    private MMCEffectHttpDownloadMannager() {
    }

    public static MMCEffectHttpDownloadMannager getInstance(Context context) {
        if (instance == null) {
            synchronized (MMCEffectHttpDownloadMannager.class) {
                if (instance == null) {
                    instance = new MMCEffectHttpDownloadMannager();
                }
            }
        }
        return instance;
    }

    public int getDownloadStatus() {
        return MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode();
    }

    public void checkAndDownload(ResourceCallback callback) {
        if (callback != null) {
            callback.onFailed(MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode());
        }
    }

    public void removeDownloadCallback(ResourceCallback callback) {
        // Nothing is kept between calls, so there is nothing to remove.
    }
}
