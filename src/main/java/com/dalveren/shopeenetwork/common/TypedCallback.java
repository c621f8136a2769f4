package com.dalveren.shopeenetwork.common;

/**
 * Pairs a request type with its outcome type; both methods do nothing unless overridden.
 */
public interface TypedCallback<T extends RequestBase, U extends Outcome> {

    default void onResponse(T request, U response) {
    }

    default void onFailure(T request, U response) {
    }
}
