/*
 * Handles a click on the layout tool button. It hides the delegate's secondary panel if there is
 * one, then reports a function-button click tagged "layout" for the video creation page, using the
 * delegate's effect id.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolPanel;

public final class LayoutClickListener implements View.OnClickListener {

    public final ToolItemFactory toolHolder;

    public LayoutClickListener(ToolItemFactory toolHolder) {
        this.toolHolder = toolHolder;
    }

    @Override
    public final void onClick(View v) {
        ToolItemFactory factory = toolHolder;
        ToolDelegate it = factory.presenter;
        // With no presenter the click does nothing at all, not even tracking.
        if (it != null) {
            ToolPanel container = it.secondaryView;
            if (container != null) {
                container.hide();
            }
            // The business id looked up for the effect id is parsed to an int for the report; the
            // same effect id is also passed as the target id and used to look up the previous-page
            // tag.
            int bizId = TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(
                    factory.presenter.getEffectId()));
            String prefix = "video_create_page";
            String previousPageId = TrackPageUtils.getPrePageTag(factory.presenter.getEffectId(), "");
            String targetTechId = factory.presenter.getEffectId();
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(bizId, prefix,
                    previousPageId, targetTechId, "layout");
        }
    }
}
