package com.dalveren.szconfigurationcenter;

/**
 * The video SDK settings the config center hands out. playValue is the stall threshold in
 * milliseconds; 0 (the default until one is set) leaves the player's own threshold.
 */
public final class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private volatile int playValue;

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public int getPlayValue() {
        return playValue;
    }

    public void setPlayValue(int playValue) {
        this.playValue = playValue;
    }
}
