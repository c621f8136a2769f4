/*
 * Runs on an io thread to turn the placeholder and error drawable URIs into resource ids with
 * resolveResourceId, using -1 for a null URI. It returns them in that order.
 */
package com.dalveren.app.ui.home.native_home

import java.util.concurrent.Callable

internal class ResourceIdCallable(private val placeHolderDrawable: String?, private val errorHolderDrawable: String?) :
    Callable<Pair<Int, Int>> {
    override fun call(): Pair<Int, Int> {
        val placeHolderResId = placeHolderDrawable?.let { NativeHomeImageLoader.resolveResourceId(it) } ?: -1
        val errorHolderResId = errorHolderDrawable?.let { NativeHomeImageLoader.resolveResourceId(it) } ?: -1
        return Pair(placeHolderResId, errorHolderResId)
    }
}
