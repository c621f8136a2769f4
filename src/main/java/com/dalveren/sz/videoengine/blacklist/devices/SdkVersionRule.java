package com.dalveren.sz.videoengine.blacklist.devices;

import android.os.Build;

import com.dalveren.sz.videoengine.contracts.DeviceRule;

/**
 * Matches every device running the given Android API level or an older one.
 */
public class SdkVersionRule implements DeviceRule {
    public final int sdkVersion;

    public SdkVersionRule(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public boolean matches() {
        return Build.VERSION.SDK_INT <= sdkVersion;
    }
}
