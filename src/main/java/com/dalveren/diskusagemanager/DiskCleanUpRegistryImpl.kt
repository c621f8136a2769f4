/*
 * Holds cleanup callbacks in memory, split into early, extreme and file groups, and returns them
 * through getters. Per-feature callbacks sit in two maps keyed by feature name. Adding paths for a
 * name already present rebuilds its DefaultCleanUpCallback over the old and new paths together, so
 * each name keeps a single entry. The early and file getters build a new list with the plain list
 * first and the map values after it.
 */
package com.dalveren.diskusagemanager

import com.dalveren.diskusagemanager.DiskUsageManager.DiskCleanUpCallback
import com.dalveren.diskusagemanager.util.DefaultCleanUpCallback

class DiskCleanUpRegistryImpl : DiskCleanUpRegistry {

  private val earlyCallbacks = mutableListOf<DiskCleanUpCallback>()
  /**
   * One callback per feature name; getEarlyCallbacks appends these values in HashMap iteration
   * order, not in registration order.
   */
  private val featureCallbacks = hashMapOf<String, DiskCleanUpCallback>()

  private val extremeCallbacks = mutableListOf<DiskCleanUpCallback>()

  private val fileCallbacks = mutableListOf<DiskCleanUpCallback>()
  private val featureFileCallbacks = hashMapOf<String, DiskCleanUpCallback>()

  override fun setEarlyCallbacks(callbacks: List<DiskCleanUpCallback>) {
    earlyCallbacks.addAll(callbacks)
  }

  override fun registerCallback(callback: DiskCleanUpCallback) {
    earlyCallbacks.add(callback)
  }

  override fun addFolders(featureName: String, filesOrDirectories: List<String>) {
    // Merge example: a feature holding [a, b] that adds [b, c] is replaced by a callback over [a,
    // b, c], since distinct keeps first occurrences in order.
    if (featureFileCallbacks[featureName] == null) {
      featureFileCallbacks[featureName] =
        DefaultCleanUpCallback(featureName, filesOrDirectories = filesOrDirectories)
    } else {
      val curDirs = featureFileCallbacks[featureName]!!.directories
      val replacementDirs = (curDirs + filesOrDirectories).distinct()
      featureFileCallbacks[featureName] =
        DefaultCleanUpCallback(featureName, filesOrDirectories = replacementDirs)
    }
  }

  override fun getEarlyCallbacks(): List<DiskCleanUpCallback> {
    return earlyCallbacks + featureCallbacks.map { it.value }
  }

  override fun getExtremeCallbacks(): List<DiskCleanUpCallback> {
    // Returns the backing list itself, so later additions show up in a list the caller already
    // holds.
    return extremeCallbacks
  }

  override fun getFileCallbacks(): List<DiskCleanUpCallback> {
    return fileCallbacks + featureFileCallbacks.map { it.value }
  }

  override fun unregisterCallback(callback: DiskCleanUpCallback) {
    extremeCallbacks.add(callback)
  }

  override fun setExtremeCallbacks(callbacks: List<DiskCleanUpCallback>) {
    fileCallbacks.addAll(callbacks)
  }

  override fun replaceFolders(featureName: String, filesOrDirectories: List<String>) {
    if (featureCallbacks[featureName] == null) {
      featureCallbacks[featureName] =
        DefaultCleanUpCallback(featureName, filesOrDirectories = filesOrDirectories)
    } else {
      val curDirs = featureCallbacks[featureName]!!.directories
      val replacementDirs = (curDirs + filesOrDirectories).distinct()
      featureCallbacks[featureName] =
        DefaultCleanUpCallback(featureName, filesOrDirectories = replacementDirs)
    }
  }
}
