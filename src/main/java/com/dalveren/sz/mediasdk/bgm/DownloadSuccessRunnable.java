/*
 * Finishes a music download: the helper callback receives status 4 with the request id. When
 * reporting is enabled, the shared statistics recorder also closes the item's timing and uploads
 * its duration together with the file path and extra text.
 */
package com.dalveren.sz.mediasdk.bgm;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public final class DownloadSuccessRunnable implements Runnable {

    public final MusicHelper.DownloadBridge owner;
    public final int requestId;
    public final boolean reportEnabled;
    public final String sourceTag;
    public final MusicInfo musicInfo;
    public final String filePath;
    public final String extra;

    public DownloadSuccessRunnable(MusicHelper.DownloadBridge aDownloadBridge,
        int aRequestId,
        boolean aReportEnabled,
        String aSourceTag,
        MusicInfo aMusicInfo,
        String aFilePath,
        String aExtra) {
        owner = aDownloadBridge;
        requestId = aRequestId;
        reportEnabled = aReportEnabled;
        sourceTag = aSourceTag;
        musicInfo = aMusicInfo;
        filePath = aFilePath;
        extra = aExtra;
    }

    @Override
    public final void run() {
        owner.musicHelper.callback.onDownloadStatus(4, requestId);
        if (reportEnabled) {
            // The item's timing is stopped first and its duration uploaded second, both keyed by
            // the same source tag and music id (and the same false flag) that
            // DownloadStartRunnable passes when timing begins.
            TimeStatisticsRecorder instance = TimeStatisticsRecorder.Holder.INSTANCE;
            instance.stopRecordItemDownload(sourceTag, musicInfo.musicId, false);
            instance.uploadItemDownloadDuration(sourceTag, musicInfo.musicId, filePath, extra);
        }
    }

}
