/*
 * Handles a tap on the beautify tool through the shared ToolItemFactory's presenter. It shows the
 * secondary tool panel, clears effects on the primary control and reports a "beautify"
 * function-button click. A null presenter makes the tap do nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolPanel;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class BeautifyClickListener implements View.OnClickListener {

    /**
     * Shared owner whose presenter is read again on every click, so a presenter assigned after
     * construction is picked up.
     */
    public final ToolItemFactory controller;

    public BeautifyClickListener(ToolItemFactory controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        ToolItemFactory controller = this.controller;
        ToolDelegate toolWrapper = controller.presenter;
        if (toolWrapper != null) {
            ToolPanel secondaryView = toolWrapper.secondaryView;
            if (secondaryView != null) {
                secondaryView.show();
            }
            // This reads the same presenter as toolWrapper above; each view is null-checked on its
            // own, so a missing panel still lets the effects clear and the click be reported.
            MagicEffectControl primaryView = controller.presenter.primaryView;
            if (primaryView != null) {
                primaryView.clearEffects();
            }
            // The business id is derived from the current effect id and passed through
            // TrackPageUtils.parseIntSafe before it reaches the reporter.
            String icon = StickerUtils.getBusinessId(controller.presenter.getEffectId());
            String pageKey = TrackPageUtils.getPrePageTag(controller.presenter.getEffectId(), "");
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.parseIntSafe(icon), "video_create_page",
                    pageKey, controller.presenter.getEffectId(), "beautify");
        }
    }
}
