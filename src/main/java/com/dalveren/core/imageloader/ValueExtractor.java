package com.dalveren.core.imageloader;

/**
 * Pulls one value out of an intercepted request; the result is untyped.
 */
public interface ValueExtractor {
    Object extract(InterceptorRequest request);
}
