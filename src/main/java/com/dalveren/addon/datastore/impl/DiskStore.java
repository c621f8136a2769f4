package com.dalveren.addon.datastore.impl;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The persistent half of CachedDataStore: string values in a DiskLruCache with one value per entry.
 * The cache only takes keys of [a-z0-9_-], so each key is stored under the hex MD5 of the key.
 */
public class DiskStore {
  public final DiskLruCache diskCache;

  public DiskStore(DiskLruCache diskCache) {
    this.diskCache = diskCache;
  }

  public String toDiskKey(String key) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
      return String.format("%032x", new BigInteger(1, digest));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The stored entry, or null when the key has none.
   */
  public Entry get(String key) throws IOException {
    DiskLruCache.Snapshot snapshot = diskCache.get(toDiskKey(key));
    if (snapshot == null) return null;
    try {
      return new Entry(snapshot.getString(0));
    } finally {
      snapshot.close();
    }
  }

  /**
   * Writes the value; nothing is written while another edit of the same key is open.
   */
  public void put(String key, String value) throws IOException {
    DiskLruCache.Editor editor = diskCache.edit(toDiskKey(key));
    if (editor == null) return;
    try {
      editor.set(0, value);
      editor.commit();
    } catch (IOException e) {
      editor.abort();
      throw e;
    }
    diskCache.flush();
  }

  public static class Entry {
    public final String value;

    public Entry(String value) {
      this.value = value;
    }
  }
}
