/*
 * Click listener that hides the pause panel through the helper's hideContent whenever its view is
 * clicked.
 */
package com.dalveren.sz.mediasdk.ui.view.pause;

import android.view.View;

public final class PausePanelClickListener implements View.OnClickListener {
    public final SSZPausePanelHelper helper;

    public PausePanelClickListener(SSZPausePanelHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        helper.hideContent();
    }
}
