/*
 * Holds a timestamp fixed at construction plus freely mutable start, end and scale values.
 */
package com.dalveren.sz.sspplayer.command;

public final class PositionCommand {
    public final long timestamp;
    public double startValue;
    public double endValue;
    public double scale;

    public PositionCommand(long timestamp) {
        this.timestamp = timestamp;
    }
}
