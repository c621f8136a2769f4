/*
 * Background job that vets a photo for a fullscreen face template in two passes. After showing the
 * loading dialog and decoding within a 2048 or 1440 px bound chosen by performance level, it runs
 * processBitmap on the full image and then on a 9:16 crop of it. Each failed pass shows its own
 * toast. On success the save and edit flags dispatch to the filter check, the sharpen check or
 * selecting the media, as in the check task.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;

public final class FullscreenBitmapLoadTask implements Runnable {
    
    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final SSZLocalMedia media;
    public final boolean save;
    public final boolean edit;
    
    public FullscreenBitmapLoadTask(SSZMediaTemplateFullscreenPreviewActivity activity, SSZLocalMedia media, boolean save, boolean edit) {
        this.activity = activity;
        this.media = media;
        this.save = save;
        this.edit = edit;
    }
    
    @Override
    public final void run() {
        activity.runOnUiThread(new ShowLoadingDialogRunnable(activity));
        boolean highPerformance = (CpuUtils.getPerformanceLevel(DynamicSoManager.appContext) >= 450);
        int bitmapSize = highPerformance ? 2048 : 1440;
        Bitmap bitmap = BitmapUtils.decodeBitmapInBounds(media.getPath(), bitmapSize, bitmapSize);
        int faceCount = activity.processBitmap(bitmap, false);
        if (faceCount <= 0) {
            activity.runOnUiThread(new FaceTemplateToastRunnable(activity));
            BitmapUtils.recycleBitmap(bitmap);
        } else {
            // A face found in the full image may fall outside the portrait 9:16 framing, and that
            // case gets its own toast.
            Bitmap cropBitmap = BitmapUtils.cropToAspectRatio(bitmap, 9, 16, false);
            faceCount = activity.processBitmap(cropBitmap, false);
            if (faceCount <= 0) {
                activity.runOnUiThread(new FaceUnfitToastRunnable(activity));
            } else {
                if (save) {
                    activity.checkFilterEffect(media, edit, false);
                } else if (edit) {
                    activity.checkSharpenEffect(media, false);
                } else {
                    activity.runOnUiThread(() -> activity.selectMedia(media));
                }
            }
            // Both the crop and the source are recycled only after the checks and any dispatched
            // calls have returned.
            BitmapUtils.recycleBitmap(cropBitmap);
            BitmapUtils.recycleBitmap(bitmap);
            activity.runOnUiThread(() -> activity.dismissProgress());
        }
    }
}
