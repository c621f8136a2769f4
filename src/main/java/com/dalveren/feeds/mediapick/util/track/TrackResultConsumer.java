package com.dalveren.feeds.mediapick.util.track;

import com.dalveren.sz.log.Logger2;

import io.reactivex.functions.Consumer;

/**
 * Result sink of MediaUtils.trackEvent: logs the body that was sent.
 */
public final class TrackResultConsumer implements Consumer<String> {
    public static final TrackResultConsumer INSTANCE = new TrackResultConsumer();

    @Override
    public void accept(String body) {
        Logger2.debug("MediaPick track sent: %s", body);
    }
}
