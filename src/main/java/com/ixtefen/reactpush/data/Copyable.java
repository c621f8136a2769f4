package com.ixtefen.reactpush.data;

/**
 * A stored value that hands out independent copies, so a cached value is never changed through a
 * reference a caller kept.
 */
public interface Copyable<T> {
    T createCopy();
}
