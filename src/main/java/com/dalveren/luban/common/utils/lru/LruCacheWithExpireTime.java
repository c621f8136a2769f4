/*
 * Bounded cache that evicts the least recently used key when full and can drop an entry after a
 * per-entry delay. The map holds the values, while the queue orders keys from least recently used
 * at the head to most recently used at the tail. Every public method takes the write lock, so map
 * and queue are updated together. Expiry runs as an ExpireRemovalTask on a three-thread scheduler
 * and calls back into remove.
 */
package com.dalveren.luban.common.utils.lru;

import com.dalveren.luban.base.logger.LubanLogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LruCacheWithExpireTime<K, V> {

  public final ConcurrentHashMap<K, V> cache;
  public final int maxSize;
  /**
   * Recency order of keys; the head is the next eviction candidate.
   */
  public final ConcurrentLinkedQueue<K> keyQueue;
  public final ScheduledExecutorService scheduler;
  public final ReadWriteLock rwLock = new ReentrantReadWriteLock();
  public final Lock writeLock = rwLock.writeLock();
  public final Lock readLock = rwLock.readLock();

  public LruCacheWithExpireTime(int maxSize) {
    // Zero is accepted, but then every put is dropped, because the size still equals the maximum
    // after the empty eviction below.
    if (maxSize < 0) {
      throw new IllegalArgumentException("Illegal max capacity: " + maxSize);
    } else {
      this.maxSize = maxSize;
      this.cache = new ConcurrentHashMap(maxSize);
      this.keyQueue = new ConcurrentLinkedQueue();
      this.scheduler = Executors.newScheduledThreadPool(3);
    }
  }

  public V get(K key) {
    // The write lock is needed even for reads, because a hit reorders the queue.
    this.writeLock.lock();
    try {
      if (this.cache.containsKey(key)) {
        try {
          // Moving the key to the tail marks it most recently used; removing it from the queue
          // scans linearly.
          this.keyQueue.remove(key);
          this.keyQueue.add(key);
        } catch (Throwable e) {
          LubanLogger.error(
              "LruCacheWithExpireTime",
              "LruCacheWithExpireTime moveToTailOfQueue failed, " + e.getMessage());
        }
        return this.cache.get(key);
      } else {
        return null;
      }
    } catch (Throwable e) {
      LubanLogger.error("LruCacheWithExpireTime", "LruCacheWithExpireTime get failed, " + e.getMessage());
      return null;
    } finally {
      this.writeLock.unlock();
    }
  }

  public void put(K key, V value, long expireTime) {
    this.writeLock.lock();

    try {
      if (this.cache.containsKey(key)) {
        // An existing key keeps its old value and its place in the queue, and no new expiry is
        // scheduled.
        return; // exist
      } else {
        // Only one key is evicted per put, since the size grows by at most one each time; e.g.
        // with maxSize 2, putting a and b, reading a, then putting c evicts b.
        if (this.cache.size() == this.maxSize) {
          try {
            K mKey = keyQueue.poll();
            if (mKey != null) {
              this.cache.remove(mKey);
            }
          } catch (Throwable e) {
            LubanLogger.error(
                "LruCacheWithExpireTime",
                "LruCacheWithExpireTime removeOldestKey failed, " + e.getMessage());
          }
        }

        // If eviction failed or the queue was empty, the new entry is dropped rather than
        // exceeding maxSize.
        if (this.cache.size() == this.maxSize) {
          return;
        } else {
          this.keyQueue.add(key);
          this.cache.put(key, value);
          // expireTime is in milliseconds; zero or a negative value keeps the entry until it is
          // evicted or removed.
          if (expireTime > 0L) {
            scheduler.schedule(new ExpireRemovalTask(this, key), expireTime, TimeUnit.MILLISECONDS);
          }
        }
      }
    } catch (Throwable e) {
      LubanLogger.error("LruCacheWithExpireTime", "LruCacheWithExpireTime put failed, " + e.getMessage());
    } finally {
      this.writeLock.unlock();
    }
  }

  public V remove(K key) {
    this.writeLock.lock();

    try {
      if (!this.cache.containsKey(key)) {
        return null;
      }
      this.keyQueue.remove(key);
      return this.cache.remove(key);
    } catch (Throwable e) {
      LubanLogger.error("LruCacheWithExpireTime", "LruCacheWithExpireTime remove failed, " + e.getMessage());
      return null;
    } finally {
      this.writeLock.unlock();
    }
  }
}
