package com.dalveren.app.util;

/**
 * Tells which items to keep, as AppUtils.filterList applies it to each item of a list.
 */
public interface ItemPredicate<T> {
    boolean shouldInclude(T item);
}
