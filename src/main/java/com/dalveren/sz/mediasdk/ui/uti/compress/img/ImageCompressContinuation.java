/*
 * Bolts continuation that passes the path produced by the image compress task to a
 * CompressCallback, tagging it with the item index so the callback knows which item finished.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;

public class ImageCompressContinuation implements Continuation<String, String> {
    public final CompressCallback saveTarget;
    public final int index;

    public ImageCompressContinuation(CompressCallback saveTarget, int index) {
        this.saveTarget = saveTarget;
        this.index = index;
    }

    @Override
    public String then(Task<String> task) throws Exception {
        MediaUtils.logDebug("ImageCompressHelper", "compressImage - then: ready to save media");
        // The result is taken without checking the antecedent task for faults or cancellation.
        String finalPath = task.getResult();
        // The last three arguments are always null, -1L and 0 for images.
        saveTarget.onCompressFinished(index, finalPath, null, -1L, 0);
        // Returns null, so any continuation chained after this one gets no path.
        return null;
    }
}
