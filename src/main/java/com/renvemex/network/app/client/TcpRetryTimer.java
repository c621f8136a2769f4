/*
 * Computes the delay in milliseconds before the next TCP reconnect attempt from retryCount and a
 * NetworkConfig. While the device is online, the delay grows with the cube of the count.
 */
package com.renvemex.network.app.client;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.arch.network.factory.NetworkConfig;

public class TcpRetryTimer {
    public int state;
    public int retryCount;
    public NetworkConfig config;
    public boolean enabled;

    public TcpRetryTimer(NetworkConfig config) {
        this.config = config;
        enabled = true;
    }

    public int computeTimeout() {
        NetworkConfig config = this.config;
        int count = this.retryCount;
        int timeout;

        if (AppUtils.isNetworkConnected(config.appContext)) {
            if (count > config.maxRetryCount) {
                // Clamping the count first keeps the cube small. For example, count 2 gives 1000 +
                // 300 * 8 = 3400 ms before the maxTcpRetry cap is applied.
                count = config.maxRetryCount;
            }
            // cubic backoff, capped by the configured maximum
            timeout = 1000 + 300 * count * count * count;
            if (timeout > config.maxTcpRetry) {
                timeout = config.maxTcpRetry;
            }
            Logger2.log("connection-tcp-retry: " + timeout);
        } else {
            // Offline, the delay is a flat 6000 ms and neither cap applies.
            timeout = 6000;
        }

        return timeout;
    }
}
