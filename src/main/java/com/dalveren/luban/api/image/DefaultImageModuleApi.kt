/*
 * No-op ImageModuleApi: it returns null instead of an OkHttp-backed loader factory and installs
 * nothing on Glide or its Registry, so callers must handle a null factory.
 */
package com.dalveren.luban.api.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import okhttp3.Call
import java.io.InputStream

class DefaultImageModuleApi: ImageModuleApi {
    override fun buildApmOkHttpUrlLoaderFactory(client: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream>? {
        return null
    }

    override fun installGlideMonitor(context: Context, glide: Glide, registry: Registry) {

    }
}
