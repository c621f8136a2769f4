package com.dalveren.sz.mediasdk.ui.view.edit.music;

import com.dalveren.sz.mediasdk.ui.view.edit.EditPanelController;

/**
 * Runs when the page's video restarts while the music panel is open: the entity's music is handed
 * to the player again so that it restarts with the video (guess from the caller).
 */
public final class MusicRefreshRunnable implements Runnable {
    public final MusicEditView musicEditView;

    public MusicRefreshRunnable(MusicEditView musicEditView) {
        this.musicEditView = musicEditView;
    }

    @Override
    public void run() {
        EditPanelController controller = musicEditView.getPickEditView();
        if (controller != null && musicEditView.entity != null) {
            controller.bindEntity(musicEditView.entity);
        }
    }
}
