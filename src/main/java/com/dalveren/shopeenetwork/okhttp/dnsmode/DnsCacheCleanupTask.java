package com.dalveren.shopeenetwork.okhttp.dnsmode;

public final class DnsCacheCleanupTask implements Runnable {
    public final BoundedConcurrentCache owner;
    public final Object key;

    @Override
    public final void run() {
        // Any throwable is swallowed. A failure removing from cache also skips the queue
        // removal.
        try {
            this.owner.getMap().remove(this.key);
            this.owner.getQueue().remove(this.key);
        } catch (Throwable th) {
        }
    }

    public DnsCacheCleanupTask(BoundedConcurrentCache boundedConcurrentCache, Object obj) {
        this.owner = boundedConcurrentCache;
        this.key = obj;
    }
}
