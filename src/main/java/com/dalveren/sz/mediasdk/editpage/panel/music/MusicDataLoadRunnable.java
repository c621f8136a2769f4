/*
 * Runnable that, when run, asks the panel's view model, looked up at that moment, to load music
 * data.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music;

public final class MusicDataLoadRunnable implements Runnable {
    public final MusicLibView panel;

    public MusicDataLoadRunnable(MusicLibView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.getViewModel().loadMusicData();
    }
}
