package com.dalveren.sz.mediasdk.mediautils.utils.album;

/**
 * The callback of the internal image store's observer: reports the change through the manager.
 */
public class InternalAlbumObserver implements Runnable {
    public final AlbumManager manager;

    public InternalAlbumObserver(AlbumManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.changeHandler != null) {
            manager.changeHandler.notifyChanged(AlbumManager.MSG_INTERNAL_CHANGED);
        }
    }
}
