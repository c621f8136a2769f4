package com.dalveren.sz.mediasdk.ui.view.tool.icon;

/**
 * Posted by BaseToolView.onReset (the impression refresh) with a 120 ms delay so the on-screen
 * check runs after layout.
 */
public final class RecordVisibilityTask implements Runnable {
    public final BaseToolView owner;

    public RecordVisibilityTask(BaseToolView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseToolView target = this.owner;
        int flag = BaseToolView.defaultFlag;
        target.recordVisibility();
    }
}
