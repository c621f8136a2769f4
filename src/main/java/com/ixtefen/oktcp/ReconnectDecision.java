package com.ixtefen.oktcp;

/**
 * Whether to reconnect after a lost connection, and after how many milliseconds.
 */
public class ReconnectDecision {

    public static final ReconnectDecision NO_RETRY = new ReconnectDecision(false, 0);

    public final boolean shouldReconnect;
    public final long delayMillis;

    public ReconnectDecision(boolean shouldReconnect, long delayMillis) {
        this.shouldReconnect = shouldReconnect;
        this.delayMillis = delayMillis;
    }

    public static ReconnectDecision retryIn(long delayMillis) {
        return new ReconnectDecision(true, delayMillis);
    }
}
