package com.dalveren.spspdt.utils.device.collect;

import android.content.Context;

import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.utils.AccessibilityServiceUtils;
import com.dalveren.spspdt.utils.EnvironmentDetector;
import com.dalveren.spspdt.utils.InputDeviceUtils;
import com.dalveren.spspdt.utils.LogUtil;
import com.dalveren.spspdt.utils.device.CollectorTask;

/**
 * Runs the one-shot device collectors, which store their values in ResultCache.
 */
public class DeviceInfoCollector implements CollectorTask {
    private volatile boolean stopped;

    public void collectDeviceInfo() {
        stopped = false;
        Context context = SpsManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        try {
            AccessibilityServiceUtils.reportAccessibilityServices(context);
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
        }
        if (stopped) {
            return;
        }
        try {
            InputDeviceUtils.reportDevices();
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
        }
        if (stopped) {
            return;
        }
        try {
            EnvironmentDetector.detect(context);
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
        }
    }

    @Override
    public void stopCollect() {
        stopped = true;
    }
}
