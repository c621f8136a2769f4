package cn.zenbedex.android.collect.device;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Device values for the DeviceCollector.Provider suppliers, read from the Android APIs and /proc.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static Map<String, Object> readBuild() {
        return DeviceInfoUtils.buildInfo();
    }

    /** The "key: value" lines of /proc/cpuinfo. */
    public static Map<String, String> readCpu() {
        Map<String, String> cpu = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    cpu.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } catch (IOException ignored) {
        }
        return cpu;
    }

    public static Map<String, Object> readInfo(Context context) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("package", context.getPackageName());
        info.put("density", context.getResources().getDisplayMetrics().densityDpi);
        info.put("width", context.getResources().getDisplayMetrics().widthPixels);
        info.put("height", context.getResources().getDisplayMetrics().heightPixels);
        return info;
    }

    /** The names of the network interfaces that are up. */
    public static List<String> readNetwork() throws Throwable {
        List<String> names = new ArrayList<>();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (networkInterface.isUp()) {
                names.add(networkInterface.getName());
            }
        }
        return names;
    }

    public static Map<String, Object> readProps() {
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("os.arch", System.getProperty("os.arch"));
        props.put("os.version", System.getProperty("os.version"));
        props.put("java.vm.version", System.getProperty("java.vm.version"));
        props.put("http.agent", System.getProperty("http.agent"));
        return props;
    }

    /**
     * The sensor list needs a SensorManager, which needs a context this no-argument read does not
     * have, so it reports no sensors.
     */
    public static List<String> readSensors() {
        return new ArrayList<>();
    }

    public static Map<String, Object> readSettings(Context context) {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("adb", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0));
        settings.put("developer", Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0));
        settings.put("airplane", Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
        return settings;
    }

    public static Map<String, Object> readTelephony(Context context) {
        return DeviceInfoUtils.telephonyInfo(context,
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** The Android id, used when no value was handed in. */
    public static String readFallback(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
