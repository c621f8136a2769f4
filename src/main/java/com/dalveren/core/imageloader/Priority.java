package com.dalveren.core.imageloader;

/**
 * Declared from most to least urgent, so ordinal rises as priority falls.
 */
public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
