/*
 * Callbacks from the music panel to its host for background volume, the chosen track, seek bar
 * trim state, track state changes and a reset.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public interface MusicPanelListener {
    void setBgmVolume(float volume);

    void onMusicChosen(MusicInfo musicInfo);

    void setSeekBarState(boolean canTriMusic);

    void onMusicStateChanged(boolean isRemove, MusicInfo musicInfo, int trimVisibleVal);

    void onPanelReset();
}
