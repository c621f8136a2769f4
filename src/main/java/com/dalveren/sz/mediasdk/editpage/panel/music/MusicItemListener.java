/*
 * Callbacks for music list items: a row refresh, a panel clear, a chosen track, volume updates and
 * state changes carrying the MusicInfo.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public interface MusicItemListener {
    void onItemRefreshed(int position);

    void onPanelCleared();

    void onMusicSelected(MusicInfo musicInfo);

    void onMusicVolumeUpdated(boolean isSelected, float volume, boolean isChecked);

    void onMusicStateUpdated(boolean state, MusicInfo musicInfo);
}
