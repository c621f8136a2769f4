/*
 * Bridges Java to a native transport library for media data, and sends tracking events and CPU
 * load figures from the Java side. Class initialization runs loadSoFiles, and the native methods
 * work only when isLoadSoWin is true. Each instance method takes the handle returned by
 * createContext. The static report methods build a header through the shared LiveTechTrackReporter
 * and send events through SSZTracker.reportMessage, while the setters store values on that
 * reporter's header creator. app_cpu_usage reads /proc and keeps its previous sample in CpuStats,
 * so each call measures the time since the call before.
 */
package com.dalveren.sz.ssztransport;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.ssztransport.rtcsoload.RtcSoLoadManager;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.sz.utils.CpuStats;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;

import okio.ByteString;

public class SSZAVTransport {

    private static boolean isLoadSoWin; // 是否加载so成功
    /**
     * Set true by loadSoFiles as soon as it starts, whether or not loading then succeeds.
     */
    private static boolean isTriedLoadSo;

    static {
        // Runs once when the class is first used, and loadSoFiles catches its own failures, so
        // class initialization itself does not fail.
        loadSoFiles();
    }

    public static class DataSourceType {
        public static final int SOURCE_NONE = -1;
        public static final int SOURCE_HTTP = 0;
        public static final int SOURCE_P2P = 1;
        public static final int SOURCE_FILE = 2;
    }

    /**
     * Returns the native handle that each of the other instance native methods takes as its first
     * argument.
     */
    public native long createContext(int sourceType, String videoUrl);

    public native void nativeClose(long NativeContext);

    public native long nativeOpen(long NativeContext, String videoUrl);

    public native long nativeRead(long NativeContext, ByteBuffer buffer, int offset, int length);

    public native void updateVideoPlayTime(long NativeContext, long currentPlayTimeUs);

    public native void setP2pQuickOffset(long NativeContext, int quickOffset);

    public native void setStunServer(long NativeContext, String stnServer);

    public native void setHttpToP2PCacheTime(long NativeContext, int duration, int lowlimitDuration);


    public native void nativeSetSliceUrl(long NativeContext, String sliceUrl);

    public static boolean isWifi() {
        return SSZTransportNetStatusProvider.getInstance().isWifi();
    }

    public static void reportActionEvent(int actionType, final String jsonString) {
        com.dalveren.livetechtrackreport.LiveTechTrackReporter reportManager = com.dalveren.livetechtrackreport.LiveTechTrackReporter.getInstance(null);

        // Action type 0 maps to event 60001 and any other value maps to 60002.
        int eventID = actionType == 0 ? 60001 : 60002;

        try {
            com.dalveren.livetechtrackreport.data.ReportDataStore dataStore = reportManager.dataStore;
            Context context = reportManager.context;
            // Refreshes the network type in the reporter's data store before the header is built,
            // and stores 0 when there is no context.
            dataStore.put(2, context == null ? 0 : MediaHelper.getNetworkType(context));
            Header header = reportManager.headerCreator.createHeader(eventID, 9);
            // The JSON bytes become the event body unchanged, and reportMessage drops the event if
            // SSZTracker has no context.
            SSZTracker.reportMessage(new Event(header, ByteString.of(jsonString.getBytes())));
        } catch (Exception e) {
            // Failures, such as a null jsonString, are printed and not rethrown.
            e.printStackTrace();
        }
    }

