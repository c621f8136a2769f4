package com.dalveren.sz.mediasdk.mediautils.utils.album;

/**
 * The callback of the external image store's observer: reports the change through the manager.
 */
public class ExternalAlbumObserver implements Runnable {
    public final AlbumManager manager;

    public ExternalAlbumObserver(AlbumManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.changeHandler != null) {
            manager.changeHandler.notifyChanged(AlbumManager.MSG_EXTERNAL_CHANGED);
        }
    }
}
