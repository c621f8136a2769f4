/*
 * Base for the launch image monitors: a map from image file name to a weak reference to its
 * ImageView or ImageBase, a finished flag, and a no-op load callback for subclasses.
 */
package com.dalveren.app.ui.home.native_home.monitor

import android.widget.ImageView
import com.dalveren.core.imageloader.DataSource
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import java.lang.ref.WeakReference

open class ImageRefMonitor {
    val viewRefs = HashMap<String, WeakReference<Any>>()
    var finished = false

    open fun toFileName(url: String): String {
        var targetName: String = url
        try {
            val names = targetName.split("/")
            // Takes the text after the last "/", e.g. "a/b/c.jpg" gives "c.jpg"; a name without
            // "/" is returned whole.
            targetName = names[names.size - 1]
        } catch (e: Exception) {
        }
        return targetName
    }

    open fun onImageLoaded(
        view: ImageView?,
        imageBase: ImageBase?,
        filename: Any?,
        dataSource: DataSource?,
        loadedSuccess: Boolean
    ) {
    }
}
