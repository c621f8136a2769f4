// Stand-in for ExoPlayer 2's DashMediaSource (not served by any registry reachable here): a DASH stream's media source,
// made by its Factory over a data source factory.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.l;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource extends l {
    public final DataSource.Factory dataSourceFactory;

    public DashMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory) {
        super(manifestUri);
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        public final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public DashMediaSource createMediaSource(Uri manifestUri) {
            return new DashMediaSource(manifestUri, dataSourceFactory);
        }
    }
}
