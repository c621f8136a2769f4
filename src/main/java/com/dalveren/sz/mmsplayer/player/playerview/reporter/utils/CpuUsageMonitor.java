/*
 * Estimates this process's CPU usage by sampling /proc counters and comparing each sample with the
 * one kept from the previous call in static fields. The static initializer fixes the tick length
 * and CPU count once. getCpuUsage then reads the process's own stat file through readFirstLine,
 * and below API 26 it also reads the first line of /proc/stat. readFirstLine records paths that
 * could not be opened in failedPaths and skips them afterwards. All sampling state is static and
 * shared by every caller, so each result depends on when the previous call, from any caller,
 * happened.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter.utils;

import android.os.Build;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

public class CpuUsageMonitor {

    public static String cachedText;
    /**
     * Elapsed time of the previous sample in milliseconds. Zero means no sample has been taken
     * yet, which makes getCpuUsage return 0 and only record a baseline.
     */
    public static long lastElapsedTime = 0L;
    public static long lastProcessTime = 0L;
    public static long lastSystemTime = 0L;
    /**
     * Latest system-mode time from /proc/stat, in milliseconds. It is updated only below API 26
     * and otherwise stays 0.
     */
    public static long systemTime = 0L;
    /**
     * Milliseconds per clock tick, used to turn the tick counts read from /proc into milliseconds.
     */
    public static long tickMillis;
    public static int cpuCount;

    static {
        // Only API 26 and above query the clock tick and CPU count. Below API 26 use a fixed
        // 100 ms tick and one CPU.
        if (Build.VERSION.SDK_INT >= 26) {
            // Integer division: with 100 ticks per second this gives 10 ms per tick.
            tickMillis = 1000L / Os.sysconf(OsConstants._SC_CLK_TCK);
            cpuCount = Runtime.getRuntime().availableProcessors();
        } else {
            cpuCount = 1;
            tickMillis = 100L;
        }

    }

    public CpuUsageMonitor() {
    }

    /**
     * Returns the process's share of CPU time since the previous call, divided by the system share
     * below API 26, and stores the new sample as the next baseline. Example on API 26+ with 10 ms
     * ticks and 8 CPUs: utime+stime rising by 40 ticks (400 ms) over 1000 ms elapsed gives
     * 100*400/(8*1000) = 5.0, which divided by the fixed 100 returns 0.05.
     */
    public static double getCpuUsage() {
        long elapsedTime = 0L;
        if (Build.VERSION.SDK_INT < 26) {
            // Below API 26 the elapsed time is the sum of the first seven counters on the
            // aggregate cpu line, so usage is measured against total CPU time rather than
            // wall-clock time. Index 0 holds the line label, so the counters start at index 1.
            String statValue = readFirstLine("/proc/stat");
            String[] statSplit = statValue.split("\\s+");
            if (statSplit.length >= 8) {
                long user = Long.parseLong(statSplit[1]);
                long nice = Long.parseLong(statSplit[2]);
                long system = Long.parseLong(statSplit[3]);
                long idle = Long.parseLong(statSplit[4]);
                long ioWait = Long.parseLong(statSplit[5]);
                long irq = Long.parseLong(statSplit[6]);
                long softIrq = Long.parseLong(statSplit[7]);
                systemTime = system * tickMillis;
                elapsedTime = (user + nice + system + idle + ioWait + irq + softIrq) * tickMillis;
            } else {
                // With too few fields, wall-clock time is used instead and systemTime keeps its
                // old value.
                elapsedTime = SystemClock.elapsedRealtime();
            }
        } else {
            elapsedTime = SystemClock.elapsedRealtime();
        }

        long processTime = 0L;
        String procValue = readFirstLine("/proc/" + android.os.Process.myPid() + "/stat");
        String[] procSplit = procValue.split("\\s+");
        // Indexes 13 and 14 are the utime and stime fields of /proc/<pid>/stat, counted in clock
        // ticks. When the file cannot be read, the empty text splits into a single field and
        // processTime stays 0.
        if (procSplit.length > 15 && !TextUtils.isEmpty(procSplit[13])) {
            long utime = Long.parseLong(procSplit[13]);
            long stime = Long.parseLong(procSplit[14]);
            processTime = (utime + stime) * tickMillis;
        }

        double cpuUsage = 0.0D;
        // No usage is computed without a current process time or a previous baseline, but the
        // current values are still stored so the next call can compute a delta.
        if (processTime != 0L && lastElapsedTime != 0L) {
            cpuUsage = 100.0D * (double) (processTime - lastProcessTime) / (double) (cpuCount * (elapsedTime - lastElapsedTime));
            // On API 26 and above this divisor stays 100, which turns the percentage into a
            // fraction.
            double systemCpuUsage = 100.0D;
            if (Build.VERSION.SDK_INT < 26) {
                systemCpuUsage = 100.0D * (double) (systemTime - lastSystemTime) / (double) (cpuCount * (elapsedTime - lastElapsedTime));
            }

            lastProcessTime = processTime;
            lastElapsedTime = elapsedTime;
            lastSystemTime = systemTime;
            // A zero system delta, such as when systemTime was not refreshed, would make the
            // division yield infinity or NaN, so 100 is used instead.
            if (systemCpuUsage == 0.0D) {
                systemCpuUsage = 100.0D;
            }

            return cpuUsage / systemCpuUsage;
        } else {
            lastProcessTime = processTime;
            lastElapsedTime = elapsedTime;
            lastSystemTime = systemTime;
            return cpuUsage;
        }
    }

    /**
     * Returns the first line of the file at the given path. It returns the empty string when the
     * path is already in failedPaths or when reading throws an IOException.
     */
    public static String readFirstLine(String url) {
        if (failedPaths.contains(url))
            return "";
        String text = "";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(url)), 1000);
            String line;
            line = bufferedReader.readLine();
            text = line;
        } catch (IOException e) {
            // Only a file that could not be opened is recorded, and it is not tried again while it
            // stays in failedPaths. Other I/O errors are printed and retried on the next call.
            if (e instanceof FileNotFoundException) {
                if (!failedPaths.contains(url)) {
                    failedPaths.add(url); // 记录无效文件，避免文件重复打开开销
                    PlayerUtils.logMmsDebug("java.io.FileNotFoundException: " + url + ": open failed: EACCES (Permission denied)");
                }
            } else {
                e.printStackTrace();
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }

    public interface Callback2 {
    }

    /**
     * Paths that threw FileNotFoundException. This class adds entries but never removes them.
     */
    public static final HashSet<String> failedPaths = new HashSet<>();
}
