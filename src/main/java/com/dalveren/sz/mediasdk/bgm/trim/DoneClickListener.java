/*
 * Handles the done button. When a TrimActionListener is set, it detaches the trimmer from the
 * player, stores the current trim result into the bound MusicInfo, notifies the listener and posts
 * a MediaEditResourceChangeEvent on the default EventBus.
 */
package com.dalveren.sz.mediasdk.bgm.trim;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class DoneClickListener implements View.OnClickListener {
    public final BGMVoiceCutView view;

    public DoneClickListener(BGMVoiceCutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (this.view.trimActionListener != null) {
            this.view.trimInProgress = false;
            this.view.audioCutView.setAudioTrimmerShouldControlPlayer(false);
            // Storing the result here lets a later bindMusic in state 4 restore this selection;
            // musicInfo is null until bindMusic has run.
            this.view.musicInfo.trimAudioParams = BGMVoiceCutView.getTrimResultOf(this.view);
            MediaUtils.logInfo(this.view.tag, "BGM INFO RESULT: " + this.view.musicInfo);
            this.view.trimActionListener.onDone(this.view.musicInfo);
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent());
        }
    }
}
