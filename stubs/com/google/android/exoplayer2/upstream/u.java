// Stand-in for ExoPlayer 2's default data source factory (shortened name u; not served by any registry reachable
// here): makes DefaultDataSources over a base factory (HTTP with the user agent when none is given), telling the
// listener.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class u implements DataSource.Factory {
    public final Context context;
    public final TransferListener listener;
    public final n.a baseDataSourceFactory;

    public u(Context context, final String userAgent, TransferListener listener) {
        this(context, listener, new n.a() {
            @Override
            public DataSource createDataSource() {
                return new DefaultHttpDataSource(userAgent, null, 8000, 8000, false, null);
            }
        });
    }

    public u(Context context, TransferListener listener, n.a baseDataSourceFactory) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        DefaultDataSource dataSource = new DefaultDataSource(context, baseDataSourceFactory.createDataSource());
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }
}
