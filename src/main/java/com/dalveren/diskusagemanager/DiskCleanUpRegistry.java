/*
 * Contract for a store of cleanup callbacks kept as early, extreme and file lists, plus folder
 * lists keyed by an id that can be added to or replaced.
 */
package com.dalveren.diskusagemanager;

import java.util.List;

public interface DiskCleanUpRegistry {
  public void setEarlyCallbacks(List<? extends DiskUsageManager.DiskCleanUpCallback> callbacks);

  public void addFolders(String id, List<String> folders);

  public void replaceFolders(String id, List<String> folders);

  public void setExtremeCallbacks(List<? extends DiskUsageManager.DiskCleanUpCallback> callbacks);

  /**
   * Single callbacks can be registered and unregistered separately from the bulk list setters.
   */
  public void registerCallback(DiskUsageManager.DiskCleanUpCallback callback);

  public void unregisterCallback(DiskUsageManager.DiskCleanUpCallback callback);

  public List<DiskUsageManager.DiskCleanUpCallback> getEarlyCallbacks();

  public List<DiskUsageManager.DiskCleanUpCallback> getExtremeCallbacks();

  public List<DiskUsageManager.DiskCleanUpCallback> getFileCallbacks();
}
