package com.dalveren.abt.internal;

/** A handle on the A/B test client for the app's debug tools. */
public interface InternalClient {
    /** Reloads the experiments for the current user and device. */
    void reset();
}
