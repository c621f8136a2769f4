/*
 * Adapts the gallery view's pick callbacks to the owning album fragment. Each call is forwarded to
 * the owner's galleryCallback, which is read at call time, so a callback set later takes effect.
 * While the callback is null, each method returns a fixed default.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;

public class MediaPickGalleryListener implements MediaPickGalleryView.PickCallback {

  public final MediaAlbumFragment owner;

  public MediaPickGalleryListener(MediaAlbumFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean isMediaSelected(String path) {
    if (owner.galleryCallback != null) {
      return owner.galleryCallback.isMediaSelected(path);
    }
    // With no callback nothing counts as selected.
    return false;
  }

  @Override
  public int getSelectIndex(String path) {
    if (owner.galleryCallback != null) {
      return owner.galleryCallback.getSelectIndex(path);
    }
    // -1 reports the path as not selected.
    return -1;
  }

  @Override
  public boolean canSelectMedia(SSZLocalMedia media) {
    if (owner.galleryCallback != null) {
      return owner.galleryCallback.canSelectMedia(media);
    }
    // Nothing can be selected while there is no callback.
    return false;
  }

  @Override
  public void onMediaClicked(int position, SSZLocalMedia media) {
    if (owner.galleryCallback != null) {
      owner.galleryCallback.onMediaClicked(position, media);
    }
  }

  @Override
  public void onFolderMediaOpened(int position, SSZLocalMedia media, SSZLocalMediaFolder folder) {
    if (owner.galleryCallback != null) {
      // Reorders the arguments with the folder first and adds the owner's selectedMedia list.
      owner.galleryCallback.onFolderMediaOpened(folder,
          owner.selectedMedia, position, media);
    }
  }

  @Override
  public void onMediaSelected(int position, SSZLocalMedia media) {
    // A null media item is dropped and not forwarded.
    if (media != null && owner.galleryCallback != null) {
      owner.galleryCallback.onMediaSelected(position, media);
    }
  }

  @Override
  public int getMaxSelectNum() {
    if (owner.galleryCallback != null) {
      return owner.galleryCallback.getMaxSelectNum();
    } else {
      // With no callback the maximum is 0, so no item can be added.
      return 0;
    }
  }

  @Override
  public int getTotalSelectCount() {
    if (owner.galleryCallback != null) {
      return owner.galleryCallback.getTotalSelectCount();
    } else {
      return 0;
    }
  }

  @Override
  public long getGalleryViewMaxDuration() {
    if (owner.galleryCallback != null) {
      return owner.galleryCallback.getGalleryViewMaxDuration();
    } else {
      // No callback means no upper limit on duration.
      return Long.MAX_VALUE;
    }
  }

  @Override
  public long getGalleryViewMinDuration() {
    if (owner.galleryCallback != null) {
      return owner.galleryCallback.getGalleryViewMinDuration();
    } else {
      // No callback means no lower limit on duration.
      return 0;
    }
  }

  @Override
  public String getTemplateId() {
    if (owner.galleryCallback != null) {
      return owner.galleryCallback.getTemplateId();
    }

    // Returns an empty id when there is no callback.
    return "";
  }
}
