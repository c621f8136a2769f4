package cn.zenbedex.android.collect.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Device values for the Collector.ValueProvider suppliers, read from the Android APIs.
 */
public final class DeviceValues {
    private static volatile Map<String, Object> cachedBuild;

    private DeviceValues() {
    }

    /** The build info, read once and then kept. */
    public static Object collectCachedValue() {
        if (cachedBuild == null) {
            cachedBuild = DeviceInfoUtils.buildInfo();
        }
        return cachedBuild;
    }

    /** The package name and version of the app. */
    public static Object collectContextInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "/" + info.versionName;
        } catch (Throwable e) {
            return context.getPackageName();
        }
    }

    /** The package that installed the app (null when installed by hand). */
    public static Object collectContextSource(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static Object collectContextValue(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The boot time in milliseconds. */
    public static Object collectInstanceValue() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static Object collectNoArgValue() {
        return TimeZone.getDefault().getID();
    }

    public static Object collectSharedValue() {
        return Locale.getDefault().toString();
    }

    public static Object collectSingletonValue() {
        return System.getProperty("http.agent");
    }

    /** The kernel version line of /proc/version. */
    public static Object collectThrowingValue() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/version"))) {
            return reader.readLine();
        }
    }
}