    public static void reportActionEventFromByteBody(int actionType, final byte[] body) {
        com.dalveren.livetechtrackreport.LiveTechTrackReporter reportManager = com.dalveren.livetechtrackreport.LiveTechTrackReporter.getInstance(null);

        int eventID = actionType == 0 ? 60001 : 60002;

        try {
            com.dalveren.livetechtrackreport.data.ReportDataStore dataStore = reportManager.dataStore;
            Context context = reportManager.context;
            dataStore.put(2, context == null ? 0 : MediaHelper.getNetworkType(context));
            Header header = reportManager.headerCreator.createHeader(eventID, 9);
            SSZTracker.reportMessage(new Event(header, ByteString.of(body)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportNatType(int natType) {

        // These setters only store the value on the shared header creator, and they do nothing
        // when it is null.
        com.dalveren.livetechtrackreport.creator.HeaderCreator metaInfo = com.dalveren.livetechtrackreport.LiveTechTrackReporter.getInstance(null).headerCreator;

        if (metaInfo != null) {
            metaInfo.natType = natType;
        }
    }

    public static void setSDKType(int sdkType) {
        com.dalveren.livetechtrackreport.creator.HeaderCreator metaInfo = com.dalveren.livetechtrackreport.LiveTechTrackReporter.getInstance(null).headerCreator;

        if (metaInfo != null) {
            metaInfo.sdkType = sdkType;
        }
    }

    public static void setDataSourceType(int sourceType) {
        com.dalveren.livetechtrackreport.creator.HeaderCreator metaInfo = com.dalveren.livetechtrackreport.LiveTechTrackReporter.getInstance(null).headerCreator;

        if (metaInfo != null) {
            metaInfo.dataSourceType = sourceType;
        }
    }

    public static void reportP2PInfo(String json) {
        com.dalveren.livetechtrackreport.creator.HeaderCreator metaInfo = com.dalveren.livetechtrackreport.LiveTechTrackReporter.getInstance(null).headerCreator;

        if (metaInfo != null) {
            metaInfo.p2pInfo = json;
        }
    }

    public static float app_cpu_usage() {
        long totalCpu = 0;

        // The core count scales the total time below, so the app rate is a share of all cores
        // together.
        int cpu_core = CpuStats.coreCount;

            long nowTime = SystemClock.elapsedRealtime();
            // Below API 26 the device-wide counters come from /proc/stat. From API 26 on, or when
            // that read fails or has too few fields, elapsedRealtime is used as the total time
            // base and the system time is not refreshed.
            if (Build.VERSION.SDK_INT < 26) {
                try {
                    BufferedReader stat = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
                    String line;
                    try {
                        line = stat.readLine();
                    } finally {
                        stat.close();
                    }
                    // The first line is the aggregate cpu row, so s[0] is its label and s[1] to
                    // s[7] are user, nice, system, idle, iowait, irq and softirq.
                    String[] s = line.split("\\s+");
                    if (s != null && s.length >= 8) {
                        long user_mode = Long.parseLong(s[1]);
                        long nice_mode = Long.parseLong(s[2]);
                        long system_mode = Long.parseLong(s[3]);
                        long idle_mode = Long.parseLong(s[4]);
                        long iowait_mode = Long.parseLong(s[5]);
                        long hardirq_mode = Long.parseLong(s[6]);
                        long softirq_mode = Long.parseLong(s[7]);

                        // System time is stored in CpuStats so the device-wide rate can be
                        // computed after both reads.
                        CpuStats.systemTime = (system_mode * CpuStats.jiffyMillis);
                        // Sums user, nice, system, idle, iowait, hardirq and softirq jiffies,
                        // converted to milliseconds by jiffyMillis.
                        totalCpu = (user_mode + nice_mode + system_mode + idle_mode + iowait_mode + hardirq_mode + softirq_mode) * CpuStats.jiffyMillis;
                    } else {
                        totalCpu = nowTime;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    totalCpu = nowTime;
                }
            } else {
                totalCpu = nowTime;
            }

            long appCpuTime = 0;
            try {
                int pid = android.os.Process.myPid();
                BufferedReader stat = new BufferedReader(new InputStreamReader(new FileInputStream(
                        "/proc/" + pid + "/stat")), 1000);
                String line;
                try {
                    line = stat.readLine();
                } finally {
                    stat.close();
                }
                // PID指进程ID
                // COMM指命令的文件名
                // STATE指进程的状态
                // PPID指父进程的ID
                // PGRP指进程组ID
                // SESSION指会话ID
                // TTY_NR指所在的控制终端
                // TPGID指终端进程组ID
                // FLAGS 进程标记位
                // MINFLT指次要错误的次数
                // CMINFLT指子进程的次要错误的次数
                // MAJFLT指主要错误的次数
                // CMAJFLT指子进程主要错误次数
                // UTIME指该任务在用户态运行的时间，单位为jiffies
                // STIME指该任务在核心态运行的时间，单位为jiffies
                // CUTIME指所有已死线程在用户态运行的时间，单位为jiffies
                // CSTIME指所有已死在核心态运行的时间，单位为jiffies
                // PRIORITY优先级
                // NICE值;
                // THREADS指程序里线程的个数
                // ITREALVALUE指在1.3.30代码不可用
                // STARTTIME指任务启动的时间，jiffies格式
                // VSIZE指虚拟内存的大小
                // RSS指驻留空间的大小
                // RLIM指RSS的最大值
                // STARTCODE 指代码段启动的地址
                // ENDCODE 指代码段结束的地址
                // STARTSTACK 指堆栈的开始地址
                // KSTKESP 指ESP(32位堆栈段指针寄存器)当前值
                // KSTKEIP 指EIP(32位指令地址寄存器)当前值
                // SIGNAL指准备传送的信号的位图
                // BLOCKED指已经阻塞的信号位图
                // SIGIGNORE指被忽略不理的信号位图
                // SIGCATCH指已触发信号位图
                // WCHAN指任务等待状态时的地址
                // NSWAP指没有阐明交换指每个字节主要解决
                // CNSWAP指所有子进程交换的字节
                // EXIT_SIGNAL指停止任务的信号
                // PROCESSOR指上次被执行的CPU数量
                // RT_PRIORITY指实时进程相对性，0～99；0把任务归属于不是实时进程的一部分
                // POLICY指调度政策
                // DELAYACTT_BLKIO_TICKS指块I/O延迟
                // GUEST_TIME指在虚拟CPU环境下运行时，行程花费的时间
                String s[] = line.split("\\s+");

                // After the split, s[13] and s[14] are the utime and stime fields listed above,
                // and only those two count toward the app's CPU time.
                if (s != null && s.length > 13 && !TextUtils.isEmpty(s[13])) {
                    long utime = Long.parseLong(s[13]);
                    long stime = Long.parseLong(s[14]);
                    long cutime = Long.parseLong(s[15]);
                    long cstime = Long.parseLong(s[16]);
                    appCpuTime = (utime + stime) * CpuStats.jiffyMillis;
                } else {
                    appCpuTime = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An app time of 0 makes the check below skip the rate and only record this
                // sample.
                appCpuTime = 0;
            }

            // Worked example: app time rises by 200 ms while total time rises by 1000 ms on 4
            // cores, so appCpuRate is 200 / 4000 * 100 = 5. From API 26 totalCpuRate stays 0 and
            // the result is 5 / 100 = 0.05. Below API 26 a system rise of 400 ms gives
            // totalCpuRate 10 and a result of 0.5. Both rates are cut to int first.
            if (appCpuTime != 0 && CpuStats.lastTotalTime != 0) {
                int appCpuRate = (int) ((float) (appCpuTime - CpuStats.lastAppCpuTime) / ((totalCpu - CpuStats.lastTotalTime) * cpu_core) * 100);
                int totalCpuRate = 0;
                if (Build.VERSION.SDK_INT < 26) {
                    totalCpuRate = (int) ((float) (CpuStats.systemTime - CpuStats.lastSystemTime) / ((totalCpu - CpuStats.lastTotalTime) * cpu_core) * 100);
                }
                CpuStats.lastAppCpuTime = appCpuTime;
                CpuStats.lastTotalTime = totalCpu;
                CpuStats.lastSystemTime = CpuStats.systemTime;
                return (float) appCpuRate * 1.0f / (totalCpuRate == 0 ? 100 : totalCpuRate);
            }
            // When lastTotalTime or the app time is 0, the current readings are saved and 0 is
            // returned, so a rate needs two calls.
            CpuStats.lastAppCpuTime = appCpuTime;
            CpuStats.lastTotalTime = totalCpu;
            CpuStats.lastSystemTime = CpuStats.systemTime;
        return 0;
    }

    /**
     * Static and synchronized, so two threads cannot load at the same time. Each call first resets
     * isLoadSoWin to false, so it is true only after the latest attempt succeeded.
     */
    public static synchronized void loadSoFiles() {
        try {
            isLoadSoWin = false;
            isTriedLoadSo = true;

            // The RTC library is loaded first if it is not loaded yet, then this module's library.
            // isLoadSoWin is set only after both succeed, and any Throwable leaves it false.
            if (!RtcSoLoadManager.isMMCRTCSoLoaded()) {
                RtcSoLoadManager.loadMMCRtcSo();
            }
            System.loadLibrary("ssztransportsdk");
            isLoadSoWin = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isIsLoadSoWin() {
        return isLoadSoWin;
    }

    public static boolean isIsTriedLoadSo() {
        return isTriedLoadSo;
    }
}
