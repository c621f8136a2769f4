/*
 * Carries APM feature switches as 28 boolean fields that Gson fills from JSON, using each field's
 * SerializedName key. Gson builds instances through the no-argument constructor, so any key
 * missing from the payload leaves its field false. The fields are private and have no getters, so
 * parsed values take effect only when apply() copies them into the static ApmToggle flags. The
 * masked constructor lets a caller pass some flags and force the rest to false. equals, hashCode
 * and toString all cover all 28 fields.
 */
package com.dalveren.luban.toggle;

import com.google.gson.annotations.SerializedName;

public final class ToggleConfig {

    /**
     * Gson reads and writes the SerializedName value, not the Java field name, as the JSON key. A
     * field can therefore be renamed without changing the payload format, but editing a key string
     * changes which JSON entry fills that field.
     */
    @SerializedName(value = "apm_on")
    private boolean apmOn;

    @SerializedName(value = "fps_monitor_on")
    private boolean fpsMonitorOn;

    @SerializedName(value = "storage_monitor_on")
    private boolean storageMonitorOn;

    @SerializedName(value = "launch_monitor_on")
    private boolean launchMonitorOn;

    @SerializedName(value = "pageloading_monitor_on")
    private boolean pageLoadingMonitorOn;

    @SerializedName(value = "page_monitor_new_detection_algorithm")
    private boolean pageMonitorNewDetectionAlgorithm;

    @SerializedName(value = "network_monitor_on")
    private boolean networkMonitorOn;

    @SerializedName(value = "tcp_network_monitor_on")
    private boolean tcpNetworkMonitorOn;

    @SerializedName(value = "custom_monitor_on")
    private boolean customMonitorOn;

    @SerializedName(value = "java_crash_on")
    private boolean javaCrashOn;

    @SerializedName(value = "native_crash_on")
    private boolean nativeCrashOn;

    @SerializedName(value = "anr_on")
    private boolean anrOn;

    @SerializedName(value = "rn_error_on")
    private boolean rnErrorOn;

    @SerializedName(value = "non_fatal_on")
    private boolean nonFatalOn;

    @SerializedName(value = "image_monitor_on")
    private boolean imageMonitorOn;

    @SerializedName(value = "memory_usage_monitor_on")
    private boolean memoryUsageMonitorOn;

  @SerializedName(value = "block_on")
  private boolean blockOn;

  @SerializedName(value = "lcp_on")
  private boolean lcpOn;

  @SerializedName(value = "cls_on")
  private boolean clsOn;

  @SerializedName(value = "io_on")
  private boolean ioOn;

  @SerializedName(value = "koom_detect_monitor_on")
  private boolean koomDetectMonitorOn;

  @SerializedName(value = "rnlag_monitor_on")
  private boolean rnlagMonitorOn;

  @SerializedName(value = "dumpsig_and_forkdumpstack_on")
  private boolean dumpSigAndForkDumpStackOn;

  @SerializedName(value = "scroll_lag_on")
  private boolean scrollLagOn;

  @SerializedName(value = "crash_protector_on")
  private boolean crashProtectorOn;

  @SerializedName(value = "device_label_monitor_on")
  private boolean deviceLabelMonitorOn;

  /**
   * apply() does not copy this flag, so within this class it affects only equals, hashCode and
   * toString.
   */
  @SerializedName(value = "upload_protect_log_on")
  private boolean uploadProtectLogOn;

  /**
   * Unlike most keys, this JSON key and field name lack the On suffix; apply() writes the value to
   * ApmToggle.thirdPartMemoryMonitorOn.
   */
  @SerializedName(value = "third_part_memory_monitor")
  private boolean thirdPartMemoryMonitor;

