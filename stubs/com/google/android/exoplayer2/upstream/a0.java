// Stand-in for ExoPlayer 2's file data source factory (shortened name a0; not served by any registry reachable here).
package com.google.android.exoplayer2.upstream;

public final class a0 implements DataSource.Factory {
    @Override
    public DataSource createDataSource() {
        return new FileDataSource();
    }
}
