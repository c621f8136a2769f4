/*
 * Forwards the media loader's events to an album base fragment and keeps its isLoading flag in
 * step: true when loading starts, and false once images arrive, permission is denied or no media
 * exists.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.database.Cursor;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.LoadMediaManager;

import java.util.List;

public class MediaLoaderCallback implements LoadMediaManager.LoadListener {
    public final MediaAlbumBaseFragment fragment;

    public MediaLoaderCallback(MediaAlbumBaseFragment f) {
        this.fragment = f;
    }

    @Override
    public void onImagesLoaded(String name, List<SSZLocalMedia> images, int maxSize) {
        fragment.isLoading = false;
        // A non-empty folder name on the loader, as set when a folder is picked, sends the result
        // to the positioned hook with maxSize as the position; an empty or null name uses the
        // plain hook.
        if (!TextUtils.isEmpty(fragment.mediaLoader.folderName)) {
            fragment.onFolderMediaLoadedAt(name, images, maxSize);
        } else {
            fragment.onFolderMediaLoaded(name, images);
        }
    }

    @Override
    public void onCursorLoaded(Cursor data) {
        fragment.onCursorLoaded(data);
    }

    @Override
    public void onLoadingStarted(boolean isShowLoadingAnim) {
        fragment.isLoading = true;
        fragment.onLoadingStart(isShowLoadingAnim);
    }

    @Override
    public void onMediaReset() {
    }

    @Override
    public void onLoadPrepared() {
    }

    @Override
    public void onPermissionDenied(boolean isShowLoadingAnim) {
        fragment.isLoading = false;
        // Denied permission ends loading the same way as a finished load.
        fragment.onLoadComplete();
    }

    @Override
    public void onNoMedia() {
        fragment.isLoading = false;
        fragment.onNoMedia();
    }

    @Override
    public void onFoldersLoaded(List<SSZLocalMediaFolder> folders) {
        fragment.onFoldersLoaded(folders);
    }
}
