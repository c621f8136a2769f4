// Stand-in for ExoPlayer 2's SimpleCache (not served by any registry reachable here): the folder cache of its shortened
// name u, built on a folder, an evictor and a database provider.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import java.io.File;

public class SimpleCache extends u {
    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, ExoDatabaseProvider databaseProvider) {
        super(cacheDir, evictor, databaseProvider);
    }
}
