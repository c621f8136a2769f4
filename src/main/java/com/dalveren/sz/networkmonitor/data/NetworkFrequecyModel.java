package com.dalveren.sz.networkmonitor.data;

/**
 * How often the network monitor tests: intervals in milliseconds and the number of MTR probes,
 * built from NetworkConfigModel by PlayerUtils. lastModifyTime is when a check last ran.
 */
public class NetworkFrequecyModel {
    public long minTimeInterval;
    public long timeInterval;
    public int mtrCount;
    public long lastModifyTime;

    public long getMinTimeInterval() {
        return minTimeInterval;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }
}
