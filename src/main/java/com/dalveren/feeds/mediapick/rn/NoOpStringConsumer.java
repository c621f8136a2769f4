package com.dalveren.feeds.mediapick.rn;

import io.reactivex.functions.Consumer;

/**
 * Result sink of a stream whose work is done in its map step (e.g. SaveImageFunction).
 */
public final class NoOpStringConsumer implements Consumer<String> {
    public static final NoOpStringConsumer INSTANCE = new NoOpStringConsumer();

    @Override
    public void accept(String ignored) {
    }
}
