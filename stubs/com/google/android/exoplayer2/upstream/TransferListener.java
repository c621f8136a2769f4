// Stand-in for ExoPlayer 2's TransferListener (not served by any registry reachable here): told when a data source
// sets up a transfer (W), starts it (M), moves bytes and ends it (g).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
    void W(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void M(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

    void g(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
