/*
 * Contract for collecting cleanup callbacks, setting the directory-size function and triggering a
 * cleanup run.
 */
package com.dalveren.diskusagemanager;

import kotlin.jvm.functions.Function1;

public interface DiskUsageController {
  void addCallback(DiskUsageManager.DiskCleanUpCallback callback);
  void setDirectorySizeApi(Function1<? super String, Long> api);
  void runCleanup();
}
