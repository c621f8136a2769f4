/*
 * Handles a click on the timer-to-pause tool. It refreshes the presenter's secondary panel and
 * then sends tracking events, and it does nothing when the factory has no presenter. A v2 click
 * task runs only when the shared reporter's track type supports v2. A function-button click
 * labelled "timer_to_pause" is always sent.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolPanel;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimerPauseButtonClickTask;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public final class TimerPauseClickListener implements View.OnClickListener {
    public final /* synthetic */ ToolItemFactory this$0;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        ToolItemFactory toolItemFactory = this.this$0;
        ToolDelegate toolDelegate = toolItemFactory.presenter;
        if (toolDelegate != null) {
            ToolPanel toolPanel = toolDelegate.secondaryView;
            if (toolPanel != null) {
                // The secondary panel is refreshed only when the presenter has one.
                toolPanel.refresh();
            }
            String effectId = toolItemFactory.presenter.getEffectId();
            // An empty business id becomes 0. A non-numeric one, such as "12a", makes parseInt
            // throw; the error is logged and 0 is used.
            try {
                String businessId = StickerUtils.getBusinessId(effectId);
                i = !TextUtils.isEmpty(businessId) ? Integer.parseInt(businessId) : 0;
            } catch (Exception e) {
                MediaUtils.logError("ToolIconCreator", "fail to parse business id", e);
                i = 0;
            }
            MediaTrackReporter mediaTrackReporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            String prePageTag = TrackPageUtils.getPrePageTag(effectId, "");
            TimerPauseButtonClickTask timerPauseButtonClickTask = new TimerPauseButtonClickTask(mediaTrackReporter, i, "video_create_page", prePageTag, effectId);
            SSZTrackTypeUtils.isSupportV1(mediaTrackReporter.trackType);
            // The v2 click task runs only when the reporter's track type supports v2.
            if (SSZTrackTypeUtils.isSupportV2(mediaTrackReporter.trackType)) {
                timerPauseButtonClickTask.invoke();
            }
            // The effect id is read again from the presenter, and this report uses parseIntSafe
            // instead of the manual parse above.
            String clickBusinessId = StickerUtils.getBusinessId(toolItemFactory.presenter.getEffectId());
            String clickPrePageTag = TrackPageUtils.getPrePageTag(toolItemFactory.presenter.getEffectId(), "");
            mediaTrackReporter.trackFunctionButtonClick(TrackPageUtils.parseIntSafe(clickBusinessId), "video_create_page", clickPrePageTag, toolItemFactory.presenter.getEffectId(), "timer_to_pause");
        }
    }

    public TimerPauseClickListener(ToolItemFactory toolItemFactory) {
        this.this$0 = toolItemFactory;
    }
}
