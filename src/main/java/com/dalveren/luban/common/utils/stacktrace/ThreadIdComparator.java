/*
 * Sorts Thread elements by ascending id; any non-Thread element makes the cast throw
 * ClassCastException.
 */
package com.dalveren.luban.common.utils.stacktrace;

import java.util.Comparator;

/**
 * Orders threads by their id.
 */
public final class ThreadIdComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        return Long.compare(((Thread)t1).getId(), ((Thread)t2).getId());
    }
}
