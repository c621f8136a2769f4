package com.dalveren.shopeenetwork.common;

/**
 * No methods; the parameters only pair a request type with its outcome type.
 */
public interface TypedCallback<T extends RequestBase, U extends Outcome> {
}
