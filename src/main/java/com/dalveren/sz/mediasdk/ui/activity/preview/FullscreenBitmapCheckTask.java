/*
 * Background job that checks whether a chosen photo suits a face template before acting on it. It
 * shows a loading dialog on the UI thread, decodes the image within a bound picked from the device
 * performance level, and passes it to the activity's processBitmap, where a result of zero or less
 * fails. It then runs a front-face check. On a pass, the save and edit flags choose between the
 * filter check, the sharpen check or selecting the media on the UI thread. On every path the
 * bitmap is recycled and the progress is dismissed at the end.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.szthreadkit.MediaHelper;

public final class FullscreenBitmapCheckTask implements Runnable {
    
    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final SSZLocalMedia media;
    public final boolean save;
    public final boolean edit;
    
    public FullscreenBitmapCheckTask(SSZMediaTemplateFullscreenPreviewActivity activity, SSZLocalMedia media, boolean save, boolean edit) {
        this.activity = activity;
        this.media = media;
        this.save = save;
        this.edit = edit;
    }
    
    @Override
    public final void run() {
        activity.runOnUiThread(new ShowLoadingDialogRunnable(activity));
        // Devices scoring 450 or more decode at up to 2048 px per side and others at 1440, so a
        // score of 300 gives a 1440 by 1440 bound.
        boolean highPerformance = (CpuUtils.getPerformanceLevel(DynamicSoManager.appContext) >= 450);
        int bitmapSize = highPerformance ? 2048 : 1440;
        Bitmap bitmap = BitmapUtils.decodeBitmapInBounds(media.getPath(), bitmapSize, bitmapSize);
        int faceCount = activity.processBitmap(bitmap, false);
        if (faceCount <= 0) {
            activity.runOnUiThread(new ClearFaceResetRunnable(activity));
        } else {
            boolean hasValidCount = false;
            if (bitmap != null) {
                // A null bitmap skips this check, so it counts as a failure and resets the face
                // state. Only a result of exactly 1 passes.
                hasValidCount = MediaHelper.checkFaceFront(bitmap, MagicResourcePaths.getFaceSwapModelDir(), false) == 1;
            }
            if (hasValidCount) {
                if (save) {
                    activity.checkFilterEffect(media, edit, false);
                } else if (edit) {
                    activity.checkSharpenEffect(media, false);
                } else {
                    activity.runOnUiThread(() -> activity.selectMedia(media));
                }
            } else {
                activity.runOnUiThread(new ClearFaceResetRunnable(activity));
            }
        }
        BitmapUtils.recycleBitmap(bitmap);
        activity.runOnUiThread(() -> activity.dismissProgress());
    }
}
