/*
 * Reports JVM heap figures from Runtime and a total RAM figure derived from the system memory
 * info.
 */
package com.dalveren.luban.common.utils.memory;

import com.dalveren.luban.common.utils.system.SystemInfo;

public final class MemoryUtil {

  public static final MemoryUtil INSTANCE = new MemoryUtil();

  public final float getTotalRamGb() {
    return (float) ((float) SystemInfo.INSTANCE.getMemInfo().total * 1024L)  / (1024L * 1024 * 1024 * 4);
  }

  public final long getMaxMemory() {
    return Runtime.getRuntime().maxMemory();
  }

  public final float getUsedRatio() {
    // Heap in use over the maximum heap the JVM may grow to, so 0.5 means half of that limit is
    // occupied.
    return ((float) getUsedMemory()) / getMaxMemory();
  }

  public final long getUsedMemory() {
    // Heap currently reserved minus its free part; space not yet reserved up to maxMemory is not
    // counted.
    return getTotalMemory() - Runtime.getRuntime().freeMemory();
  }

  public final long getTotalMemory() {
    return Runtime.getRuntime().totalMemory();
  }
}
