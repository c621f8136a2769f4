package com.dalveren.luban.toggle;

/**
 * The global monitor switches. ToggleConfig.apply() copies the remote toggles here; every module
 * reads its own switch when it builds its task factory.
 */
public final class ApmToggle {

    private ApmToggle() {
    }

    public static volatile boolean apmOn;
    public static volatile boolean fpsMonitorOn;
    public static volatile boolean storageMonitorOn;
    public static volatile boolean launchMonitorOn;
    public static volatile boolean pageLoadingMonitorOn;
    public static volatile boolean pageMonitorNewDetectionAlgorithm;
    public static volatile boolean networkMonitorOn;
    public static volatile boolean tcpNetworkMonitorOn;
    public static volatile boolean customMonitorOn;
    public static volatile boolean javaCrashOn;
    public static volatile boolean nativeCrashOn;
    public static volatile boolean anrOn;
    public static volatile boolean rnErrorOn;
    public static volatile boolean nonFatalOn;
    public static volatile boolean imageMonitorOn;
    public static volatile boolean memoryUsageMonitorOn;
    public static volatile boolean blockOn;
    public static volatile boolean lcpOn;
    public static volatile boolean clsOn;
    public static volatile boolean ioOn;
    public static volatile boolean koomDetectMonitorOn;
    public static volatile boolean rnlagMonitorOn;
    public static volatile boolean dumpSigAndForkDumpStackOn;
    public static volatile boolean crashProtectorOn;
    public static volatile boolean scrollLagOn;
    public static volatile boolean deviceLabelMonitorOn;
    public static volatile boolean thirdPartMemoryMonitorOn;

    /** Leak reports are sent as foreground events; no remote toggle sets it. */
    public static volatile boolean foreground;

    /** KOOM events are reported at once instead of batched; no remote toggle sets it. */
    public static volatile boolean koomReportNow;
}
