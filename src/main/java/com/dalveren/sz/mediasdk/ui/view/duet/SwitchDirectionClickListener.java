/*
 * When the switch-direction control is tapped, passes the panel's currently selected layout id as
 * the page index of the primary effect view on the helper's tool delegate. Nothing happens when
 * the panel has no listener, the helper has no tool delegate or the delegate has no primary view.
 */
package com.dalveren.sz.mediasdk.ui.view.duet;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;

public class SwitchDirectionClickListener implements View.OnClickListener {
    public final DuetLayoutPanel panel;

    public SwitchDirectionClickListener(DuetLayoutPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        DuetLayoutPanel.DuetLayoutPanelListener listener = panel.listener;
        if (listener != null) {
            int layoutId = panel.selectedLayout;
            // The listener must be a DuetLayoutListener, or this cast throws.
            ToolDelegate toolDelegate = ((DuetLayoutPanelHelper.DuetLayoutListener) listener).helper.toolWrapper;
            if (toolDelegate != null) {
                MagicEffectControl magicEffectControl = toolDelegate.primaryView;
                if (magicEffectControl != null) {
                    magicEffectControl.setPageIndex(layoutId);
                }
            }
        }
    }
}
