// Stand-in for ExoPlayer 2's Cache (not served by any registry reachable here): cached spans of resources by key. A
// reader asks for the span at a position (k blocks while another writer holds the hole, g gives null then), writes a
// hole through startFile/commitFile and lets it go with f; b gives a resource's metadata. Its shortened name b extends
// it.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;

public interface Cache {

    /** The metadata of a resource (empty when none is stored). */
    o b(String key);

    /** Told when a reader is done with bytes it read from the cache (kept for callers; nothing is counted). */
    void e();

    /** The span at the position: cached, or a hole locked for the caller; waits while another caller holds it. */
    CacheSpan k(String key, long position) throws InterruptedException, CacheException;

    /** As k, but null when another caller holds the hole. */
    CacheSpan g(String key, long position) throws CacheException;

    /** Lets go of a hole span got from k or g. */
    void f(CacheSpan holeSpan);

    /** A file to write data of the resource at the position into (length -1 when unknown). */
    File startFile(String key, long position, long length) throws CacheException;

    /** Adds a file from startFile holding this many bytes. */
    void commitFile(File file, long length) throws CacheException;

    void applyContentMetadataMutations(String key, ContentMetadataMutations mutations) throws CacheException;

    /** Whether the whole range is cached. */
    boolean j(String key, long position, long length);

    /** The length cached from the position on, or minus the length of the hole there; both at most length. */
    long getCachedLength(String key, long position, long length);

    /** Removes a resource with all its spans. */
    void removeResource(String key);

    class CacheException extends IOException {
        public CacheException(String message) {
            super(message);
        }

        public CacheException(Throwable cause) {
            super(cause);
        }
    }
}
