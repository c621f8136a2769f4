/*
 * Dismiss listener that tells its tool panel that panel 1001 has closed, by calling
 * notifyPanelToggle with false.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;

public final class ToolPanelDismissListener1001 implements AbstractToolView.DismissListener {
    public final SSZMediaToolPanel panel;

    @Override
    public final void onDismiss() {
        this.panel.notifyPanelToggle(1001, false);
    }

    public ToolPanelDismissListener1001(SSZMediaToolPanel panel) {
        this.panel = panel;
    }
}
