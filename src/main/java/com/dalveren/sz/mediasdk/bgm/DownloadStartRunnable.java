/*
 * Announces the start of a music download: the helper callback receives status 1 with the request
 * id. When reporting is enabled, the shared statistics recorder also begins timing the item, keyed
 * by source tag and music id, with the file name as suffix.
 */
package com.dalveren.sz.mediasdk.bgm;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public final class DownloadStartRunnable implements Runnable {

    public final MusicHelper.DownloadBridge owner;
    public final int requestId;
    public final boolean reportEnabled;
    public final String sourceTag;
    public final MusicInfo musicInfo;
    public final String fileName;

    public DownloadStartRunnable(MusicHelper.DownloadBridge aDownloadBridge,
        int aRequestId,
        boolean aReportEnabled,
        String aSourceTag,
        MusicInfo aMusicInfo,
        String aFileName) {
        owner = aDownloadBridge;
        requestId = aRequestId;
        reportEnabled = aReportEnabled;
        sourceTag = aSourceTag;
        musicInfo = aMusicInfo;
        fileName = aFileName;
    }

    @Override
    public final void run() {
        owner.musicHelper.callback.onDownloadStatus(1, requestId);
        // When reporting is off the recorder is skipped, so musicInfo is dereferenced only here
        // and may be null in that case.
        if (reportEnabled) {
            TimeStatisticsRecorder.Holder.INSTANCE.startItemDownloadWithSuffix(sourceTag,
                musicInfo.musicId,
                "music",
                fileName,
                false);
        }
    }

}
