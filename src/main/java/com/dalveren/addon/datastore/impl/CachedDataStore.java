/*
 * Keeps string values in a memory LRU cache backed by an optional DiskStore. Reads check memory
 * and then disk. Writes go to disk when persist is set and a disk store exists, and to memory
 * otherwise. Removes clear both. Disk failures are swallowed, and an Error also triggers
 * System.gc().
 */
package com.dalveren.addon.datastore.impl;

import androidx.collection.LruCache;

import com.dalveren.addon.datastore.DataStore;

import java.util.Objects;

public class CachedDataStore implements DataStore {
  public LruCache<String, String> cache;
  public DiskStore diskStore;

  public CachedDataStore(DiskStore diskStore) {
    long maxMemory = (Runtime.getRuntime().maxMemory()) / 1024; // kilobytes
    int memory = (int) (maxMemory * 0.012); // 1.2% of memory
    // For example, a 256 MB heap is 262144 KB; 1.2% of that is 3145, and 3145 / 10 gives 314
    // entries. Small heaps get at least 50.
    int size = Math.max((memory / 10), 50); // 10 kilobyte avg. per entry
    cache = new LruCache<>(size);
    this.diskStore = diskStore;
  }

  @Override
  public String get(String key) {
    if (key == null) return null;
    String value = cache.get(key);
    // Disk hits are returned without being copied into the cache.
    if (value != null) return value;
    if (diskStore == null) return null;

    // now try to fetch from disk
    try {
      DiskStore.Entry entry = diskStore.get(key);
      return entry != null ? entry.value : null;
    } catch (Exception e) {
    } catch (Error e) {
      System.gc();
    }
    return null;
  }

  @Override
  public void remove(String key) {
    if (key == null) return;
    cache.remove(key);
    try {
      DiskStore store = diskStore;
      Objects.requireNonNull(store);
      // requireNonNull throws when there is no disk store and the catch swallows it, so removing
      // from memory alone still completes.
      store.diskCache.remove(store.toDiskKey(key));
    } catch (Exception e) {
    } catch (Error e) {
      System.gc();
    }
  }

  @Override
  public void put(String key, String value, boolean persist) {
    if (key == null || value == null) return;

    if (persist && diskStore != null) {
      // Dropping the cached copy keeps an old memory value from shadowing the new disk value on
      // get.
      cache.remove(key);
      try {
        diskStore.put(key, value);
        return;
      } catch (Exception e) {
        return;
      } catch (Error e) {
        System.gc();
        return;
      }
    }

    // use cache
    cache.put(key, value);
  }
}
