/*
 * Decides whether the ST beauty engine may run on this device and reports the state of the effect
 * resource download, which the shared MMCEffectHttpDownloadMannager keeps. The engine is valid
 * only on a non-x86 device with PackageFlags.IS_SHOPEE_PACKAGE_ALT set and
 * FeatureToggle2.isFeatureOff15() true. Full use also needs a CPU performance level above 350.
 * Without the package flag, each download method skips the manager and answers with a fixed value.
 */
package com.dalveren.sz.mediacamera.video.resource.st;

import com.dalveren.sz.mediacamera.contracts.ResourceCallback;
import com.dalveren.sz.mediacamera.video.resource.ResourceEngine;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.PackageFlags;
import com.dalveren.sz.mmceffectsdk.effectmanager.base.MMCResultCode;
import com.dalveren.sz.mmceffectsdk.effectmanager.download.MMCEffectHttpDownloadMannager;

public class StResourceHelper implements ResourceEngine {

    /**
     * 是否可以使用st引擎
     *
     * @return true， 可以使用，false 不可以
     */
    @Override
    public boolean canUseEngine() {
        // The && short-circuits, so the performance level is read only when the engine is valid; a
        // level of exactly 350 still gives false.
        boolean ret = isEngineValid() && CpuUtils.getPerformanceLevel(DynamicSoManager.appContext) > 350;
        MediaUtils.logInfo("SSZMmsResourceHelper", " st canUseEngine ret = " + ret);
        return ret;
    }

    @Override
    public int getEngineBeautyRenderType() {
        int ret;
        // There are three tiers: 1 when the engine is invalid, 2 when it is valid with a level up
        // to 350, and 3 when it is valid above that; for example, level 400 on a valid device
        // gives 3.
        if (isEngineValid()) {
            if (CpuUtils.getPerformanceLevel(DynamicSoManager.appContext) > 350) {
                ret = 3;
            } else {
                ret = 2;
            }
        } else {
            ret = 1;
        }
        MediaUtils.logInfo("SSZMmsResourceHelper", " st getEngineBeautyRenderType ret = " + ret);
        return ret;
    }

    @Override
    public boolean downloadEffectResIfNot(ResourceCallback callBack) {
        // Returns false only when the flag is set and the download has already succeeded;
        // otherwise it returns true, and when the flag is set without that success it also starts
        // checkAndDownload with callBack.
        if (PackageFlags.IS_SHOPEE_PACKAGE_ALT) {
            if (MMCEffectHttpDownloadMannager.getInstance(DynamicSoManager.appContext).getDownloadStatus() == MMCResultCode.MMC_SAVE_DOWN_SUCC.getResultCode()) {
                MediaUtils.logInfo("SSZMmsResourceHelper", " st downloadEffectResIfNot download succ");
                return false;
            } else {
                MMCEffectHttpDownloadMannager.getInstance(DynamicSoManager.appContext).checkAndDownload(callBack);
                MediaUtils.logInfo("SSZMmsResourceHelper", " st downloadEffectResIfNot not download");
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public int getResourceType() {
        // Starts at 3 and maps success to 1 and downloading to 2; an error, any other status, or a
        // missing flag leaves 3.
        int ret = 3;
        if (PackageFlags.IS_SHOPEE_PACKAGE_ALT) {
            int downState = MMCEffectHttpDownloadMannager.getInstance(DynamicSoManager.appContext).getDownloadStatus();
            if (downState == MMCResultCode.MMC_SAVE_DOWN_SUCC.getResultCode()) {
                ret = 1;
            } else if (downState == MMCResultCode.MMC_SAVE_DOWNLOADING.getResultCode()) {
                ret = 2;
            } else if (downState == MMCResultCode.MMC_SAVE_DOWNLOAD_ERROR.getResultCode()) {
                ret = 3;
            }
        }
        MediaUtils.logInfo("SSZMmsResourceHelper", " st getEngineEffectResDownloadState ret = " + ret);
        return ret;
    }

    @Override
    public void removeEffectCallback(ResourceCallback callback) {
        if (PackageFlags.IS_SHOPEE_PACKAGE_ALT) {
            MMCEffectHttpDownloadMannager.getInstance(DynamicSoManager.appContext).removeDownloadCallback(callback);
        }
    }

    public boolean isEngineValid() {
        boolean ret = !MediaUtils.isX86Device() && PackageFlags.IS_SHOPEE_PACKAGE_ALT && FeatureToggle2.isFeatureOff15();
        MediaUtils.logInfo("SSZMmsResourceHelper", " st canEngineValid ret = " + ret);
        return ret;
    }

}
