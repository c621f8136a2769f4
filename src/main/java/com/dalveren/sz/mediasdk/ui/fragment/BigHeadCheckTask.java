package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.videoengine.graphicprocess.BigHeadProcessor;

/**
 * Checks one picked photo for a head, for templates that need the big-head effect. It runs off the
 * main thread, so every UI step is posted back through runOnMainThread (as MediaCheckTask does for
 * the human body).
 */
public final class BigHeadCheckTask implements Runnable {
    public final AlbumPickerFragment host;

    public final SSZLocalMedia media;

    public final int position;

    public BigHeadCheckTask(AlbumPickerFragment albumPickerFragment, SSZLocalMedia media, int position) {
        this.host = albumPickerFragment;
        this.media = media;
        this.position = position;
    }

    @Override
    public final void run() {
        AlbumPickerFragment albumPickerFragment = this.host;
        albumPickerFragment.runOnMainThread(new ShowLoadingDialogRunnable(albumPickerFragment));
        Bitmap bitmap = BitmapUtils.decodeBitmapDefault(media.getPath());
        if (bitmap != null) {
            if (BigHeadProcessor.detectHeadInBitmap(bitmap, true)) {
                albumPickerFragment.runOnMainThread(new GalleryItemSelectTask(albumPickerFragment, position, media));
            } else {
                albumPickerFragment.runOnMainThread(new HumanHeadToastRunnable(albumPickerFragment));
            }
        }
        albumPickerFragment.runOnMainThread(new RefreshRunnable(albumPickerFragment));
    }
}
