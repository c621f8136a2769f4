package com.dalveren.sz.mmsplayer.player.rn;

import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.CacheDataSourceManager;

/**
 * Answers getSpeed with the app's last measured download bandwidth (kbit/s) from the shared
 * CacheDataSourceManager, wrapped in a DataResponse success.
 */
public final class SpeedTask implements Runnable {
    public final Promise promise;

    public SpeedTask(Promise promise) {
        this.promise = promise;
    }

    @Override
    public final void run() {
        if (promise == null) {
            return;
        }
        long speed = CacheDataSourceManager.getInstance().appBandwidth;
        promise.resolve(DataResponse.success(new RnMmsPlayerViewModule.RnBandwidthEstimate(speed)).toJson());
    }
}
