package com.dalveren.abt.internal;

/** A unit of A/B test client work; resetting runs it again. */
public interface Job extends InternalClient {
    void run();

    @Override
    default void reset() {
        run();
    }
}
