/*
 * Records per-URL image load metrics from Glide and reports them. Each call looks up the ImageInfo
 * entry keyed by URL in ImageMonitorPool's LRU cache and does nothing if none exists, so an entry
 * must be placed there beforehand. downloadEnd fills in download data and reports at once on
 * failure. decodeStart adds view and image sizes plus caller context, and decodeEnd derives
 * timing, memory and size-match values, then reports. Each report and each caught failure removes
 * the entry, and errors are logged instead of thrown so image loading continues.
 */
package com.dalveren.luban.module.image.business.glide

import android.graphics.Bitmap
import android.os.Build
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.core.imageloader.ExtraInfo
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.image.business.ImageTaskConfig
import com.dalveren.luban.module.image.data.ImageInfo
import com.dalveren.luban.module.image.data.ImageMonitorPool
import com.dalveren.luban.module.image.data.ImagePbInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import okhttp3.Response
import kotlin.math.sqrt

object GlideImageMonitor {

  /**
   * Resolved on first use: once the app context is initialized, a missing LCP API throws, while
   * before that any lookup failure yields null.
   */
  private val lcpApi: LcpModuleApi? by lazySynchronized {
    if (AppContextHolder.isInitialized) {
      ModuleApiRegistry.getModuleApi(LcpModuleApi::class.java)
        ?: throw RuntimeException("get ${LcpModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
    } else {
      kotlin.runCatching { ModuleApiRegistry.getModuleApi(LcpModuleApi::class.java) }.getOrNull()
    }
  }

  @JvmStatic
  fun getImageMonitor(url: String?): ImageInfo? {
    var imageInfo: ImageInfo? = null
    try {
      // Null or empty URLs skip the cache and return null, as do lookup errors.
      if (!url.isNullOrEmpty()) {
        imageInfo = ImageMonitorPool.lruCache.get(url)
      }
    } catch (e: Throwable) {
      LubanLogger.e("IMAGE_ImageMonitorPool", "getImageMonitorValue failed, ${e.message}")
    }
    return imageInfo
  }

  @JvmStatic
  fun removeImageMonitor(url: String?) {
    try {
      if (!url.isNullOrEmpty()) {
        ImageMonitorPool.lruCache.remove(url)
      }
    } catch (e: Throwable) {
      LubanLogger.e("IMAGE_ImageMonitorPool", "removeImageMonitor failed, ${e.message}")
    }
  }

  @JvmStatic
  fun decodeStart(
    url: String?,
    imageType: String?,
    viewWidth: Int,
    viewHeight: Int,
    imageWidth: Int,
    imageHeight: Int,
    extra: ExtraInfo?
  ) {
    // Luban Error should not affect Main Flow
    runCatching {
      getImageMonitor(url)?.let {
        LubanLogger.i("IMAGE_GlideImageMonitor", "glide decode start:$url")
        // decodeEnd subtracts this from its own timestamp, so decodeStart must run first for
        // decodeTime to be a real duration.
        it.decodeStartTime = System.currentTimeMillis().toDouble()
        if (!imageType.isNullOrEmpty()) {
          it.imageType = imageType
        }
        it.viewWidth = viewWidth.toDouble()
        it.viewHeight = viewHeight.toDouble()
        it.imageWidth = imageWidth.toDouble()
        it.imageHeight = imageHeight.toDouble()
        if (extra != null) {
          it.moduleName = extra.get(ImageModuleApi.MODULE_NAME) ?: ""
          it.pageName = extra.get(ImageModuleApi.PAGE_NAME) ?: ""
          it.componentName = extra.get(ImageModuleApi.COMPONENT_NAME) ?: ""
          it.xmlFileName = extra.get(ImageModuleApi.XML_FILE_NAME) ?: ""
          it.imageSourceName = extra.get(ImageModuleApi.IMAGE_SOURCE_NAME) ?: ""
          // only cacheable keys that are not already stored in their own fields
          it.extraInfo = GsonUtils2.toJson(extra.values.filter { keyValEntry ->
            val key = keyValEntry.key
            key.cacheable && key != ImageModuleApi.MODULE_NAME && key != ImageModuleApi.PAGE_NAME &&
              key != ImageModuleApi.COMPONENT_NAME && key != ImageModuleApi.XML_FILE_NAME &&
              key != ImageModuleApi.IMAGE_SOURCE_NAME
          }.mapKeysTo(HashMap<Any?, Any?>()) { keyValEntry ->
            keyValEntry.key.name
          }) ?: "{}"
        }
      }
    }.onFailure { e ->
      LubanLogger.e("IMAGE_GlideImageMonitor", "decodeStart failed, ${e.message}")
      // Dropping the entry here means a half-filled record is never reported by a later decodeEnd.
      removeImageMonitor(url)
    }
  }

  @JvmStatic
  fun decodeEnd(url: String?, bitmap: Bitmap?, gifImage: GifDrawable?, fail: Int, error: String?) {
    // Luban Error should not affect Main Flow
    runCatching {
      getImageMonitor(url)?.let { imageInfo ->
        LubanLogger.i("IMAGE_GlideImageMonitor", "glide decode end:$url")
        imageInfo.decodeEndTime = System.currentTimeMillis().toDouble()
        imageInfo.decodeTime = imageInfo.decodeEndTime - imageInfo.decodeStartTime
        imageInfo.decodeFinished = true
        // run returns Unit for a non-null bitmap, so the GIF branch after the elvis runs only when
        // bitmap is null.
        bitmap?.run {
          // imageScale is bytes per pixel for the config, and null or unlisted configs give -1.
          // RGBA_F16 is checked only from API 26, where it exists.
          imageInfo.imageScale = when {
            config == null -> -1.0
            config == Bitmap.Config.ALPHA_8 -> 1.0
            config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 -> 2.0
            config == Bitmap.Config.ARGB_8888 -> 4.0
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.RGBA_F16 -> 8.0
            else -> -1.0
          }
          imageInfo.memoryUsage = byteCount
        } ?: gifImage?.let {
          // The frame decoder's buffers plus the first frame.
          imageInfo.memoryUsage = it.size
        }
        imageInfo.decodeFail = fail
        if (!error.isNullOrEmpty()) {
          imageInfo.decodeError = error
        }
        try {
          // The fields are doubles, so a zero width yields Infinity or NaN rather than an
          // exception. Example: an image 500 high by 1000 wide in a 200 by 200 view gives 0.5 -
          // 1.0 = -0.5. sizeMatch compares diagonals, so a 400x300 image in an 80x60 view gives
          // 500 - 100 = 400.
          imageInfo.ratioMatch = (imageInfo.imageHeight / imageInfo.imageWidth - imageInfo.viewHeight / imageInfo.viewWidth).toDouble()
          imageInfo.sizeMatch = sqrt((imageInfo.imageHeight * imageInfo.imageHeight).toDouble() + imageInfo.imageWidth * imageInfo.imageWidth) - sqrt((imageInfo.viewHeight * imageInfo.viewHeight).toDouble() + imageInfo.viewWidth * imageInfo.viewWidth)
        } catch (e: Exception) {
          LubanLogger.i("IMAGE_GlideImageMonitor", "calcuate the ratioMatch and sizeMatch error " + e.message)
          imageInfo.ratioMatch = 0.0
          imageInfo.sizeMatch = 0.0
        }
        // Reporting and then removing means a second decodeEnd for the same URL finds no entry and
        // reports nothing.
        PbReporter.report(ImagePbInfo(imageInfo), ImageTaskConfig.toggleOn, 100)
        removeImageMonitor(url)
      }
    }.onFailure { e: Throwable ->
      LubanLogger.e("IMAGE_GlideImageMonitor", "decodeEnd failed, ${e.message}")
      removeImageMonitor(url)
    }
  }

  @JvmStatic
  fun downloadEnd(url: String?, fail: Int, error: String?, response: Response?) {
    // Luban Error should not affect Main Flow
    runCatching {
      getImageMonitor(url)?.let {
        LubanLogger.i("IMAGE_GlideImageMonitor", "glide download end:$url")
        // With no LCP API this stores the string "null".
        it.isPageLoading = lcpApi?.isInPageLoading().toString()
        it.downloadFinished = true
        it.downloadFail = fail
        if (!error.isNullOrEmpty()) {
          it.downloadError = error
        }
        it.downloadEndTime = System.currentTimeMillis().toDouble()
        // downloadTime is only a duration if downloadStartTime was set on the entry earlier.
        it.downloadTime = it.downloadEndTime - it.downloadStartTime
        response?.let { res ->
          it.extra = res.headers().toString()
          // OkHttp gives -1 when the length is unknown, and that value is stored unchanged.
          res.body()?.let { body ->
            it.imageDataSize = body.contentLength().toInt()
          }
        }

        // 如果下载失败的话直接存储流程
        if (fail == 1) {
          // A failed download is reported here on its own and its entry removed, so a later
          // decodeStart or decodeEnd for that URL does nothing.
          PbReporter.report(ImagePbInfo(it), ImageTaskConfig.toggleOn, 100)
          removeImageMonitor(url)
        }
      }
    }.onFailure { e ->
      LubanLogger.e("IMAGE_GlideImageMonitor", "downloadEnd failed, ${e.message}")
      removeImageMonitor(url)
    }
  }

}
