/*
 * Dismiss listener that tells its tool panel that panel 1004 has closed, by calling
 * notifyPanelToggle with false.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;

public final class ToolPanelDismissListener1004 implements AbstractToolView.DismissListener {
    public final SSZMediaToolPanel panel;

    @Override
    public final void onDismiss() {
        this.panel.notifyPanelToggle(1004, false);
    }

    public ToolPanelDismissListener1004(SSZMediaToolPanel panel) {
        this.panel = panel;
    }
}
