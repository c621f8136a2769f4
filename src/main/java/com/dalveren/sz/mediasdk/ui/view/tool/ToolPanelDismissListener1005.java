/*
 * Dismiss listener that tells its tool panel that panel 1005 has closed, by calling
 * notifyPanelToggle with false.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;

public final class ToolPanelDismissListener1005 implements AbstractToolView.DismissListener {
    public final SSZMediaToolPanel panel;

    @Override
    public final void onDismiss() {
        this.panel.notifyPanelToggle(1005, false);
    }

    public ToolPanelDismissListener1005(SSZMediaToolPanel panel) {
        this.panel = panel;
    }
}
