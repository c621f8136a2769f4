/*
 * Implements MediaToolIconPanel.ImpressionStrategy with no members; the constructor ignores its
 * panel argument.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

public class ToolPanelAdapter implements MediaToolIconPanel.ImpressionStrategy {

    public ToolPanelAdapter(SSZMediaToolPanel panel) {
    }
}
