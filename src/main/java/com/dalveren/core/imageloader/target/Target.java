package com.dalveren.core.imageloader.target;

/**
 * A target as the app's image helpers pass it around.
 */
public interface Target<T> extends ImageTarget2<T> {
}
