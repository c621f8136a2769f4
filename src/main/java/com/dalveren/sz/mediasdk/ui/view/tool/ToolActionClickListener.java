/*
 * On click, packs the owner's camera-busy flag and its next button's checked flag into a
 * ToolIconBean and applies it to the primary view of the owner's delegate. The click does nothing
 * when either the delegate or that view is absent.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolIconBean;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;

public final class ToolActionClickListener implements View.OnClickListener {

    public final CameraBtnHelper owner;

    public ToolActionClickListener(CameraBtnHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.toolWrapper != null) {
            ToolIconBean bean =
                    new ToolIconBean(
                            owner.isCameraBusy(),
                            owner.nextButton.checked);
            MagicEffectControl view = owner.toolWrapper.primaryView;
            if (view != null) {
                view.applyEffectBean(bean);
            }
        }
    }
}
