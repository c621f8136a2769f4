/*
 * Collects the voice-over trim screen's views: bind casts the given root and looks up the tool
 * panel, the trim top view and the video container by id.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel;

public final class TrimVoiceOverBinding {
    public final LinearLayout root;
    public final SSZVoiceOverToolPanel toolPanelView;
    public final MediaTrimTopView trimTopView;
    public final FrameLayout videoContainer;

    public TrimVoiceOverBinding(LinearLayout root, SSZVoiceOverToolPanel toolPanelView,
        MediaTrimTopView trimTopView, FrameLayout videoContainer) {
        this.root = root;
        this.toolPanelView = toolPanelView;
        this.trimTopView = trimTopView;
        this.videoContainer = videoContainer;
    }

    /** Binds the views of media_sdk_activity_voice_over_new, inflated as root. */
    public static TrimVoiceOverBinding bind(View root) {
        // Unlike CreatorInfoBinding.inflate, missing ids are not checked here, so a missing view
        // becomes a null field, and a root that is not a LinearLayout throws a ClassCastException.
        return new TrimVoiceOverBinding((LinearLayout) root,
            (SSZVoiceOverToolPanel) root.findViewById(R.id.tool_panel_view),
            (MediaTrimTopView) root.findViewById(R.id.trim_top_view),
            (FrameLayout) root.findViewById(R.id.video_container));
    }
}
