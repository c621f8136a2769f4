/*
 * Editing operations on an ordered project of assets, addressed by id or by a time on the project
 * timeline.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.editor;

import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset;

import java.util.List;

public interface SSZIEditor {
  void addAssetAt(SSZAsset asset, double time);

  void deleteAsset(long id);

  SSZAsset getAsset(long id);

  SSZAsset getAssetByTime(double time);

  List<SSZAsset> getAssets();

  double getProjectDuration();

  /**
   * Replaces the project's assets with the given list and passes an updater used for the load.
   */
  void loadProject(SSZEditorUpdater updater, List<? extends SSZAsset> assets);
}
