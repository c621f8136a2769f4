/*
 * On click, clears the selection on the owner's delegate primary view; the click does nothing when
 * either the delegate or that view is absent.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;

public final class ToolViewClickListener implements View.OnClickListener {

    public final CameraBtnHelper owner;

    public ToolViewClickListener(CameraBtnHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.toolWrapper != null) {
            MagicEffectControl magicEffectControl = owner.toolWrapper.primaryView;
            if (magicEffectControl != null) {
                magicEffectControl.clearSelection();
            }
        }
    }
}
