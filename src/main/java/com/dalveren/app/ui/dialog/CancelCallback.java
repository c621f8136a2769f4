/*
 * Declares one no-argument method, onCancel, for callers that need to be told an action was
 * cancelled.
 */
package com.dalveren.app.ui.dialog;

public interface CancelCallback {
    void onCancel();
}
