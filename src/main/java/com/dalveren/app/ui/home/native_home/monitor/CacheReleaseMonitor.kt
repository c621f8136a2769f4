/*
 * Waits until every tracked image has loaded, removing each entry as its file name arrives, and
 * after the last one posts a release task on that image's view.
 */
package com.dalveren.app.ui.home.native_home.monitor

import android.widget.ImageView
import com.dalveren.core.imageloader.DataSource
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import java.lang.ref.WeakReference

class CacheReleaseMonitor : ImageRefMonitor() {
    override fun onImageLoaded(
        view: ImageView?,
        imageBase: ImageBase?,
        filename: Any?,
        dataSource: DataSource?,
        loadedSuccess: Boolean
    ) {
        if (viewRefs.size <= 0) {
            // already finished
            return
        }

        val fname = filename?.toString()

        // Keys are matched against the full filename string without toFileName; a call where both
        // view and imageBase are null removes nothing.
        val viewRef: WeakReference<Any>? = if (view != null && viewRefs.containsKey(fname)) {
            viewRefs.remove(fname)
        } else if (imageBase != null && viewRefs.containsKey(fname)) {
            viewRefs.remove(fname)
        } else {
            null
        }

        val message = "model: this: $this,  $filename, dataSource: $dataSource"

        if (viewRefs.size == 0) {
            // If the last view has already been collected, nothing is posted.
            val targetView = viewRef?.get()
            when (targetView) {
                is ImageView -> {
                    targetView.post(MonitorReleaseTask(0, this))
                }
                is ImageBase -> {
                    targetView.getDisplayViewContainer()
                        .post(MonitorReleaseTask(1, this))
                }
            }
        }
    }
}
