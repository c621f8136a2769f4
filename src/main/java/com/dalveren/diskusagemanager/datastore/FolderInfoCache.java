/*
 * In-memory map from a folder key to its list of metrics, with no eviction or synchronization of
 * its own.
 */
package com.dalveren.diskusagemanager.datastore;

import com.dalveren.diskusagemanager.data.Metric;

import java.util.HashMap;
import java.util.List;

public final class FolderInfoCache {
  public final HashMap<String, List<Metric>> folders = new HashMap<>();
}
