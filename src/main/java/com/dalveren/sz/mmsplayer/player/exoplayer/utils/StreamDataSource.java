package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import com.google.android.exoplayer2.upstream.DataSource;

/** Hands a media source the one local file source that was already opened for it. */
public class StreamDataSource implements DataSource.Factory {
    public final DataSource dataSource;

    public StreamDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public DataSource createDataSource() {
        return dataSource;
    }
}
