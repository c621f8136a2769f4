/*
 * Declares the image module hooks. One hook supplies a Glide model loader factory built on an
 * OkHttp Call.Factory, and the other attaches monitoring to a Glide instance and its Registry.
 * Shared Glide options and ExtraKey constants let request code tag each load with a URL, extra
 * info and names.
 */
package com.dalveren.luban.api.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.core.imageloader.ExtraKey
import okhttp3.Call
import java.io.InputStream

interface ImageModuleApi {

    /**
     * May return null, as the default implementation does, so callers must check the result before
     * registering it.
     */
    fun buildApmOkHttpUrlLoaderFactory(client: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream>?

    /**
     * @param registry Glide 的 Registry
     * @param glide Glide 对象
     */
    fun installGlideMonitor(context: Context, glide: Glide, registry: Registry)

    companion object {
        // Option.memory options do not change Glide's disk cache keys. The defaults are an empty
        // URL string and a fresh ExtraInfo.
        @JvmField
        val GLIDE_URL: Option<String> = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.URL", "")
        @JvmField
        val EXTRA_INFO: Option<ExtraInfo> = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.EXTRA_INFO", ExtraInfo())

        // All five keys default to an empty string and pass true as their third argument.
        @JvmField
        val MODULE_NAME = ExtraKey("module_name", "", true)
        @JvmField
        val PAGE_NAME = ExtraKey("page_name", "", true)
        @JvmField
        val COMPONENT_NAME = ExtraKey("component_name", "", true)
        @JvmField
        val XML_FILE_NAME= ExtraKey("xml_file_name", "", true)
        @JvmField
        val IMAGE_SOURCE_NAME=ExtraKey("image_source_name", "", true)
    }
}
