/*
 * Supplies ImageLoader3 instances backed by Glide. Each createImageLoader call builds a new
 * GlideImageLoader from the stored app context, the optional components, the caller's config and
 * the component context. Building the provider also registers the view tag id under which Glide
 * stores requests.
 */
package com.dalveren.core.imageloader.glide

import android.content.Context
import android.util.Log
import com.dalveren.core.imageloader.target.ViewTarget
import com.dalveren.ar.R
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.ImageLoader3
import com.dalveren.core.imageloader.ImageLoaderConfig
import com.dalveren.core.imageloader.ImageLoaderProvider

class GlideImageLoaderProvider(
    private val appContext: Context,
    private val components: GlideComponents?
) : ImageLoaderProvider() {

    init {
        // Sets the tag id Glide uses to store requests on views.
        try {
            // Glide rejects setting the tag id again after it is set or used, so a later
            // provider's call can throw. The exception is caught so that construction still
            // finishes.
            com.bumptech.glide.request.target.ViewTarget.setTagId(R.id.glide_view_target_tag)
        } catch (e: Exception) {
            Log.getStackTraceString(e)
        }
    }

    override fun createImageLoader(
        config: ImageLoaderConfig?,
        context: ComponentContext
    ): ImageLoader3 {
        return GlideImageLoader(appContext, components, config, context)
    }
}
