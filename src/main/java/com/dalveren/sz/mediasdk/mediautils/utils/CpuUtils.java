package com.dalveren.sz.mediasdk.mediautils.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The device's CPU facts and the performance level the media SDK compares against its thresholds
 * (280, 350, 450, 580): a tenth of the fastest core's MHz, 10 a core and 20 a GB of memory, so a
 * 2.0 GHz octa-core with 4 GB gives 200 + 80 + 80 = 360.
 */
public class CpuUtils {

    private static volatile int performanceLevel = -1;

    public static int getPerformanceLevel(Context context) {
        if (performanceLevel < 0) {
            long freqMhz = getMaxCpuFreq(context) / 1000;
            int cores = Runtime.getRuntime().availableProcessors();
            performanceLevel = (int) (freqMhz / 10 + cores * 10L + getTotalMemoryGb(context) * 20L);
        }
        return performanceLevel;
    }

    /**
     * The highest cpuinfo_max_freq of the cores in kHz, 0 when the system does not say.
     */
    public static long getMaxCpuFreq(Context context) {
        long max = 0;
        File[] cpus = new File("/sys/devices/system/cpu").listFiles();
        if (cpus == null) {
            return 0;
        }
        for (File cpu : cpus) {
            if (!cpu.getName().matches("cpu\\d+")) {
                continue;
            }
            File freq = new File(cpu, "cpufreq/cpuinfo_max_freq");
            try (BufferedReader reader = new BufferedReader(new FileReader(freq))) {
                max = Math.max(max, Long.parseLong(reader.readLine().trim()));
            } catch (Exception ignored) {
            }
        }
        return max;
    }

    public static String getCpuInfo(Context context) {
        return Runtime.getRuntime().availableProcessors() + "," + getMaxCpuFreq(context) + ","
                + getTotalMemoryGb(context) + "," + getPerformanceLevel(context);
    }

    private static long getTotalMemoryGb(Context context) {
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return Math.round(info.totalMem / (1024.0 * 1024 * 1024));
    }
}
