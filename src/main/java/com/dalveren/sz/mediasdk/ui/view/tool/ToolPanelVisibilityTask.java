/*
 * Runnable that sets the panel's visibility to whatever getRequestedVisibility returns when it
 * runs, not when the task was created.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

public final class ToolPanelVisibilityTask implements Runnable {
    public final SSZMediaToolPanel panel;

    @Override
    public final void run() {
        this.panel.setVisibility(this.panel.getRequestedVisibility());
    }

    public ToolPanelVisibilityTask(SSZMediaToolPanel panel) {
        this.panel = panel;
    }
}
