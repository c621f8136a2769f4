/*
 * Runnable that passes a chosen album item and its position to the gallery manager's event
 * callback as onSourceSelect; BitmapCheckTask posts it after a face match.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;

public final class GalleryItemSelectTask implements Runnable {

    public final AlbumPickerFragment fragment;

    public final int index;

    public final SSZLocalMedia media;

    public GalleryItemSelectTask(AlbumPickerFragment albumPickerFragment, int position, SSZLocalMedia localMedia) {
        this.fragment = albumPickerFragment;
        this.index = position;
        this.media = localMedia;
    }

    @Override
    public final void run() {
        AlbumPickerFragment albumPickerFragment = this.fragment;
        int position = this.index;
        SSZLocalMedia localMedia = this.media;
        GalleryCallbacks.EventCallback eventCallback = albumPickerFragment.galleryManager.eventCallback;
        // With no event callback registered, the selection is dropped silently.
        if (eventCallback != null) {
            eventCallback.onSourceSelect(position, localMedia);
        }
    }
}
