/*
 * Contract for disk cleanup: callbacks register for early, extreme or file cleanup events, and
 * cleanup runs at launch, on demand or in extreme mode. The directory-size function and storage
 * info are injected through setters.
 */
package com.dalveren.diskusagemanager;

import android.content.Context;

import com.dalveren.diskusagemanager.data.CleanupReason;
import com.dalveren.diskusagemanager.data.StorageInfo2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface DiskUsageManager {
  void registerEarlyCleanupEvent(Context context, DiskCleanUpCallback callback);
  void registerExtremeCleanupEvent(Context context, DiskCleanUpCallback callback);
  void registerFileCleanUpEvent(Context context, DiskCleanUpCallback callback);
  void cleanUpOnLaunch(Context context);
  void cleanUp(Context context);
  void extremeCleanup(Context context);
  long calculateDiskSize(String dir);
  void setGetDirectorySizeApi(Function1<? super String, Long> api);
  void setStorageInfo(StorageInfo2 storageInfo2);

  /**
   * A cleanup participant: it names itself, lists its directories, says whether it wants active
   * cleaning, and receives the reason when cleanup runs.
   */
  interface DiskCleanUpCallback {
    String getName();
    List<String> getDirectories();
    boolean shouldCleanActively();
    void cleanup(CleanupReason cleanupReason);
  }
}
