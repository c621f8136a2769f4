/*
 * Bolts continuation that hands the path from the image copy task to a CompressCallback with the
 * item index, using the same fixed extra arguments as the compress continuation.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;

public class ImageCopyContinuation implements Continuation<String, String> {
    public final CompressCallback saveTarget;
    public final int index;

    public ImageCopyContinuation(CompressCallback saveTarget, int index) {
        this.saveTarget = saveTarget;
        this.index = index;
    }

    @Override
    public String then(Task<String> task) throws Exception {
        MediaUtils.logDebug("ImageCopyHelper", "copyImage - then: ready to save media");
        // The result is read without checking whether the copy task faulted, and an empty string
        // from a failed copy is forwarded as is.
        String finalPath = task.getResult();
        saveTarget.onCompressFinished(index, finalPath, null, -1L, 0);
        return null;
    }
}
