package com.dalveren.sz.sszplayer.listeners;

import android.os.Handler;

import com.dalveren.sz.sszplayer.LivePlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Follows the live stream's network transfers. jitterInfo stays null until a rate is known, and
 * the stats then report no jitter.
 */
public class PlayerStateListener implements TransferListener {
    public final Handler handler;
    public LivePlayer player;
    public JitterInfo jitterInfo;
    public long transferredBytes;

    public PlayerStateListener(Handler handler, LivePlayer player) {
        this.handler = handler;
        this.player = player;
    }

    @Override
    public void W(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void M(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        if (isNetwork) {
            transferredBytes += bytesTransferred;
        }
    }

    @Override
    public void g(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }
}
