package com.dalveren.sz.player.api;

/**
 * The engine an MMCVodPlayerWrapper plays with (PlayerUtils.createPlayer types 1-3).
 */
public enum VodPlayerType {
    TX,
    SHOPEE,
    MMC
}
