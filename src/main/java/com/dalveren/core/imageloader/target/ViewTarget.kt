package com.dalveren.core.imageloader.target

import android.view.View

/**
 * @param V - Type of underlying View
 * @param T - Type of an image resource
 */
abstract class ViewTarget<V : View, T>(val view: V) : ImageTargetBase<T>()
