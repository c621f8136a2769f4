package com.dalveren.core.imageloader.target;

/**
 * The target that app code extends to receive a loaded image.
 */
public abstract class ImageTarget<T> extends ImageTargetBase<T> implements Target<T> {
}
