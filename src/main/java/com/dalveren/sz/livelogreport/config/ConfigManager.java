package com.dalveren.sz.livelogreport.config;

import com.dalveren.sz.livelogreport.config.model.CorePlayerConfigData;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the live SDK's configuration centre (the SDK itself is not part of this build).
 * It keeps the endpoint configuration handed to it and gives it back, with its MD5; the player
 * settings are the defaults of CorePlayerConfigData, and no URL is chosen from the video's format
 * list (fetchMMSDataUrl gives "", so callers play the URL they already have).
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private static volatile String configContent = "";

    private final CorePlayerConfigData corePlayerConfigData = new CorePlayerConfigData();
    private final LiveLogConfigData liveLogConfigData = new LiveLogConfigData();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the endpoint configuration (the server's JSON text) as the current one. */
    public static void setConfigContent(String content) {
        configContent = content == null ? "" : content;
    }

    /** The configuration last handed to setConfigContent, "" before any. */
    public String getConfigData() {
        return configContent;
    }

    /** Lowercase hex MD5 of the current configuration, "" when there is none. */
    public String getMd5ConfigStr() {
        String content = configContent;
        if (content.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public CorePlayerConfigData getCorePlayerConfigData() {
        return corePlayerConfigData;
    }

    public LiveLogConfigData getLiveLogConfigData() {
        return liveLogConfigData;
    }

    public String fetchMMSDataUrl(String mmsData, String vid, int videoEditEnable, int networkType, int sceneId) {
        return "";
    }

    public void onNetworkChanged() {
        // Nothing is cached per network.
    }

    /** Whether every player log line also goes to the live log. */
    public static class LiveLogConfigData {
        public boolean logEnabled;
    }
}
