package com.dalveren.spspdt.utils.config;

import java.util.ArrayList;
import java.util.List;

/**
 * NTP sync settings: the hosts, the socket timeout (intervalMs), the retries and the delay
 * between rounds (maxAgeMs).
 */
public final class NetworkConfig {
    public final List<String> hosts;
    public final int intervalMs;
    public final int retryCount;
    public final long maxAgeMs;

    private NetworkConfig(Builder builder) {
        hosts = builder.hosts;
        intervalMs = builder.intervalMs;
        retryCount = builder.retryCount;
        maxAgeMs = builder.maxAgeMs;
    }

    public static final class Builder {
        private List<String> hosts = new ArrayList<>();
        private int intervalMs;
        private int retryCount;
        private long maxAgeMs;

        public Builder setHosts(List<String> hosts) {
            this.hosts = hosts == null ? new ArrayList<String>() : new ArrayList<>(hosts);
            return this;
        }

        public Builder setIntervalMs(int intervalMs) {
            this.intervalMs = intervalMs;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setMaxAgeMs(long maxAgeMs) {
            this.maxAgeMs = maxAgeMs;
            return this;
        }

        public NetworkConfig build() {
            return new NetworkConfig(this);
        }
    }
}
