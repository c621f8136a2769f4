/*
 * Builds a thumbnail of the requested width and height from a bitmap, running the work on the
 * Default dispatcher so the calling thread isn't blocked.
 */
package com.dalveren.addon.imagepicker

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ImagePickerUtils {

  suspend fun generateThumbnail(
    bitmap: Bitmap,
    width: Int,
    height: Int
  ): Bitmap {
    return withContext(Dispatchers.Default) {
      ThumbnailUtils.extractThumbnail(bitmap, width, height)
    }
  }
}
