package com.dalveren.feeds.mediapick.rn;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.addon.common.Jsonable;
import com.dalveren.feeds.mediapick.promise.PromiseResolverWrapper;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

/**
 * Answers getEachBodyPartDetectionResult with the ApiResponse that DetectionResultMapper made
 * (the confidences, or error 1 "No detection result").
 */
public final class MediaDetectionResolver implements PromiseResolverWrapper<Jsonable> {
    public final PromiseResolver<ApiResponse> resolver;

    public MediaDetectionResolver(PromiseResolver<ApiResponse> resolver) {
        this.resolver = resolver;
    }

    @Override
    public void resolve(Jsonable result) {
        resolver.resolve((ApiResponse) result);
    }
}
