// Stand-in for ExoPlayer 2's SimpleCache under its shortened name u (not served by any registry reachable here): a
// cache that stores each cached span of a resource as a file "ID.POSITION.span" in one folder, with the resources'
// keys and metadata in an index file beside them (c). One writer at a time holds a resource's hole; past the evictor's
// limit the spans read least recently are dropped. SimpleCache extends it.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class u implements b {
    public final File dir;
    public final LeastRecentlyUsedCacheEvictor evictor;
    public final ExoDatabaseProvider databaseProvider;
    /** The cached resources. */
    public final CachedContentIndex c;
    public long totalSpace;
    public int tempFileCount;

    public u(File dir, LeastRecentlyUsedCacheEvictor evictor, ExoDatabaseProvider databaseProvider) {
        this.dir = dir;
        this.evictor = evictor;
        this.databaseProvider = databaseProvider;
        dir.mkdirs();
        c = new CachedContentIndex(new File(dir, "cached_content_index.properties"));
        c.load();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String[] parts = file.getName().split("\\.");
                if (file.getName().endsWith(".tmp")) {
                    file.delete();
                } else if (parts.length == 3 && parts[2].equals("span")) {
                    CachedContentIndex.Content content = c.byId.get(Integer.parseInt(parts[0]));
                    if (content == null || file.length() == 0) {
                        file.delete();
                    } else {
                        content.spans.add(new CacheSpan(content.key, Long.parseLong(parts[1]), file.length(), file));
                        totalSpace += file.length();
                    }
                }
            }
        }
    }

    @Override
    public synchronized o b(String key) {
        CachedContentIndex.Content content = c.a_4.get(key);
        return content != null ? content.metadata : new o();
    }

    @Override
    public void e() {
    }

    @Override
    public synchronized CacheSpan k(String key, long position) throws InterruptedException, CacheException {
        while (true) {
            CacheSpan span = g(key, position);
            if (span != null) {
                return span;
            }
            wait();
        }
    }

    @Override
    public synchronized CacheSpan g(String key, long position) throws CacheException {
        CachedContentIndex.Content content = c.getOrAdd(key);
        CacheSpan span = spanAt(content, position);
        if (span.isCached) {
            if (!span.file.exists()) {
                removeSpan(content, span);
                return g(key, position);
            }
            span.lastTouchTimestamp = System.currentTimeMillis();
            return span;
        }
        if (content.locked) {
            return null;
        }
        content.locked = true;
        return span;
    }

    @Override
    public synchronized void f(CacheSpan holeSpan) {
        CachedContentIndex.Content content = c.a_4.get(holeSpan.key);
        if (content != null) {
            content.locked = false;
        }
        notifyAll();
    }

    @Override
    public synchronized File startFile(String key, long position, long length) throws CacheException {
        CachedContentIndex.Content content = c.getOrAdd(key);
        dir.mkdirs();
        if (evictor != null && length != -1) {
            evict(length);
        }
        return new File(dir, content.id + "." + position + "." + (tempFileCount++) + ".tmp");
    }

    @Override
    public synchronized void commitFile(File file, long length) throws CacheException {
        if (!file.exists()) {
            return;
        }
        if (length == 0) {
            file.delete();
            return;
        }
        String[] parts = file.getName().split("\\.");
        CachedContentIndex.Content content = c.byId.get(Integer.parseInt(parts[0]));
        if (content == null) {
            file.delete();
            throw new CacheException("No resource for " + file);
        }
        long position = Long.parseLong(parts[1]);
        File spanFile = new File(dir, content.id + "." + position + ".span");
        if (!file.renameTo(spanFile)) {
            file.delete();
            throw new CacheException("Could not commit " + file);
        }
        content.spans.add(new CacheSpan(content.key, position, length, spanFile));
        totalSpace += length;
        c.store();
        if (evictor != null) {
            evict(0);
        }
    }

    @Override
    public synchronized void applyContentMetadataMutations(String key, ContentMetadataMutations mutations)
            throws CacheException {
        CachedContentIndex.Content content = c.getOrAdd(key);
        for (Map.Entry<String, String> edit : mutations.edits.entrySet()) {
            if (edit.getValue() == null) {
                content.metadata.values.remove(edit.getKey());
            } else {
                content.metadata.values.put(edit.getKey(), edit.getValue());
            }
        }
        c.store();
    }

    @Override
    public synchronized boolean j(String key, long position, long length) {
        return length != -1 && getCachedLength(key, position, length) >= length;
    }

    @Override
    public synchronized long getCachedLength(String key, long position, long length) {
        if (length == -1) {
            length = Long.MAX_VALUE;
        }
        CachedContentIndex.Content content = c.a_4.get(key);
        if (content == null) {
            return -length;
        }
        CacheSpan span = spanAt(content, position);
        if (!span.isCached) {
            return -(span.b() ? length : Math.min(span.c, length));
        }
        long queryEnd = position + length < 0 ? Long.MAX_VALUE : position + length;
        long end = position;
        for (CacheSpan next : content.spans.tailSet(span, true)) {
            if (next.b > end) {
                break;
            }
            end = Math.max(end, next.b + next.c);
            if (end >= queryEnd) {
                break;
            }
        }
        return Math.min(end - position, length);
    }

    @Override
    public synchronized void removeResource(String key) {
        CachedContentIndex.Content content = c.a_4.get(key);
        if (content == null) {
            return;
        }
        for (CacheSpan span : new ArrayList<>(content.spans)) {
            removeSpan(content, span);
        }
        c.remove(key);
        try {
            c.store();
        } catch (CacheException e) {
            // The spans are gone; a stale index entry is dropped at the next start.
        }
    }

    /** The cached span holding the position, or the hole there up to the next cached span (-1: to the end). */
    private CacheSpan spanAt(CachedContentIndex.Content content, long position) {
        CacheSpan probe = new CacheSpan(content.key, position, -1, null);
        CacheSpan floor = content.spans.floor(probe);
        if (floor != null && floor.b + floor.c > position) {
            return floor;
        }
        CacheSpan next = content.spans.higher(probe);
        return new CacheSpan(content.key, position, next == null ? -1 : next.b - position, null);
    }

    private void removeSpan(CachedContentIndex.Content content, CacheSpan span) {
        if (content.spans.remove(span)) {
            totalSpace -= span.c;
        }
        span.file.delete();
    }

    /** Drops the spans read least recently until the new bytes fit under the limit. */
    private void evict(long requiredSpace) {
        while (totalSpace + requiredSpace > evictor.maxBytes) {
            CachedContentIndex.Content oldestContent = null;
            CacheSpan oldest = null;
            for (CachedContentIndex.Content content : c.a_4.values()) {
                for (CacheSpan span : content.spans) {
                    if (oldest == null || span.lastTouchTimestamp < oldest.lastTouchTimestamp) {
                        oldest = span;
                        oldestContent = content;
                    }
                }
            }
            if (oldest == null) {
                return;
            }
            removeSpan(oldestContent, oldest);
        }
    }
}
