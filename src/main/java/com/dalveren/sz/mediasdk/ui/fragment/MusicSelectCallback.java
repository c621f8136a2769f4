/*
 * Applies a music choice to the take fragment's camera by setting the music path and trimmed start
 * offset, notifying the tool panel and clearing the audio filter. A null choice resets the music
 * instead.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl;

import java.util.concurrent.TimeUnit;

public final class MusicSelectCallback implements MusicInfoProviderImpl.Callback {

    public final SSZMediaTakeFragment takeFragment;

    public MusicSelectCallback(SSZMediaTakeFragment fragment) {
        this.takeFragment = fragment;
    }

    @Override
    public final void onMusicSelected(MusicInfo musicInfo) {
        // The start offset is set to 0 first so music without trim params, or a null choice, never
        // keeps an earlier offset.
        takeFragment.cameraDataManager.setAudioStartDuration(0L);
        if (musicInfo != null) {
            takeFragment.cameraController.setMusicPath(musicInfo.musicPath);
            TrimAudioParams bgmTrimParams = musicInfo.trimAudioParams;
            if (bgmTrimParams != null) {
                // The selection start in milliseconds is stored in microseconds: 1500 becomes
                // 1500000.
                takeFragment.cameraDataManager.setAudioStartDuration(
                        TimeUnit.MILLISECONDS.toMicros(bgmTrimParams.getSelectionStart()));
            }

            takeFragment.toolPanel.notifyMusicSelected(musicInfo);
            takeFragment.cameraController.setAudioFilter(null);
        } else {
            takeFragment.resetMusic(true);
        }
    }
}
