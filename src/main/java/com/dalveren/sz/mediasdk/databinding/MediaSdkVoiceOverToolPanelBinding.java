package com.dalveren.sz.mediasdk.databinding;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalveren.sz.mediasdk.ui.view.voiceover.VoicePointView;
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView;
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel;
import com.dalveren.sz.mediasdk.voiceover.view.TrackableImageView;

/**
 * The views of media_sdk_voice_over_tool_panel, inflated into the panel (its root) by
 * BindingInflater.
 */
public final class MediaSdkVoiceOverToolPanelBinding {
    public final SSZVoiceOverToolPanel root;
    public final AppCompatCheckBox keepVideoBtn;
    public final TrackableImageView recordBtn;
    public final AppCompatTextView recordTipTv;
    public final VoicePointView recordWaveView;
    public final AppCompatImageView undoIv;
    public final SSZVoiceoverMediaFrameView voiceoverFrameView;

    public MediaSdkVoiceOverToolPanelBinding(SSZVoiceOverToolPanel root, AppCompatCheckBox keepVideoBtn,
        TrackableImageView recordBtn, AppCompatTextView recordTipTv, VoicePointView recordWaveView,
        AppCompatImageView undoIv, SSZVoiceoverMediaFrameView voiceoverFrameView) {
        this.root = root;
        this.keepVideoBtn = keepVideoBtn;
        this.recordBtn = recordBtn;
        this.recordTipTv = recordTipTv;
        this.recordWaveView = recordWaveView;
        this.undoIv = undoIv;
        this.voiceoverFrameView = voiceoverFrameView;
    }
}
