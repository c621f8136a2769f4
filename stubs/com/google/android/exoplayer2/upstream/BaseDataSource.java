// Stand-in for ExoPlayer 2's data source base (not served by any registry reachable here): tells the transfer
// listeners of a source when a transfer starts, moves bytes and ends.
package com.google.android.exoplayer2.upstream;

import java.util.ArrayList;

public abstract class BaseDataSource implements DataSource {
    public final boolean isNetwork;
    public final ArrayList<TransferListener> listeners = new ArrayList<>(1);
    public DataSpec dataSpec;

    protected BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        if (transferListener != null && !listeners.contains(transferListener)) {
            listeners.add(transferListener);
        }
    }

    protected final void transferInitializing(DataSpec dataSpec) {
        for (TransferListener listener : listeners) {
            listener.W(this, dataSpec, isNetwork);
        }
    }

    protected final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        for (TransferListener listener : listeners) {
            listener.M(this, dataSpec, isNetwork);
        }
    }

    protected final void bytesTransferred(int bytes) {
        for (TransferListener listener : listeners) {
            listener.onBytesTransferred(this, dataSpec, isNetwork, bytes);
        }
    }

    protected final void transferEnded() {
        DataSpec spec = dataSpec;
        dataSpec = null;
        for (TransferListener listener : listeners) {
            listener.g(this, spec, isNetwork);
        }
    }
}
