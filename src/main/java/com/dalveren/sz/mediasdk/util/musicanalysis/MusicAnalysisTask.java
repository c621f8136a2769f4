/*
 * Runs a synchronous loudness analysis of a MusicInfo on whichever thread invokes call(), then
 * posts the level and the MusicInfo to the listener on the AppThreads handler via
 * AnalysisResultTask; call() always returns null.
 */
package com.dalveren.sz.mediasdk.util.musicanalysis;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.concurrent.Callable;

public final class MusicAnalysisTask implements Callable {
    public final MusicInfo musicInfo;
    public final MusicAnalysisCallback listener;

    public MusicAnalysisTask(MusicInfo musicInfo, MusicAnalysisCallback listener) {
        this.musicInfo = musicInfo;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        MusicInfo musicInfo = this.musicInfo;
        MusicAnalysisCallback listener = this.listener;
        int loundnessLevel = PlayerUtils.analyzeSync(musicInfo);
        AppThreads.getInstance().handler.post(new AnalysisResultTask(listener, loundnessLevel, musicInfo));

        return null;
    }
}
