package com.dalveren.spspdt.utils.config;

import android.text.TextUtils;

import com.dalveren.spspdt.utils.ContentProviderStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The SDK's settings: the device config the report server hands back, the report schedule, and
 * the NTP sync settings. The config text and the time of the last accepted report are kept in
 * ContentProviderStore so they survive a restart.
 */
public final class SettingsCache {
    private static final String KEY_DEVICE_CONFIG = "sps_device_config";
    private static final String KEY_CONFIG_TIME = "sps_device_config_time";
    private static final String KEY_DEVICE_ID = "sps_device_id";
    private static final long REPORT_INTERVAL_MS = 24L * 60 * 60 * 1000;
    private static final long WAIT_TIME_MS = 30000L;
    private static final long DNS_MAX_AGE_MS = 10L * 60 * 1000;
    private static final int NTP_TIMEOUT_MS = 5000;
    private static final long NTP_INTERVAL_MS = 60L * 60 * 1000;
    private static final int NTP_RETRY_COUNT = 3;

    private static final SettingsCache INSTANCE = new SettingsCache();
    private final List<String> ntpHosts = new ArrayList<>();

    public static SettingsCache getInstance() {
        return INSTANCE;
    }

    private SettingsCache() {
    }

    /** Stores the config the server returned and marks the report as done now. */
    public synchronized void setDeviceConfig(String config) {
        ContentProviderStore.putStringValue(KEY_DEVICE_CONFIG, config == null ? "" : config);
        ContentProviderStore.putLongValue(KEY_CONFIG_TIME, System.currentTimeMillis());
    }

    /** The stored device config without surrounding blanks ("" when none). */
    public synchronized String getTrimmedValue() {
        String config = ContentProviderStore.getStringValue(KEY_DEVICE_CONFIG, "");
        return config == null ? "" : config.trim();
    }

    /** True when no report was accepted yet or the last one is older than a day. */
    public synchronized boolean isReportDue() {
        long last = ContentProviderStore.getLongValue(KEY_CONFIG_TIME, 0L);
        long now = System.currentTimeMillis();
        return last <= 0L || now < last || now - last >= REPORT_INTERVAL_MS;
    }

    /** How long a collection may run before its report is sent anyway. */
    public long getWaitTimeMs() {
        return WAIT_TIME_MS;
    }

    /** This install's device id, made once and then kept. */
    public synchronized String getDevice() {
        String id = ContentProviderStore.getStringValue(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            ContentProviderStore.putStringValue(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public long getMaxAgeMs() {
        return DNS_MAX_AGE_MS;
    }

    public boolean isEnabled() {
        return !ntpHosts.isEmpty();
    }

    /** The NTP hosts to sync with; none unless set. */
    public synchronized List<String> getBlockList() {
        return new ArrayList<>(ntpHosts);
    }

    public synchronized void setBlockList(List<String> hosts) {
        ntpHosts.clear();
        if (hosts != null) {
            ntpHosts.addAll(hosts);
        }
    }

    public int getTimeoutMs() {
        return NTP_TIMEOUT_MS;
    }

    public int getRetryCount() {
        return NTP_RETRY_COUNT;
    }

    public long getIntervalMs() {
        return NTP_INTERVAL_MS;
    }
}
