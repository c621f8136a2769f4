/*
 * Glide model loader that accepts every ModelWrapper and builds load data keyed by the fetcher's
 * cache key for the model, fetched by a ModelDataFetcher at the requested size.
 */
package com.dalveren.core.imageloader.glide.modelloader

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

class WrapperModelLoader : ModelLoader<ModelWrapper, ByteBuffer> {
    override fun handles(wrapper: ModelWrapper): Boolean = true

    override fun buildLoadData(wrapper: ModelWrapper, width: Int, height: Int, options: Options):
        ModelLoader.LoadData<ByteBuffer> =
        ModelLoader.LoadData(ObjectKey(wrapper.modelLoader.getCacheKey(wrapper.model)), ModelDataFetcher(wrapper, width, height))
}
