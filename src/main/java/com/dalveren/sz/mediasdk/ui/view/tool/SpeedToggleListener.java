/*
 * Toggles the speed tool on tap. It flips the view's selected state, passes the new state to the
 * panel's loading flag and saves it as the int "sp_speed_panel_state". It then reports a
 * speed-tool click to the controller's tracker and a "speed" function-button click. A null
 * presenter makes the tap do nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public final class SpeedToggleListener implements View.OnClickListener {

    public final ToolItemFactory controller;

    public SpeedToggleListener(ToolItemFactory controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        ToolItemFactory controller = this.controller;
        if (controller.presenter != null) {
            // 1 means turning on and 0 turning off; the int form is kept because the state is
            // saved as an int.
            int selected = !view.isSelected() ? 1 : 0;
            view.setSelected(selected != 0);
            controller.presenter.setLoading(selected != 0);
            // remember the speed panel state
            MediaUtils.putSharedInt(view.getContext(), "sp_speed_panel_state", selected);
            String mediaType = controller.presenter.getMediaType();
            controller.tracker.reportSpeedToolClick(controller.presenter.getEffectId(), mediaType,
                    TrackPageUtils.getCaptureType(mediaType), controller.presenter.getSelectedIndex() + 1);
            String icon = StickerUtils.getBusinessId(controller.presenter.getEffectId());
            String pageKey = TrackPageUtils.getPrePageTag(controller.presenter.getEffectId(), "");
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.parseIntSafe(icon), "video_create_page",
                    pageKey, controller.presenter.getEffectId(), "speed");
        }
    }
}
