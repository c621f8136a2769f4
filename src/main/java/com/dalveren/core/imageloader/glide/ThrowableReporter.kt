/*
 * Sends throwables that escape Glide executor threads to the image loader manager's hook. When no
 * hook is set, they are dropped silently.
 */
package com.dalveren.core.imageloader.glide

import com.dalveren.core.imageloader.ImageLoaderManager

object ThrowableReporter : com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy {
    override fun handle(throwable: Throwable) {
        ImageLoaderManager.hook?.run {
            reportError(throwable)
        }
    }
}
