/*
 * Two no-argument callbacks, one run on show and one on hide.
 */
package com.dalveren.app.ui.base;

public interface ActionCallbacks {
    void onShow();

    void onHide();
}
