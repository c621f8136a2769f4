package com.dalveren.sz.mediasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectsView;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView;

/**
 * The views of media_sdk_activity_effect, the multi-clip video effects page.
 */
public final class MediaSdkActivityEffectBinding {
    public final LinearLayout root;
    public final MediaTrimTopView effectTopView;
    public final FrameLayout videoContainer;
    public final TextView tvRemindTip;
    public final SSZVoiceoverMediaFrameView effectFrameView;
    public final View effectFrameGesture;
    public final ImageView ivUndo;
    public final SSZTransitionEffectsView viewEffectsList;

    public MediaSdkActivityEffectBinding(LinearLayout root, MediaTrimTopView effectTopView, FrameLayout videoContainer,
        TextView tvRemindTip, SSZVoiceoverMediaFrameView effectFrameView, View effectFrameGesture, ImageView ivUndo,
        SSZTransitionEffectsView viewEffectsList) {
        this.root = root;
        this.effectTopView = effectTopView;
        this.videoContainer = videoContainer;
        this.tvRemindTip = tvRemindTip;
        this.effectFrameView = effectFrameView;
        this.effectFrameGesture = effectFrameGesture;
        this.ivUndo = ivUndo;
        this.viewEffectsList = viewEffectsList;
    }

    public static MediaSdkActivityEffectBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.media_sdk_activity_effect, null, false);
        return new MediaSdkActivityEffectBinding(root,
            (MediaTrimTopView) root.findViewById(R.id.effect_top_view),
            (FrameLayout) root.findViewById(R.id.video_container),
            (TextView) root.findViewById(R.id.tv_remind_tip),
            (SSZVoiceoverMediaFrameView) root.findViewById(R.id.effect_frame_view),
            root.findViewById(R.id.effect_frame_gesture),
            (ImageView) root.findViewById(R.id.iv_undo),
            (SSZTransitionEffectsView) root.findViewById(R.id.view_effects_list));
    }
}
