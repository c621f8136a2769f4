/*
 * Hides the duet layout helper's content by calling hideContent on each tap.
 */
package com.dalveren.sz.mediasdk.ui.view.duet;

import android.view.View;

public final class PanelDismissClickListener implements View.OnClickListener {
    public final DuetLayoutPanelHelper panel;

    public PanelDismissClickListener(DuetLayoutPanelHelper panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.hideContent();
    }
}
