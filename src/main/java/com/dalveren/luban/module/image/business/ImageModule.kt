/*
 * Plugs image monitoring into the APM module system and into Glide. taskFactory supplies one image
 * task factory built from the current toggle and config, while taskFactories returns null.
 * installGlideMonitor must be called with Glide's registry during setup. It swaps the
 * GlideUrl-to-InputStream loader and prepends bitmap and GIF decoders so they run ahead of Glide's
 * defaults. Both bitmap decoders share one downsampler, and the stream GIF decoder wraps the same
 * GifDecoder used for byte buffers.
 */
package com.dalveren.luban.module.image.business

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.image.business.glide.bitmap.BitmapDecoder
import com.dalveren.luban.module.image.business.glide.bitmap.BitmapDownsampler
import com.dalveren.luban.module.image.business.glide.bitmap.BitmapStreamDecoder
import com.dalveren.luban.module.image.business.glide.download.OkHttpUrlLoader
import com.dalveren.luban.module.image.business.glide.gif.GifDecoder
import com.dalveren.luban.module.image.business.glide.gif.GifStreamDecoder
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle
import okhttp3.Call
import java.io.InputStream
import java.nio.ByteBuffer

class ImageModule : ImageModuleApi, LubanModule {
  companion object {
    private const val TAG = "IMAGE_Module"
  }

  override fun install() {
    LubanLogger.i(TAG, "ImageModule install")
  }

  override fun taskFactory(): TaskFactory {
    // The toggle and config are read on each call, so every factory reflects their values at that
    // moment.
    return ImageTaskFactory(ApmToggle.imageMonitorOn, CcmsApmConfig.imageMonitor)
  }

  override fun taskFactories(): List<TaskFactory>? {
    return null
  }

  override fun buildApmOkHttpUrlLoaderFactory(client: Call.Factory): ModelLoaderFactory<GlideUrl, InputStream> {
    return OkHttpUrlLoader.Factory(client)
  }

  override fun installGlideMonitor(context: Context, glide: Glide, registry: Registry) {
    // replace removes every loader already registered for GlideUrl to InputStream, so network
    // image loads go through this loader.
    registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())
    val bitmapDownsampler =
      BitmapDownsampler(
        registry.imageHeaderParsers,
        context.resources.displayMetrics, glide.bitmapPool, glide.arrayPool
      )
    // prepend puts these decoders first in the Bitmap and Gif buckets, so Glide tries them before
    // its built-in decoders for the same source type.
    registry
      .prepend(
        "Bitmap", ByteBuffer::class.java, Bitmap::class.java,
        BitmapDecoder(bitmapDownsampler)
      )
    registry.prepend(
      "Bitmap",
      InputStream::class.java,
      Bitmap::class.java,
      BitmapStreamDecoder(bitmapDownsampler, glide.arrayPool)
    )
    val gifDecoder = GifDecoder(
      context, registry.imageHeaderParsers, glide.bitmapPool, glide.arrayPool
    )
    registry
      .prepend("Gif", ByteBuffer::class.java, GifDrawable::class.java, gifDecoder)
    registry.prepend(
      "Gif",
      InputStream::class.java,
      GifDrawable::class.java,
      GifStreamDecoder(
        registry.imageHeaderParsers,
        gifDecoder, glide.arrayPool
      )
    )
  }
}
