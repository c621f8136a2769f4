/*
 * Three no-argument callbacks for tap, close and reset.
 */
package com.dalveren.app.ui.base;

public interface PageCallbacks {
    void onTap();

    void onClose();

    void onReset();
}
