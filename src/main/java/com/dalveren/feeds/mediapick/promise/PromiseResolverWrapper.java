package com.dalveren.feeds.mediapick.promise;

/**
 * Settles an RN promise with a result of type T once it is known (e.g. a detection result that
 * arrives later than the call).
 */
public interface PromiseResolverWrapper<T> {
    void resolve(T result);
}
