/*
 * Pairs a Glide target with an ImageTargetBase whose success callback does nothing, so results are
 * not delivered through this side.
 */
package com.dalveren.core.imageloader.glide

import com.bumptech.glide.request.target.Target
import com.dalveren.core.imageloader.target.ImageTargetBase

internal class PreloadTarget<T>(
    val glideTarget: Target<T>
) : ImageTargetBase<T>() {
    override fun onResourceReady(resource: T?) {
        // no-op.
    }
}
