/*
 * Checks a picked album image for a usable face, then routes it by the replace and compress flags.
 * It posts a loading dialog to the main thread, decodes the image within a bound chosen by device
 * performance, and requires both processBitmap and a front-face check to pass. A passing image
 * goes to resource checking, morph checking or plain selection, and a failing one gets a toast. On
 * every path the bitmap is recycled and a refresh is posted.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.szthreadkit.MediaHelper;

public final class ImageProcessTask implements Runnable {
    public final AlbumPickerFragment fragment;
    public final SSZLocalMedia media;
    public final boolean replace;
    public final boolean compress;
    public final int position;

    /**
     * Argument order: position comes before compress here, unlike the field order.
     */
    public ImageProcessTask(AlbumPickerFragment albumPickerFragment, SSZLocalMedia localMedia, boolean replace, int position, boolean compress) {
        this.fragment = albumPickerFragment;
        this.media = localMedia;
        this.replace = replace;
        this.position = position;
        this.compress = compress;
    }

    @Override
    public final void run() {
        AlbumPickerFragment albumPickerFragment = this.fragment;
        SSZLocalMedia localMedia = this.media;
        boolean replace = this.replace;
        int position = this.position;
        boolean compress = this.compress;
        albumPickerFragment.runOnMainThread(new ShowLoadingDialogRunnable(albumPickerFragment));
        // Stronger devices decode the image at a larger size
        int limit = CpuUtils.getPerformanceLevel(DynamicSoManager.appContext) >= 450 ? 2048 : 1440;
        boolean faceFront = true;
        // A performance level of 450 or more bounds the image to 2048 by 2048; a lower level
        // bounds it to 1440 by 1440.
        Bitmap bitmap = BitmapUtils.decodeBitmapInBounds(localMedia.getPath(), limit, limit);
        if (albumPickerFragment.processBitmap(bitmap, false) <= 0 || bitmap == null || MediaHelper.checkFaceFront(bitmap, MagicResourcePaths.getFaceSwapModelDir(), false) != 1) {
            faceFront = false;
        }
        // replace is checked first, so when replace and compress are both true the image goes to
        // checkResForGraphicProcess with compress passed along.
        if (faceFront) {
            if (replace) {
                albumPickerFragment.checkResForGraphicProcess(position, localMedia, compress, false);
            } else if (compress) {
                albumPickerFragment.checkImageForMorph(position, localMedia, false);
            } else {
                albumPickerFragment.runOnMainThread(new GalleryItemSelectTask(albumPickerFragment, position, localMedia));
            }
        } else {
            albumPickerFragment.runOnMainThread(new ClearFaceToastTask(albumPickerFragment));
        }
        BitmapUtils.recycleBitmap(bitmap);
        albumPickerFragment.runOnMainThread(new RefreshRunnable(albumPickerFragment));
    }
}
