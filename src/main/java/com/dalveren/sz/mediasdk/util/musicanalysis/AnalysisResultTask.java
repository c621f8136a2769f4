package com.dalveren.sz.mediasdk.util.musicanalysis;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Posted by MusicAnalysisTask to hand the result of PlayerUtils.analyzeSync to its listener: code 0
 * is a success (musicInfo.loudness is set), anything else a failure. onFinish follows either way.
 */
public final class AnalysisResultTask implements Runnable {
    public final MusicAnalysisCallback listener;
    public final int code;
    public final MusicInfo musicInfo;

    public AnalysisResultTask(MusicAnalysisCallback listener, int code, MusicInfo musicInfo) {
        this.listener = listener;
        this.code = code;
        this.musicInfo = musicInfo;
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        if (code == 0) {
            listener.onSuccess(musicInfo);
        } else {
            listener.onFail(musicInfo);
        }
        listener.onFinish();
    }
}
