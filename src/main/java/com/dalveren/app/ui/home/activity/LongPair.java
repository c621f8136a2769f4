/*
 * Immutable holder for two long values, fixed at construction time.
 */
package com.dalveren.app.ui.home.activity;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
