package com.dalveren.sz.mediasdk.ui.view.edit.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPanelController;

/**
 * Background music of one edit page: puts a downloaded music on the page's entity and plays it
 * through the page's player (its EditPanelController), the way a pick in the music panel does.
 */
public class MusicController {
    public final MusicEditView owner;

    public MusicController(MusicEditView owner) {
        this.owner = owner;
    }

    /** Pauses the page's playback, music included. */
    public void stop() {
        EditPanelController controller = owner.getPickEditView();
        if (controller != null) {
            controller.release();
        }
    }

    /**
     * Sets the music and the volumes on the entity and hands it to the player; with play, playback
     * restarts from the page's start. The stitch track keeps its own level (set by the stitch
     * volume panel); durationMs and startMs are the caller's music length and its offset.
     */
    public void addMusic(MusicInfo musicInfo, long durationMs, long startMs, boolean play,
                         float originalVolume, float musicVolume, float stitchVolume) {
        MediaEditBottomBarEntity entity = owner.entity;
        if (entity == null || musicInfo == null) {
            return;
        }
        entity.setMusicInfo(musicInfo);
        entity.setVolume(originalVolume);
        entity.setMusicVolume(musicVolume);
        EditPanelController controller = owner.getPickEditView();
        if (controller == null) {
            return;
        }
        controller.bindEntity(entity);
        controller.setVolume(musicVolume);
        if (play) {
            controller.reset();
            controller.hidePanel();
        }
    }
}
