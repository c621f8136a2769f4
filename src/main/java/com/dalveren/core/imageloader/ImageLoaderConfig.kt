/*
 * Holds optional image loader settings, all nullable. Builder.build wraps a config in a
 * ConfigWrapper under the key image_loader_config, the same key ImageLoaderManager.get reads from
 * a context's configMap before handing the config to the engine factory. Equality stays the
 * data-class comparison of all six properties, while hashCode and toString are written out by
 * hand.
 */
package com.dalveren.core.imageloader

import com.dalveren.core.context.ConfigWrapper
import okhttp3.OkHttpClient

data class ImageLoaderConfig(
    val decodeFormat: DecodeFormat?,
    val networkTimeoutMs: Long?,
    val diskCacheInfo: DiskCacheInfo?,
    val memoryCacheSize: Long?,
    val okHttpClient: OkHttpClient?,
    val interceptor: ValueExtractor?
) {
    // The disk cache and source cache executors are always null
    override fun hashCode(): Int {
        var result = decodeFormat?.hashCode() ?: 0
        result = 31 * result
        result = 31 * result
        result = 31 * result + (networkTimeoutMs?.hashCode() ?: 0)
        result = 31 * result + (diskCacheInfo?.hashCode() ?: 0)
        result = 31 * result + (memoryCacheSize?.hashCode() ?: 0)
        result = 31 * result + (okHttpClient?.hashCode() ?: 0)
        result = 31 * result + (interceptor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ImageLoaderConfig(decodeFormat=$decodeFormat, diskCacheExecutor=null, " +
                "sourceCacheExecutor=null, networkTimeoutMs=$networkTimeoutMs, diskCacheInfo=$diskCacheInfo, " +
                "memoryCacheSize=$memoryCacheSize, okHttpClient=$okHttpClient, interceptor=$interceptor)"
    }

    class Builder {
        /**
         * Builder fields start null, and any left unset reach the built config as null.
         */
        private var decodeFormat: DecodeFormat? = null
        private var memoryCacheSize: Long? = null
        private var okHttpClient: OkHttpClient? = null
        private var interceptor: ValueExtractor? = null

        /**
         * Only decodeFormat, okHttpClient and interceptor have setters here, so the other fields
         * of the built config are null.
         */
        fun build(): ConfigWrapper<ImageLoaderConfig> {
            val config = ImageLoaderConfig(
                decodeFormat = decodeFormat,
                networkTimeoutMs = null,
                diskCacheInfo = null,
                memoryCacheSize = memoryCacheSize,
                okHttpClient = okHttpClient,
                interceptor = interceptor
            )
            // This key must match the one ImageLoaderManager.get looks up, or the engine receives
            // a null config.
            return ConfigWrapper("image_loader_config", config)
        }

        /**
         * Each setter returns the builder itself so calls chain, and a later call replaces an
         * earlier value.
         */
        fun decodeFormat(decodeFormat: DecodeFormat): Builder {
            this.decodeFormat = decodeFormat
            return this
        }

        fun okHttpClient(okHttpClient: OkHttpClient): Builder {
            this.okHttpClient = okHttpClient
            return this
        }

        fun interceptor(interceptor: ValueExtractor): Builder {
            this.interceptor = interceptor
            return this
        }
    }
}
