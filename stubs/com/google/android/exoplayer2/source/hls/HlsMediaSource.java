// Stand-in for ExoPlayer 2's HlsMediaSource (not served by any registry reachable here): an HLS stream's media source,
// made by its Factory over a data source factory.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.l;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends l {
    public final DataSource.Factory dataSourceFactory;

    public HlsMediaSource(Uri playlistUri, DataSource.Factory dataSourceFactory) {
        super(playlistUri);
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        public final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(playlistUri, dataSourceFactory);
        }
    }
}
