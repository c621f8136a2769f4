// Stand-in for ExoPlayer 2's ExoDatabaseProvider (not served by any registry reachable here): handed to SimpleCache,
// which keeps its index in a file in its own folder, so it only holds the context.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider {
    public final Context context;

    public ExoDatabaseProvider(Context context) {
        this.context = context;
    }
}
