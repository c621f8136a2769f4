// Stand-in for ExoPlayer 2's OkHttp extension (not served by any registry reachable here): makes OkHttpDataSources
// over one client, sending the user agent and telling the listener.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;

public final class OkHttpDataSourceFactory implements DataSource.Factory {
    public final Call.Factory callFactory;
    public final String userAgent;
    public final TransferListener listener;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
        OkHttpDataSource dataSource = new OkHttpDataSource(callFactory, userAgent);
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }
}
