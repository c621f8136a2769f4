package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.CommonUtils;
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
        if (controller.toolWrapper != null) {
            // 1 means the view is now selected. The same 1/0 value drives the selected state, the
            // panel's loading flag and the saved preference.
            int selected = !view.isSelected() ? 1 : 0;
            view.setSelected(selected != 0);
            controller.toolWrapper.setLoading(selected != 0);
            // remember the speed panel state
            CommonUtils.saveInt(view.getContext(), "sp_speed_panel_state", selected);
            String mediaType = controller.toolWrapper.getMediaType();
            controller.eventTracker.reportSpeedToggle(controller.toolWrapper.getEffectId(), mediaType,
                    TrackPageUtils.getMediaTypeTag(mediaType), controller.toolWrapper.getSelectedIndex() + 1);
            String icon = StickerUtils.getBusinessId(controller.toolWrapper.getEffectId());
            String pageKey = TrackPageUtils.getPrePageTag(controller.toolWrapper.getEffectId(), "");
            MediaTrackReporter.INSTANCE.reportToolClick(TrackPageUtils.parseIntSafe(icon), "video_create_page",
                    pageKey, controller.toolWrapper.getEffectId(), "speed");
        }
    }
}
