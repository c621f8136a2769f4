/*
 * Checks a picked album item with a face detector before letting it be selected, posting each UI
 * step back through the fragment's runOnMainThread. The loading dialog goes up first, then the
 * file is decoded and tested; a match posts a GalleryItemSelectTask with the item and its
 * position, a miss posts a toast task.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.szthreadkit.MediaHelper;

public final class BitmapCheckTask implements Runnable {

    public final AlbumPickerFragment fragment;

    public final SSZLocalMedia media;

    public final int index;

    public BitmapCheckTask(AlbumPickerFragment albumPickerFragment, SSZLocalMedia localMedia, int position) {
        this.fragment = albumPickerFragment;
        this.media = localMedia;
        this.index = position;
    }

    @Override
    public final void run() {
        AlbumPickerFragment albumPickerFragment = this.fragment;
        SSZLocalMedia localMedia = this.media;
        int position = this.index;
        // Posted before the decode so the dialog is showing while the bitmap is read and tested.
        albumPickerFragment.runOnMainThread(new ShowLoadingDialogRunnable(albumPickerFragment));
        Bitmap decodedBitmap = BitmapUtils.decodeBitmapDefault(localMedia.getPath());
        // A failed decode posts neither the selection nor the toast; the refresh below still runs.
        if (decodedBitmap != null) {
            if (MediaHelper.detectFaceChild(decodedBitmap, MagicResourcePaths.getFaceChildModelDir(), true)) {
                albumPickerFragment.runOnMainThread(new GalleryItemSelectTask(albumPickerFragment, position, localMedia));
            } else {
                albumPickerFragment.runOnMainThread(new ClearFaceToastTask2(albumPickerFragment));
            }
        }
        // Posted on every path, including a null bitmap.
        albumPickerFragment.runOnMainThread(new RefreshRunnable(albumPickerFragment));
    }
}
