/*
 * Forwards each gallery pick callback to the owning MediaAlbumFragment's galleryCallback. The
 * field is read on every call, so a callback assigned after construction is still used. When the
 * field is null, each query returns a fixed default and each event is dropped.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;

public class GalleryListenerAdapter implements MediaPickGalleryView.PickCallback {

    public final MediaAlbumFragment fragment;

    public GalleryListenerAdapter(MediaAlbumFragment mediaAlbumFragment) {
        this.fragment = mediaAlbumFragment;
    }

    @Override
    public boolean isMediaSelected(String str) {
        if (this.fragment.galleryCallback != null) {
            return this.fragment.galleryCallback.isMediaSelected(str);
        }
        return false;
    }

    @Override
    public int getSelectIndex(String str) {
        if (this.fragment.galleryCallback != null) {
            return this.fragment.galleryCallback.getSelectIndex(str);
        }
        return -1;
    }

    @Override
    public boolean canSelectMedia(SSZLocalMedia localMedia) {
        if (this.fragment.galleryCallback != null) {
            return this.fragment.galleryCallback.canSelectMedia(localMedia);
        }
        // Without a callback, no item may be selected.
        return false;
    }

    @Override
    public void onMediaClicked(int i, SSZLocalMedia localMedia) {
        if (this.fragment.galleryCallback != null) {
            this.fragment.galleryCallback.onMediaClicked(i, localMedia);
        }
    }

    @Override
    public void onMediaSelected(int i, SSZLocalMedia localMedia) {
        // A null media item is dropped even when a callback exists, so the callback never receives
        // null from here.
        if (localMedia != null && this.fragment.galleryCallback != null) {
            this.fragment.galleryCallback.onMediaSelected(i, localMedia);
        }
    }

    @Override
    public void onFolderMediaOpened(int i, SSZLocalMedia localMedia, SSZLocalMediaFolder localMediaFolder) {
        if (this.fragment.galleryCallback != null) {
            // The argument order differs from the view's: the folder moves first, and the
            // fragment's current selectedMedia list is passed as the file list.
            this.fragment.galleryCallback.onFolderMediaOpened(localMediaFolder, this.fragment.selectedMedia, i, localMedia);
        }
    }

    @Override
    public long getGalleryViewMinDuration() {
        if (this.fragment.galleryCallback != null) {
            return this.fragment.galleryCallback.getGalleryViewMinDuration();
        }
        // The defaults 0 here and Long.MAX_VALUE below put no duration bound on either side when
        // no callback is set.
        return 0;
    }

    @Override
    public long getGalleryViewMaxDuration() {
        if (this.fragment.galleryCallback != null) {
            return this.fragment.galleryCallback.getGalleryViewMaxDuration();
        }
        return Long.MAX_VALUE;
    }

    @Override
    public String getTemplateId() {
        if (this.fragment.galleryCallback != null) {
            return this.fragment.galleryCallback.getTemplateId();
        }
        return "";
    }

    @Override
    public int getMaxSelectNum() {
        if (this.fragment.galleryCallback != null) {
            return this.fragment.galleryCallback.getMaxSelectNum();
        }
        // Both counts fall back to 0 without a callback.
        return 0;
    }

    @Override
    public int getTotalSelectCount() {
        if (this.fragment.galleryCallback != null) {
            return this.fragment.galleryCallback.getTotalSelectCount();
        }
        return 0;
    }
}
