package com.dalveren.core.imageloader

import android.content.Context
import android.widget.ImageView

/** One image load into a view: the request's context, what was loaded, and the view. */
class ImagePerformanceEvent(val context: Context, val model: Any, val imageView: ImageView)

/**
 * Told when a load into an ImageView starts, succeeds or fails; registered in
 * [ImageLoaderManager.monitor].
 */
interface ImagePerformanceListener {
    fun onDownloadStarted(event: ImagePerformanceEvent)

    fun onDownloadSuccess(event: ImagePerformanceEvent)

    fun onDownloadFailed(event: ImagePerformanceEvent)
}
