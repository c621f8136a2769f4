/*
 * Base result that records only whether an operation succeeded; TcpResponse extends it.
 */
package com.dalveren.shopeenetwork.common;

public class Outcome {
    public final boolean success;
    public Outcome(boolean success) {
        this.success = success;
    }
}
