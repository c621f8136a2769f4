package com.dalveren.sz.mediasdk.data;

import android.os.Build;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.videoengine.consts.VideoConstants;

/**
 * This device as the magic (effect) server is told about it (SSZMediaManager.getAndroidDeviceInfo):
 * Android version, media SDK version, model and performance level.
 */
public class SSZMediaSDKDeviceInfo {

    public int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getMediaSDKVersion() {
        return VideoConstants.sdkVersion;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /** CpuUtils' performance level (compared against 280, 350, 450, 580). */
    public int getPerformance() {
        return CpuUtils.getPerformanceLevel(MediaSDKSupportLibrary.get().getApplicationContext());
    }
}
