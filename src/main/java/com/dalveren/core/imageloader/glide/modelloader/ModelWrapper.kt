/*
 * Pairs a model with its fetcher; equality and hashing use only the model and ignore the attached
 * fetcher.
 */
package com.dalveren.core.imageloader.glide.modelloader

import com.dalveren.core.imageloader.DataFetcher

class ModelWrapper(
    val modelLoader: DataFetcher<Any>,
    val model: Any
) {
    override fun equals(other: Any?): Boolean {
        return other is ModelWrapper && other.model == model
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }
}
