/*
 * Contract for an edit panel. It binds a bottom-bar entity, reads the playback position, sets
 * volume, speed, progress and alpha, resets, hides, takes an audio player state and releases.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.sz.mediasdk.bgm.audioplayer.BgmPlayerState;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

public interface EditPanelController {

    void bindEntity(MediaEditBottomBarEntity entity);

    long getCurrentPosition();

    void setVolume(float volume);

    void setSpeed(float speed);

    void reset();

    void setProgress(float progress);

    void hidePanel();

    void setAudioPlayer(BgmPlayerState audioPlayerState);

    void release();

    void setAlpha(float alpha);
}
