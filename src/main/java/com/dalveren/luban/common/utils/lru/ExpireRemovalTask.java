/*
 * Scheduled job that removes one key from its owning expiring cache, logging any failure instead
 * of letting it propagate.
 */
package com.dalveren.luban.common.utils.lru;

import com.dalveren.luban.base.logger.LubanLogger;

public final class ExpireRemovalTask implements Runnable {

  public final LruCacheWithExpireTime owner;
  public final Object key;

  @Override
  public final void run() {
    LruCacheWithExpireTime owner = this.owner;
    Object key = this.key;
    try {
      owner.remove(key);
    } catch (Throwable e) {
      LubanLogger.error(
          "LruCacheWithExpireTime",
          "LruCacheWithExpireTime removeAfterExpireTime failed, " + e.getMessage());
    }
  }

  public ExpireRemovalTask(LruCacheWithExpireTime owner, Object key) {
    this.owner = owner;
    this.key = key;
  }
}