  /**
   * Takes all 28 flags positionally, in the same order as the field declarations and the masked
   * constructor's bits. To add a toggle, extend this list and give the new flag the next bit in
   * the masked constructor. Widen the default constructor's mask to 2^29 - 1 and extend its
   * arguments. Then add the field to equals, hashCode and toString, and to apply() if it should
   * take effect.
   */
  public ToggleConfig(boolean apmOn, boolean fpsMonitorOn, boolean storageMonitorOn, boolean launchMonitorOn, boolean pageLoadingMonitorOn, boolean pageMonitorNewDetectionAlgorithm, boolean networkMonitorOn, boolean tcpNetworkMonitorOn, boolean customMonitorOn, boolean javaCrashOn, boolean nativeCrashOn, boolean anrOn, boolean rnErrorOn, boolean nonFatalOn, boolean imageMonitorOn, boolean memoryUsageMonitorOn, boolean blockOn, boolean lcpOn, boolean clsOn, boolean ioOn, boolean koomDetectMonitorOn, boolean rnlagMonitorOn, boolean dumpSigAndForkDumpStackOn, boolean scrollLagOn, boolean crashProtectorOn, boolean deviceLabelMonitorOn, boolean uploadProtectLogOn, boolean thirdPartMemoryMonitor) {
    this.apmOn = apmOn;
    this.fpsMonitorOn = fpsMonitorOn;
    this.storageMonitorOn = storageMonitorOn;
    this.launchMonitorOn = launchMonitorOn;
    this.pageLoadingMonitorOn = pageLoadingMonitorOn;
    this.pageMonitorNewDetectionAlgorithm = pageMonitorNewDetectionAlgorithm;
    this.networkMonitorOn = networkMonitorOn;
    this.tcpNetworkMonitorOn = tcpNetworkMonitorOn;
    this.customMonitorOn = customMonitorOn;
    this.javaCrashOn = javaCrashOn;
    this.nativeCrashOn = nativeCrashOn;
    this.anrOn = anrOn;
    this.rnErrorOn = rnErrorOn;
    this.nonFatalOn = nonFatalOn;
    this.imageMonitorOn = imageMonitorOn;
    this.memoryUsageMonitorOn = memoryUsageMonitorOn;
    this.blockOn = blockOn;
    this.lcpOn = lcpOn;
    this.clsOn = clsOn;
    this.ioOn = ioOn;
    this.koomDetectMonitorOn = koomDetectMonitorOn;
    this.rnlagMonitorOn = rnlagMonitorOn;
    this.dumpSigAndForkDumpStackOn = dumpSigAndForkDumpStackOn;
    this.scrollLagOn = scrollLagOn;
    this.crashProtectorOn = crashProtectorOn;
    this.deviceLabelMonitorOn = deviceLabelMonitorOn;
    this.uploadProtectLogOn = uploadProtectLogOn;
    this.thirdPartMemoryMonitor = thirdPartMemoryMonitor;
  }

  // Copies the parsed toggles into the global ApmToggle flags.
  public final void apply() {
        // Covers 27 of the 28 fields; uploadProtectLogOn is not copied. The writes are separate
        // statements, so code that reads ApmToggle on another thread during this call may see some
        // flags updated and others still old.
        ApmToggle.apmOn = apmOn;
        ApmToggle.fpsMonitorOn = fpsMonitorOn;
        ApmToggle.storageMonitorOn = storageMonitorOn;
        ApmToggle.launchMonitorOn = launchMonitorOn;
        ApmToggle.pageLoadingMonitorOn = pageLoadingMonitorOn;
        ApmToggle.pageMonitorNewDetectionAlgorithm = pageMonitorNewDetectionAlgorithm;
        ApmToggle.networkMonitorOn = networkMonitorOn;
        ApmToggle.customMonitorOn = customMonitorOn;
        ApmToggle.javaCrashOn = javaCrashOn;
        ApmToggle.nativeCrashOn = nativeCrashOn;
        ApmToggle.anrOn = anrOn;
        ApmToggle.rnErrorOn = rnErrorOn;
        ApmToggle.imageMonitorOn = imageMonitorOn;
        ApmToggle.memoryUsageMonitorOn = memoryUsageMonitorOn;
        // This write is out of field order, but each assignment is independent, so the order has
        // no effect within this method.
        ApmToggle.tcpNetworkMonitorOn = tcpNetworkMonitorOn;
        ApmToggle.blockOn = blockOn;
        ApmToggle.lcpOn = lcpOn;
        ApmToggle.clsOn = clsOn;
        ApmToggle.nonFatalOn = nonFatalOn;
        ApmToggle.ioOn = ioOn;
    ApmToggle.koomDetectMonitorOn = koomDetectMonitorOn;
    ApmToggle.rnlagMonitorOn = rnlagMonitorOn;
    ApmToggle.dumpSigAndForkDumpStackOn = dumpSigAndForkDumpStackOn;
    ApmToggle.crashProtectorOn = crashProtectorOn;
    ApmToggle.scrollLagOn = scrollLagOn;
    ApmToggle.deviceLabelMonitorOn = deviceLabelMonitorOn;
    ApmToggle.thirdPartMemoryMonitorOn = thirdPartMemoryMonitor;
    }

