/*
 * Each build call returns a new WrapperModelLoader and ignores the multi-factory; teardown has
 * nothing to release because the factory keeps no state.
 */
package com.dalveren.core.imageloader.glide.modelloader

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.nio.ByteBuffer

class WrapperModelLoaderFactory : ModelLoaderFactory<ModelWrapper, ByteBuffer> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ModelWrapper, ByteBuffer> = WrapperModelLoader()

    override fun teardown() {
    }
}
