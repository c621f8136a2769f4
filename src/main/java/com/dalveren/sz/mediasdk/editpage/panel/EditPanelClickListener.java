/*
 * Click handler for the edit panel container. While bgmVoiceCutView exists and is visible the
 * click is ignored; otherwise it hides disableMultiFingerView and then runs the container's back
 * handling.
 */
package com.dalveren.sz.mediasdk.editpage.panel;

import android.view.View;
import android.widget.RelativeLayout;

public final class EditPanelClickListener implements View.OnClickListener {
    public final SSZEditPanelContainerView containerView;

    public EditPanelClickListener(SSZEditPanelContainerView containerView) {
        this.containerView = containerView;
    }

    @Override
    public final void onClick(View it) {
        RelativeLayout bgmVoiceCutView = this.containerView.bgmVoiceCutView;
        // A null cut view counts as not shown.
        if (bgmVoiceCutView == null || bgmVoiceCutView.getVisibility() != View.VISIBLE) {
            this.containerView.disableMultiFingerView.setVisibility(View.GONE);
            this.containerView.handleBackPress();
        }
    }
}
