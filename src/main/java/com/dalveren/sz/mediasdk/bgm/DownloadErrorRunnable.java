/*
 * Delivers a failed music download to the helper's callback as status -1 with its request id.
 * Then, only when reporting is enabled, it uploads the failure reason to the shared statistics
 * recorder, keyed by source tag and music id, along with the exception, code and detail.
 */
package com.dalveren.sz.mediasdk.bgm;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;

public final class DownloadErrorRunnable implements Runnable {

    public final MusicHelper.DownloadBridge owner;
    public final int requestId;
    public final boolean reportEnabled;
    public final String sourceTag;
    public final MusicInfo musicInfo;
    public final Exception error;
    public final String errorCode;
    public final String errorDetail;

    public DownloadErrorRunnable(MusicHelper.DownloadBridge aDownloadBridge,
        int aRequestId,
        boolean aReportEnabled,
        String aSourceTag,
        MusicInfo aMusicInfo,
        Exception aError,
        String aErrorCode,
        String aErrorDetail) {
        owner = aDownloadBridge;
        requestId = aRequestId;
        reportEnabled = aReportEnabled;
        sourceTag = aSourceTag;
        musicInfo = aMusicInfo;
        error = aError;
        errorCode = aErrorCode;
        errorDetail = aErrorDetail;
    }

    @Override
    public final void run() {
        owner.musicHelper.callback.onDownloadStatus(-1, requestId);
        // musicInfo is read only inside this branch, so it may be null when reporting is off.
        if (reportEnabled) {
            TimeStatisticsRecorder.Holder.INSTANCE.uploadItemDownloadFailReason(sourceTag, musicInfo.musicId, "music", error, errorCode, errorDetail);
        }
    }

}
