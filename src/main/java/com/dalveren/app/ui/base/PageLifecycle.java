/*
 * Two callbacks a page gets when it is hidden or shown.
 */
package com.dalveren.app.ui.base;

public interface PageLifecycle {
    void onPageHide();

    void onPageShow();
}
