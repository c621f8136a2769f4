package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.AppKitConfig;
import com.ixtefen.android.appkit.AppKitOptions;

/**
 * The switches of the forbidden zone (the developer settings page), kept in their own preferences
 * file. The page writes some keys itself through {@link #preferences}.
 */
public class ForbiddenZoneStore {

    public final SharedPreferences preferences;

    public ForbiddenZoneStore(
            SharedPreferences preferences,
            AppKitOptions appKitOptions,
            AppKitConfig appKitConfig,
            DataPrefStoreParams params) {
        this.preferences = preferences;
    }

    /**
     * Prepares the store before its first read. The preferences file is handed in when the store
     * is built, so there is nothing more to open; load() then reads it in.
     */
    public synchronized void initialize() {
    }

    /** Reads the file in now, so the switches read later do not wait for the disk. */
    public synchronized void load() {
        preferences.getAll();
    }

    /** Whether the network traffic is logged ("Show network log"). */
    public synchronized boolean isForbiddenZone() {
        return preferences.getBoolean("show_network_log", false);
    }

    /** Whether the chat screens show each message's debug details. */
    public synchronized boolean isEnabled() {
        return isChatMessageDebug();
    }

    /** Whether the native home page ignores the templates the server sends. */
    public synchronized boolean isForbidden() {
        return isDisableNativeHomeOnlineTemplates();
    }

    public synchronized boolean isShowMemoryMonitor() {
        return preferences.getBoolean("show_memory_monitor", false);
    }

    public synchronized boolean isShowDiskMonitor() {
        return preferences.getBoolean("show_disk_monitor", false);
    }

    public synchronized boolean isChatMessageDebug() {
        return preferences.getBoolean("chat_message_debug", false);
    }

    public synchronized boolean isShowNotiDebugInfo() {
        return preferences.getBoolean("show_noti_debug_info", false);
    }

    public synchronized boolean isDisableNativeHomeOnlineTemplates() {
        return preferences.getBoolean("disable_native_home_online_templates", false);
    }

    /** Whether the network interceptor is on (NetworkInterceptorToggleListener writes it). */
    public synchronized boolean isInterceptorEnabled() {
        return preferences.getBoolean("enable_network_interceptor", false);
    }
}
