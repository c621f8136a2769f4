package com.dalveren.sz.mediasdk.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel;

public final class TrimVoiceOverBinding {
    public final LinearLayout root;
    public final SSZVoiceOverToolPanel voiceOverToolPanel;
    public final MediaTrimTopView trimTopView;
    public final FrameLayout container;

    /**
     * Stores the four views as passed, with no lookup or null check, so a null argument stays null
     * in its field.
     */
    public TrimVoiceOverBinding(LinearLayout root, SSZVoiceOverToolPanel voiceOverToolPanel,
        MediaTrimTopView trimTopView, FrameLayout container) {
        this.root = root;
        this.voiceOverToolPanel = voiceOverToolPanel;
        this.trimTopView = trimTopView;
        this.container = container;
    }
}
