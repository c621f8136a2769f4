package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.logger.MediaPickLogger;

import io.reactivex.functions.Consumer;

/**
 * Error sink of the module's background streams: the failure is logged and dropped.
 */
public final class RnErrorLogConsumer implements Consumer<Throwable> {
    public static final RnErrorLogConsumer INSTANCE = new RnErrorLogConsumer();

    @Override
    public void accept(Throwable throwable) {
        MediaPickLogger.INSTANCE.error(throwable, "FeedMediaSelectModule");
    }
}
