/*
 * Receives the loudness analysis result for a stitched clip's extracted audio. onSuccess and
 * onFail both copy the reported loudness onto the audio entity. onFinish marks the stitch data
 * finished with code 0 and notifies the stitch callback.
 */
package com.dalveren.sz.mediasdk.stitch;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class MusicAnalysisCallback implements com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisCallback {
    public final SSZMediaAudioEntity audioEntity;
    public final StitchCameraData stitchData;
    public final StitchCallback callback;

    public MusicAnalysisCallback(StitchVideoProvider provider, SSZMediaAudioEntity audioEntity,
                          StitchCameraData stitchData, StitchCallback callback) {
        this.audioEntity = audioEntity;
        this.stitchData = stitchData;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        MediaUtils.logInfo("SSZMediaStitchVideoProvider","processAudio doAnalyzeMusic onDone");
        // State FINISH with code 0 makes isProcessSuccess true, so the stitch counts as successful
        // whichever of onSuccess or onFail ran.
        stitchData.setProcessState(StitchCameraData.STATE_FINISH);
        stitchData.setProcessCode(0);
        callback.onProcessFinished(stitchData);
    }

    @Override
    public void onSuccess(MusicInfo info) {
        audioEntity.setLoudness(info.loudness);
    }

    @Override
    public void onFail(MusicInfo info) {
        audioEntity.setLoudness(info.loudness);
    }
}
