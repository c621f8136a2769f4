package com.dalveren.sz.networkmonitor.data;

/**
 * The network monitor's remote config as Gson reads it from the config JSON. Only the "android"
 * block is read; its intervals are in seconds.
 */
public class NetworkConfigModel {
    public PlatformConfig android;

    public static class PlatformConfig {
        public int min_test_interval;
        public int test_timer_interval;
        public int mtr_count;
    }
}
