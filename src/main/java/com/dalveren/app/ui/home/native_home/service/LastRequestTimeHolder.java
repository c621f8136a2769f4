/*
 * Static holder for a last request time, starting at -1 before any value is stored.
 */
package com.dalveren.app.ui.home.native_home.service;

public final class LastRequestTimeHolder {
    public static long lastRequestTime = -1L;
}
