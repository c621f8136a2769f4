package com.dalveren.sz.player.api;

/**
 * The dynamic-feature plugins a player can need downloaded; MMC carries the MMC player library.
 */
public enum PluginType {
    MMC
}
