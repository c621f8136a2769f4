package com.dalveren.feeds.mediapick.util.track;

import com.dalveren.sz.log.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Error sink of MediaUtils.trackEvent: a failed report is logged and dropped.
 */
public final class TrackErrorConsumer implements Consumer<Throwable> {
    public static final TrackErrorConsumer INSTANCE = new TrackErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        Logger2.error("MediaPick track failed: %s", throwable);
    }
}
