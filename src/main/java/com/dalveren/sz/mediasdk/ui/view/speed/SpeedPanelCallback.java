package com.dalveren.sz.mediasdk.ui.view.speed;

/**
 * The listener SpeedTool installs on its SpeedPanel; a click on a label reaches the tool's delegate
 * and tracker through the tool field.
 */
public final class SpeedPanelCallback implements SpeedPanel.ItemSelectedListener {
    public final SpeedTool tool;

    public SpeedPanelCallback(SpeedTool tool) {
        this.tool = tool;
    }
}
