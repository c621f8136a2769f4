package com.dalveren.sz.mediasdk.util.musicanalysis;

import com.dalveren.sz.mediasdk.data.MusicInfo;

/**
 * Hears how a loudness analysis of a MusicInfo ended. onSuccess or onFail comes first, then
 * onFinish, always on the main thread. Each listener overrides only the steps it needs.
 */
public interface MusicAnalysisCallback {
    default void onStart() {
    }

    default void onSuccess(MusicInfo musicInfo) {
    }

    default void onFail(MusicInfo musicInfo) {
    }

    default void onFinish() {
    }
}
