package com.velviria.player;

/**
 * Player-wide settings read by the native player when it is configured.
 */
public class MMCPlayerConfig {
}
