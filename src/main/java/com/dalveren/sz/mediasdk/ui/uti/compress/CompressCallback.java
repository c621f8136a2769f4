package com.dalveren.sz.mediasdk.ui.uti.compress;

/**
 * Result of compressing one media: its index, the output file, the cover file and its timestamp,
 * and a result code (0 for success).
 */
public interface CompressCallback {

    void onCompressFinished(int index, String path, String coverFilePath, long coverTimestampMillis, int resultCode);
}
