/*
 * Handles a tap on the magic tool button through the shared ToolItemFactory's presenter. When the
 * primary control reports category 3, the tap only shows a toast and records nothing. Otherwise it
 * resets the secondary panel, reloads effects on the primary control and reports a "magic"
 * function-button click.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class MagicClickListener implements View.OnClickListener {

    public final ToolItemFactory controller;

    public MagicClickListener(ToolItemFactory controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        ToolItemFactory controller = this.controller;
        ToolDelegate toolWrapper = controller.presenter;
        if (toolWrapper != null) {
            MagicEffectControl primaryView = toolWrapper.primaryView;
            // category 3 does not allow magic effects
            if ((primaryView != null ? primaryView.getCategory() : -1) == 3) {
                ToastUtils.showToast(view.getContext(),
                        AppKitTools.getString(R.string.media_sdk_toast_duet_layout_greenscreen_nomagic),
                        0, false);
            } else {
                // The panel is reset through the delegate before the effects reload, and the click
                // is reported only on this path.
                controller.presenter.reset();
                MagicEffectControl control = controller.presenter.primaryView;
                if (control != null) {
                    control.reloadEffects();
                }
                String icon = StickerUtils.getBusinessId(controller.presenter.getEffectId());
                String pageKey = TrackPageUtils.getPrePageTag(controller.presenter.getEffectId(), "");
                MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.parseIntSafe(icon),
                        "video_create_page", pageKey, controller.presenter.getEffectId(), "magic");
            }
        }
    }
}
