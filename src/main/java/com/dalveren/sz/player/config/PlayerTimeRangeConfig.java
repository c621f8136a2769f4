package com.dalveren.sz.player.config;

/**
 * The shortest and longest media span a page allows, in seconds (PlayerConfig.timeRangeConfig).
 */
public class PlayerTimeRangeConfig {
    public double minDuration;
    public double maxDuration;
}
