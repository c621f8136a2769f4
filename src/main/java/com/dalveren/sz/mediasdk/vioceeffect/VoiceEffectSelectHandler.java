/*
 * Turns a chosen voice effect into two EventBus posts and one tracking report, reading page tag,
 * identifier and edit params from the panel it was built with.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import com.dalveren.sz.mediasdk.event.VoiceEffectResultEvent;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPageContext;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

/**
 * Handles a user's effect choice. It posts a VoiceEffectResultEvent on the default EventBus,
 * then reports the selection for the video edit page.
 */
public final class VoiceEffectSelectHandler implements VoiceEffectSelectListener {

    public final VoiceEffectPanelController panel;

    public VoiceEffectSelectHandler(VoiceEffectPanelController panel) {
        this.panel = panel;
    }

    @Override
    public final void onEffectSelected(SSZMediaVoiceEffectEntity effectEntity) {
        EditPageContext pageContext = this.panel;
        Objects.requireNonNull(pageContext);
        // The result event carries only the effect's type number; the resource change event posted
        // next carries no data.
        VoiceEffectResultEvent event = new VoiceEffectResultEvent(effectEntity.getType());
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent());
        MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
        // The panel's tag is parsed into the business id. The identifier feeds both the pre-page
        // lookup and the reporter's fourth argument.
        int businessId = TrackPageUtils.parseIntSafe(pageContext.tag);
        String identifier = pageContext.identifier;
        EditMediaParams params = pageContext.editParams;
        // With no edit params the route sub-page falls back to an empty string, so a report is
        // still sent.
        reporter.reportVoiceEffectInfo(businessId, "video_edit_page",
                TrackPageUtils.getPrePageTag(identifier, params == null ? "" : params.getRouteSubPageName()),
                pageContext.identifier, String.valueOf(effectEntity.getType()));
    }
}
