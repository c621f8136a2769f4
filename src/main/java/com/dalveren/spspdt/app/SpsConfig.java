package com.dalveren.spspdt.app;

import android.os.Handler;

import java.util.HashMap;

import javax.net.ssl.KeyManager;

/**
 * Start settings of the SDK, read from the host's init map by SpspdtInterface.init.
 */
public final class SpsConfig {
    public final boolean enabled;
    public final long timeoutMillis;
    public final boolean autoStart;
    public final boolean debug;
    public final String appKey;
    public final Handler.Callback callback;
    public final HashMap configMap;
    public final HashMap extras;
    public final KeyManager[] keyManagers;
    public final int level;
    public final boolean verbose;

    private SpsConfig(Builder builder) {
        enabled = builder.enabled;
        timeoutMillis = builder.timeoutMillis;
        autoStart = builder.autoStart;
        debug = builder.debug;
        appKey = builder.appKey;
        callback = builder.callback;
        configMap = builder.configMap;
        extras = builder.extras;
        keyManagers = builder.keyManagers;
        level = builder.level;
        verbose = builder.verbose;
    }

    public static final class Builder {
        private boolean enabled = true;
        private long timeoutMillis = 60000L;
        private boolean autoStart = true;
        private boolean debug;
        private String appKey;
        private Handler.Callback callback;
        private HashMap configMap;
        private HashMap extras;
        private KeyManager[] keyManagers;
        private int level;
        private boolean verbose;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setCallback(Handler.Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setConfigMap(HashMap configMap) {
            this.configMap = configMap;
            return this;
        }

        public Builder setExtras(HashMap extras) {
            this.extras = extras;
            return this;
        }

        public Builder setKeyManagers(KeyManager[] keyManagers) {
            this.keyManagers = keyManagers;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        public SpsConfig build() {
            return new SpsConfig(this);
        }
    }
}
