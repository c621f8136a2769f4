package com.dalveren.feeds.mediapick.promise;

/**
 * Receives the answer of a detection query once it is known, to settle the waiting RN promise.
 */
public interface PromiseResolverWrapper<T> {
    void resolve(T result);
}
