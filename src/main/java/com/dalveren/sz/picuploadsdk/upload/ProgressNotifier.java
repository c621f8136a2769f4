/*
 * Static hook for a listener's uploaded and total byte counts; calling it has no effect.
 */
package com.dalveren.sz.picuploadsdk.upload;

public final class ProgressNotifier {
    public static void notifyProgress(UploadErrors.UploadListener listener, long uploaded, long total) {
    }
}
