package com.dalveren.addon.statusbar;

/**
 * The host's status bar handler that the status bar add-on's bridges carry.
 */
public interface StatusBarHandler {
}
