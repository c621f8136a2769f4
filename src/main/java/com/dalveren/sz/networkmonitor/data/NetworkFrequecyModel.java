package com.dalveren.sz.networkmonitor.data;

/**
 * How often the network monitor tests: intervals in milliseconds and the number of MTR probes,
 * built from NetworkConfigModel by PlayerUtils.
 */
public class NetworkFrequecyModel {
    public long minTimeInterval;
    public long timeInterval;
    public int mtrCount;
    /** When the last check ended (epoch ms); 0 before the first. */
    public long lastModifyTime;

    public long getMinTimeInterval() {
        return minTimeInterval;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }
}