  // Each set bit in i replaces the matching argument with false.
  public ToggleConfig(boolean apmOn, boolean fpsMonitorOn, boolean storageMonitorOn, boolean launchMonitorOn, boolean pageLoadingMonitorOn, boolean pageMonitorNewDetectionAlgorithm, boolean networkMonitorOn, boolean tcpNetworkMonitorOn, boolean customMonitorOn, boolean javaCrashOn, boolean nativeCrashOn, boolean anrOn, boolean rnErrorOn, boolean nonFatalOn, boolean imageMonitorOn, boolean memoryUsageMonitorOn, boolean blockOn, boolean lcpOn, boolean clsOn, boolean ioOn, boolean koomDetectMonitorOn, boolean rnlagMonitorOn, boolean dumpSigAndForkDumpStackOn, boolean scrollLagOn,
      boolean crashProtectorOn, boolean deviceLabelMonitorOn, boolean uploadProtectLogOn, boolean thirdPartMemoryMonitor, int i) {
    // Bit k, with value 2^k, belongs to the k-th parameter counting from zero: bit 0 (1) is apmOn
    // and bit 27 (134217728) is thirdPartMemoryMonitor. A set bit forces false, and a clear bit
    // passes the argument through. Example: i = 5 sets bits 0 and 2, so apmOn and storageMonitorOn
    // become false whatever was passed, and the other 26 flags keep their arguments. Bits above 27
    // are ignored.
    this(
        (i & 1) != 0 ? false : apmOn,
        (i & 2) != 0 ? false : fpsMonitorOn,
        (i & 4) != 0 ? false : storageMonitorOn,
        (i & 8) != 0 ? false : launchMonitorOn,
        (i & 16) != 0 ? false : pageLoadingMonitorOn, (i & 32) != 0 ? false : pageMonitorNewDetectionAlgorithm,
        (i & 64) != 0 ? false : networkMonitorOn,
        (i & 128) != 0 ? false : tcpNetworkMonitorOn,
        (i & 256) != 0 ? false : customMonitorOn,
        (i & 512) != 0 ? false : javaCrashOn,
        (i & 1024) != 0 ? false : nativeCrashOn,
        (i & 2048) != 0 ? false : anrOn,
        (i & 4096) != 0 ? false : rnErrorOn,
        (i & 8192) != 0 ? false : nonFatalOn,
        (i & 16384) != 0 ? false : imageMonitorOn,
        (i & 32768) != 0 ? false : memoryUsageMonitorOn,
        (i & 65536) != 0 ? false : blockOn,
        (i & 131072) != 0 ? false : lcpOn,
        (i & 262144) != 0 ? false : clsOn,
        (i & 524288) != 0 ? false : ioOn,
        (i & 1048576) != 0 ? false : koomDetectMonitorOn,
        (i & 2097152) != 0 ? false : rnlagMonitorOn,
        (i & 4194304) != 0 ? false : dumpSigAndForkDumpStackOn,
        (i & 8388608) != 0 ? false : scrollLagOn,
        (i & 16777216) != 0 ? false : crashProtectorOn,
        (i & 33554432) != 0 ? false : deviceLabelMonitorOn,
        (i & 67108864) != 0 ? false : uploadProtectLogOn,
        (i & 134217728) != 0 ? false : thirdPartMemoryMonitor);
  }

