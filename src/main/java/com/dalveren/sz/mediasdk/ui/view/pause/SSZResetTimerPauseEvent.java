/*
 * Immutable reset event; SSZPausePanelHelper clears the pause choice on it and re-runs
 * updatePauseSelection only when triggerCallback is true, which defaults to false.
 */
package com.dalveren.sz.mediasdk.ui.view.pause;

public class SSZResetTimerPauseEvent {

    private final boolean triggerCallback;
    public SSZResetTimerPauseEvent() {
        this(false);
    }

    public SSZResetTimerPauseEvent(boolean triggerCallback) {
        this.triggerCallback = triggerCallback;
    }

    public boolean isTriggerCallback() {
        return triggerCallback;
    }
}
