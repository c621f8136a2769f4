/*
 * Adapts the app's fetcher held in a ModelWrapper to Glide's ByteBuffer DataFetcher at a fixed
 * width and height. loadData runs the wrapped fetcher synchronously, wraps the returned bytes
 * without copying, and reports any Exception through onLoadFailed. cancel and the data source are
 * passed to the same fetcher.
 */
package com.dalveren.core.imageloader.glide.modelloader

import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import com.dalveren.core.imageloader.DataSource
import java.nio.ByteBuffer
import com.bumptech.glide.load.DataSource as GlideDataSource

class ModelDataFetcher(
    val wrapper: ModelWrapper,
    val width: Int,
    val height: Int
) : DataFetcher<ByteBuffer> {
    override fun cleanup() {
        wrapper.modelLoader.setup()
    }

    override fun getDataSource(): GlideDataSource {
        // There is no else branch, so every value of the app's DataSource must be mapped here or
        // this stops compiling.
        return when(wrapper.modelLoader.getDataSource()){
            DataSource.LOCAL -> GlideDataSource.LOCAL
            DataSource.REMOTE -> GlideDataSource.REMOTE
            DataSource.DATA_DISK_CACHE -> GlideDataSource.DATA_DISK_CACHE
            DataSource.RESOURCE_DISK_CACHE -> GlideDataSource.RESOURCE_DISK_CACHE
            DataSource.MEMORY_CACHE -> GlideDataSource.MEMORY_CACHE
        }
    }

    override fun cancel() {
        wrapper.modelLoader.cancel()
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in ByteBuffer>) {
        val apply = wrapper.modelLoader
        try {
            val result = apply.loadData(wrapper.model, width, height)
            callback.onDataReady(ByteBuffer.wrap(result))
        } catch (ex: Exception) {
            callback.onLoadFailed(ex)
        }
    }

    override fun getDataClass(): Class<ByteBuffer> = ByteBuffer::class.java
}
