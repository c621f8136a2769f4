/*
 * Connects the trim view's playback callbacks to the activity's background music player. Each
 * callback acts on activity.bgmPlayer only when it is non-null. Resume and file-ready callbacks
 * post a playing state through SSZMusicChooseActivity.postPlayStateEvent, and the end callback
 * posts a stopped state. These events are posted even when there is no player.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class BgmVoiceCutCallback implements BGMVoiceCutView.AudioPlayController {
    public final SSZMusicChooseActivity activity;

    public BgmVoiceCutCallback(SSZMusicChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        MediaUtils.logDebug("TAG", "BGM missing onAudioResumed:");
        if (this.activity.bgmPlayer != null) {
            this.activity.bgmPlayer.resume();
        }
        SSZMusicChooseActivity.postPlayStateEvent(this.activity, true);
    }

    /**
     * Starts the file, then seeks to the trim selection start if the view's MusicInfo has trim
     * parameters, so playback begins at the selected segment rather than at zero.
     */
    @Override
    public void onFileReady(String audioPath) {
        MediaUtils.logDebug("TAG", "BGM missing onPlayAudio:");
        if (this.activity.bgmPlayer != null) {
            this.activity.bgmPlayer.play(audioPath);
            MusicInfo musicInfo = activity.voiceCutView.getMusicInfo();
            if (musicInfo != null) {
                TrimAudioParams params = musicInfo.trimAudioParams;
                if (params != null) {
                    // The long selection start is cast to int, as the player's seekTo takes an int
                    // position.
                    this.activity.bgmPlayer.seekTo((int) params.getSelectionStart());
                }
            }
        }
        SSZMusicChooseActivity.postPlayStateEvent(this.activity, true);
    }

    @Override
    public long getPlayPosition() {
        long position = 0;
        if (this.activity.bgmPlayer != null) {
            position = this.activity.bgmPlayer.getDuration();
        }
        return position;
    }

    @Override
    public void onPlayEnded() {
        MediaUtils.logDebug("TAG", "BGM missing onAudioPaused:");
        if (this.activity.bgmPlayer != null) {
            this.activity.bgmPlayer.pause();
        }
        SSZMusicChooseActivity.postPlayStateEvent(this.activity, false);
    }

    @Override
    public void onSeek(long seekTimeInMilliseconds, boolean soughtByUser) {
        MediaUtils.logDebug("SSZMusicChooseActivity", "seekTo onAudioSought: seekTimeInMilliseconds " + seekTimeInMilliseconds + " soughtByUser " + soughtByUser);
        if (this.activity.bgmPlayer != null) {
            this.activity.bgmPlayer.seekTo((int) seekTimeInMilliseconds);
        }
    }
}
