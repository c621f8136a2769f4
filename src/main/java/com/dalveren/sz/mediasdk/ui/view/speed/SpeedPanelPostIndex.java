package com.dalveren.sz.mediasdk.ui.view.speed;

import android.widget.TextView;

/**
 * Posted by SpeedPanel.setDefaultIndex: once the panel is laid out, moves the buoy under the label
 * at index and colours that label as selected (OFF, dark on the buoy) and the others ON.
 */
public final class SpeedPanelPostIndex implements Runnable {
    public final SpeedPanel panel;
    public final int index;

    public SpeedPanelPostIndex(SpeedPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void run() {
        panel.buoyView.setTranslationX(panel.computeBuoyX(index));
        for (int i = 0; i < panel.itemContainer.getChildCount(); i++) {
            ((TextView) panel.itemContainer.getChildAt(i))
                    .setTextColor(i == index ? SpeedPanel.TEXT_COLOR_OFF : SpeedPanel.TEXT_COLOR_ON);
        }
    }
}
