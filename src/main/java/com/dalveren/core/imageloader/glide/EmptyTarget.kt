/*
 * An ImageTarget2 that ignores every load callback, stores no tags and reports no old target, so a
 * load can run against it without any visible effect.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.target.ImageTarget2

internal class EmptyTarget<T> : ImageTarget2<T> {
    override fun onLoadStarted(placeholderImage: Drawable?) {
        // no-op.
    }

    override fun onLoadFailed(errorImage: Drawable?) {
        // no-op.
    }

    override fun onResourceReady(resource: T?) {
        // no-op.
    }

    override fun getOldTarget(): ImageTarget2<T>? = null

    override fun setTag(key: String, value: Any?) {
        // no-op.
    }

    /**
     * setTag stores nothing, so every lookup returns null, even right after a set.
     */
    override fun getTag(key: String): Any? = null
}
