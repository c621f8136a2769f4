/*
 * Lazily builds one shared ComponentContext for the fast-image component, whose image loader uses
 * an OkHttp client with the progress interceptor added. The context is created on the first read
 * of fastImageBaseContext. The factory first tries a reflective constructor. If that fails, it
 * copies baseContext and adds the same config, so baseContext must already be set in that case.
 */
package com.dalveren.sz.bizcommon.utils

import com.facebook.react.modules.network.OkHttpClientProvider
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.context.ConfigWrapper
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.sz.bizcommon.utils.imageloader.ProgressInterceptor

object FastImageContextHolder {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads run the factory once; if
     * the factory throws, the next read tries again.
     */
    private val fastImageContextLazy = lazy(FastImageContextFactory)

    val fastImageBaseContext: ComponentContext by fastImageContextLazy

    var baseContext: ComponentContext? = null

    // Guards the one-time set of baseContext by the module that starts first.
    val lock = Any()

    private object FastImageContextFactory : () -> ComponentContext {
        override fun invoke(): ComponentContext {
            val configMap: HashMap<String, ConfigWrapper<ImageLoaderConfig>> = getFastImageConfig()
            return try {
                // The class is constructed with a group name, a component name and the config map.
                // Any failure, including a missing class or constructor, falls through to the
                // catch.
                val clazz = Class.forName("com.dalveren.core.context.a")
                val constructor = clazz.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    HashMap::class.java
                )
                constructor.newInstance("com.dalveren.bizcommon", "fastImage", configMap) as ComponentContext
            } catch (e: Exception) {
                // Reflection failed: derive the context from the base context instead
                val builder: ComponentContext.ComponentContextBuilder = baseContext!!.toBuilder()
                for (entry in configMap.entries) {
                    builder.putConfig(entry.value)
                }
                builder.build()
            }
        }
    }

    private fun getFastImageConfig(): HashMap<String, ConfigWrapper<ImageLoaderConfig>> {
        val configMap = HashMap<String, ConfigWrapper<ImageLoaderConfig>>()
        // Derives from the shared React Native OkHttp client, keeping its settings and adding the
        // interceptor that reports download progress.
        val httpClient = OkHttpClientProvider.getOkHttpClient().newBuilder()
            .addInterceptor(ProgressInterceptor)
            .build()
        val configWrapper = ConfigWrapper(
            "image_loader_config",
            ImageLoaderConfig(
                null,
                null,
                null,
                null,
                httpClient,
                null
            )
        )
        configMap["image_loader_config"] = configWrapper
        return configMap
    }
}