  /**
   * 268435455 is 2^28 - 1, which sets all 28 mask bits, so every flag is forced false; the
   * explicit false arguments would give the same result on their own.
   */
  public ToggleConfig() {
    this(
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        268435455);
  }

  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once. A null or non-ToggleConfig argument fails the
    // instanceof test and gives false. Otherwise, any one of the 28 flags that differs makes the
    // result false. Comparing exactly the fields that hashCode folds keeps equal configs at equal
    // hashes.
    if (this != other) {
      if (other instanceof ToggleConfig) {
        ToggleConfig toggleDataClass = (ToggleConfig) other;
        if (this.apmOn != toggleDataClass.apmOn
                || this.fpsMonitorOn != toggleDataClass.fpsMonitorOn
                || this.storageMonitorOn != toggleDataClass.storageMonitorOn
                || this.launchMonitorOn != toggleDataClass.launchMonitorOn
                || this.pageLoadingMonitorOn != toggleDataClass.pageLoadingMonitorOn
                || this.pageMonitorNewDetectionAlgorithm != toggleDataClass.pageMonitorNewDetectionAlgorithm
                || this.networkMonitorOn != toggleDataClass.networkMonitorOn
                || this.tcpNetworkMonitorOn != toggleDataClass.tcpNetworkMonitorOn
                || this.customMonitorOn != toggleDataClass.customMonitorOn
                || this.javaCrashOn != toggleDataClass.javaCrashOn
                || this.nativeCrashOn != toggleDataClass.nativeCrashOn
                || this.anrOn != toggleDataClass.anrOn
                || this.rnErrorOn != toggleDataClass.rnErrorOn
                || this.nonFatalOn != toggleDataClass.nonFatalOn
                || this.imageMonitorOn != toggleDataClass.imageMonitorOn
                || this.memoryUsageMonitorOn != toggleDataClass.memoryUsageMonitorOn
                || this.blockOn != toggleDataClass.blockOn
                || this.lcpOn != toggleDataClass.lcpOn
          || this.clsOn != toggleDataClass.clsOn ||
          this.ioOn != toggleDataClass.ioOn ||
          this.koomDetectMonitorOn != toggleDataClass.koomDetectMonitorOn ||
          this.rnlagMonitorOn != toggleDataClass.rnlagMonitorOn ||
          this.dumpSigAndForkDumpStackOn != toggleDataClass.dumpSigAndForkDumpStackOn ||
                this.scrollLagOn != toggleDataClass.scrollLagOn ||
                this.crashProtectorOn != toggleDataClass.crashProtectorOn ||
                this.deviceLabelMonitorOn != toggleDataClass.deviceLabelMonitorOn ||
                this.uploadProtectLogOn != toggleDataClass.uploadProtectLogOn ||
                this.thirdPartMemoryMonitor != toggleDataClass.thirdPartMemoryMonitor ) {
          return false;
        }
        return true;
      }
      return false;
    }
    return true;
  }

  // Each flag contributes 1 or 0.
  @Override
  public int hashCode() {
    // Flags are folded in declaration order, multiplying by 31 at each step and wrapping on int
    // overflow. An all-false config hashes to 0, and one with only thirdPartMemoryMonitor true
    // hashes to 1. One with only uploadProtectLogOn true hashes to 31, because that flag is folded
    // one step earlier.
    int m = this.apmOn ? 1 : 0;
    m = m * 31 + (this.fpsMonitorOn ? 1 : 0);
    m = m * 31 + (this.storageMonitorOn ? 1 : 0);
    m = m * 31 + (this.launchMonitorOn ? 1 : 0);
    m = m * 31 + (this.pageLoadingMonitorOn ? 1 : 0);
    m = m * 31 + (this.pageMonitorNewDetectionAlgorithm ? 1 : 0);
    m = m * 31 + (this.networkMonitorOn ? 1 : 0);
    m = m * 31 + (this.tcpNetworkMonitorOn ? 1 : 0);
    m = m * 31 + (this.customMonitorOn ? 1 : 0);
    m = m * 31 + (this.javaCrashOn ? 1 : 0);
    m = m * 31 + (this.nativeCrashOn ? 1 : 0);
    m = m * 31 + (this.anrOn ? 1 : 0);
    m = m * 31 + (this.rnErrorOn ? 1 : 0);
    m = m * 31 + (this.nonFatalOn ? 1 : 0);
    m = m * 31 + (this.imageMonitorOn ? 1 : 0);
    m = m * 31 + (this.memoryUsageMonitorOn ? 1 : 0);
    m = m * 31 + (this.blockOn ? 1 : 0);
    m = m * 31 + (this.lcpOn ? 1 : 0);
    m = m * 31 + (this.clsOn ? 1 : 0);
    m = m * 31 + (this.ioOn ? 1 : 0);
    m = m * 31 + (this.koomDetectMonitorOn ? 1 : 0);
    m = m * 31 + (this.rnlagMonitorOn ? 1 : 0);
    m = m * 31 + (this.dumpSigAndForkDumpStackOn ? 1 : 0);
    m = m * 31 + (this.scrollLagOn ? 1 : 0);
    m = m * 31 + (this.crashProtectorOn ? 1 : 0);
    m = m * 31 + (this.deviceLabelMonitorOn ? 1 : 0);
    m = m * 31 + (this.uploadProtectLogOn ? 1 : 0);
    m = m * 31 + (this.thirdPartMemoryMonitor ? 1 : 0);

    return m;
  }

  @Override
  public String toString() {
    // The labels are fixed strings: the class prints as ToggleDataClass, and
    // dumpSigAndForkDumpStackOn and thirdPartMemoryMonitor appear as isDumpSigAndForkDumpStackOn
    // and thirdPartMemoryMonitorOn. Any text matched against this output must follow those labels
    // rather than the field names.
    return "ToggleDataClass(apmOn=" + this.apmOn + ", fpsMonitorOn=" + this.fpsMonitorOn + ", storageMonitorOn=" + this.storageMonitorOn + ", launchMonitorOn=" + this.launchMonitorOn + ", pageLoadingMonitorOn=" + this.pageLoadingMonitorOn + ", pageMonitorNewDetectionAlgorithm=" + this.pageMonitorNewDetectionAlgorithm + ", networkMonitorOn=" + this.networkMonitorOn + ", tcpNetworkMonitorOn=" + this.tcpNetworkMonitorOn + ", customMonitorOn=" + this.customMonitorOn + ", javaCrashOn=" + this.javaCrashOn + ", nativeCrashOn=" + this.nativeCrashOn + ", anrOn=" + this.anrOn + ", rnErrorOn=" + this.rnErrorOn + ", nonFatalOn=" + this.nonFatalOn + ", imageMonitorOn=" + this.imageMonitorOn + ", memoryUsageMonitorOn=" + this.memoryUsageMonitorOn + ", blockOn=" + this.blockOn + ", lcpOn=" + this.lcpOn + ", clsOn=" + this.clsOn + ", ioOn=" + this.ioOn + ", koomDetectMonitorOn=" + this.koomDetectMonitorOn + ", rnlagMonitorOn=" + this.rnlagMonitorOn + ", isDumpSigAndForkDumpStackOn=" + this.dumpSigAndForkDumpStackOn + ", scrollLagOn=" + this.scrollLagOn + ", crashProtectorOn=" + this.crashProtectorOn + ", deviceLabelMonitorOn=" + this.deviceLabelMonitorOn + ", uploadProtectLogOn=" + this.uploadProtectLogOn + ", thirdPartMemoryMonitorOn=" + this.thirdPartMemoryMonitor + ")";
  }

}
