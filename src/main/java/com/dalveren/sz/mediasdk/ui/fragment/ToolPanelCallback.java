/*
 * Holds the capture fragment for the tool panel's state listener and overrides no listener
 * methods.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;

public final class ToolPanelCallback implements SSZMediaToolPanel.ToolStateListener {
    public final SSZMediaTakeFragment fragment;

    public ToolPanelCallback(SSZMediaTakeFragment mediaTakeFragment) {
        fragment = mediaTakeFragment;
    }
}
