/*
 * On tap, asks the primary control to set magic-enabled to the opposite of the button's selected
 * state. It reports a "timer" click whether or not the control accepted the change. A null
 * presenter makes the tap do nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class TimerToggleListener implements View.OnClickListener {

    public final ToolItemFactory controller;

    public TimerToggleListener(ToolItemFactory controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        ToolItemFactory controller = this.controller;
        if (controller.presenter != null) {
            boolean selected = !view.isSelected();
            MagicEffectControl primaryView = controller.presenter.primaryView;
            // only reflect the new state when it was accepted
            if (primaryView != null && primaryView.setMagicEnabled(selected)) {
                view.setSelected(selected);
            }
            String icon = StickerUtils.getBusinessId(controller.presenter.getEffectId());
            String pageKey = TrackPageUtils.getPrePageTag(controller.presenter.getEffectId(), "");
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.parseIntSafe(icon), "video_create_page",
                    pageKey, controller.presenter.getEffectId(), "timer");
        }
    }
}
