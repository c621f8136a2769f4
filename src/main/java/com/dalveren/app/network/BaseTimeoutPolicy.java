/*
 * Derives a connection timeout from a caller's value: a quarter of it, raised to a floor that
 * depends on whether the connection is judged fast.
 */
package com.dalveren.app.network;

import com.renvemex.network.app.policy.ConnectionPolicy;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.application.ShopeeApplication;

public class BaseTimeoutPolicy implements ConnectionPolicy {
    /**
     * Holds the derived timeout, in the same unit as the constructor argument, and is public and
     * mutable.
     */
    public long timeout;

    public BaseTimeoutPolicy(int timeout) {
        long minTimeout;
        // The division is done in int before widening, so a remainder is dropped: 200001 / 4 gives
        // 50000. A zero or negative argument always falls below the floor and is replaced by it.
        this.timeout = (long) (timeout / 4);
        // Faster connections get a lower floor for the timeout
        if (AppUtils.isConnectionFast(ShopeeApplication.instance)) {
            minTimeout = 30000;
        } else {
            minTimeout = 60000;
        }
        // Example: an argument of 200000 gives 50000, which stays on a fast connection (floor
        // 30000) but becomes 60000 on a slow one.
        if (this.timeout < minTimeout) {
            this.timeout = minTimeout;
        }
    }
}
