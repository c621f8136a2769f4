package com.dalveren.app.network;

/**
 * Request timeout policy with exactly the base rule: a quarter of the argument, raised to the
 * speed-dependent floor.
 */
public class RequestTimeoutPolicy extends BaseTimeoutPolicy {
    public RequestTimeoutPolicy(int timeout) {
        super(timeout);
    }
}
