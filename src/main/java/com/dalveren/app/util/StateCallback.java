/*
 * Callback pair: a query for whether a given state is enabled, and a notice when it changes.
 */
package com.dalveren.app.util;

public interface StateCallback {
    boolean isStateEnabled(int state);

    void onStateChanged(boolean enabled, int state);
}
