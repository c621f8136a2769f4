package com.dalveren.sz.mediasdk.ui.view.music;

/**
 * The music state the take page hands to its music panel (SSZMediaToolPanel.setupMusicInfoProvider);
 * MusicInfoProviderImpl is the one kind, and the music report reads it through that class.
 */
public interface MusicInfoListener {
}
