/*
 * Background check run before an album photo is picked. It posts a loading dialog to the main
 * thread, decodes the image at the media path and asks HumanSegmentProcessor whether a person is
 * present. A person selects the item at the given position; no person shows the human-body toast.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.videoengine.graphicprocess.HumanSegmentProcessor;

public final class MediaCheckTask implements Runnable {
    public final AlbumPickerFragment host;

    public final SSZLocalMedia media;

    public final int position;

    @Override
    public final void run() {
        AlbumPickerFragment albumPickerFragment = this.host;
        SSZLocalMedia media = this.media;
        int position = this.position;
        albumPickerFragment.runOnMainThread(new ShowLoadingDialogRunnable(albumPickerFragment));
        Bitmap bitmap = BitmapUtils.decodeBitmapDefault(media.getPath());
        // If decoding returns null, nothing is selected and no toast appears, but RefreshRunnable
        // is still posted at the end.
        if (bitmap != null) {
            if (HumanSegmentProcessor.detectHumanInBitmap(bitmap, true)) {
                albumPickerFragment.runOnMainThread(new GalleryItemSelectTask(albumPickerFragment, position, media));
            } else {
                albumPickerFragment.runOnMainThread(new HumanBodyToastRunnable2(albumPickerFragment));
            }
        }
        albumPickerFragment.runOnMainThread(new RefreshRunnable(albumPickerFragment));
    }

    public MediaCheckTask(AlbumPickerFragment albumPickerFragment, SSZLocalMedia media, int position) {
        this.host = albumPickerFragment;
        this.media = media;
        this.position = position;
    }
}
