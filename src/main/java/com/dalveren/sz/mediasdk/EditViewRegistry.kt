package com.dalveren.sz.mediasdk

import com.dalveren.sz.mediasdk.ui.iview.IEditView
import com.dalveren.sz.mediasdk.ui.iview.ViewRectProvider
import java.lang.ref.WeakReference

/**
 * Per-job weak references to the live camera and edit views that SSZMediaManager hands out by
 * jobId. A view removes its own entry when it is released; a collected view reads as null.
 */
object EditViewRegistry {
    @JvmField
    val editViews = HashMap<String, WeakReference<IEditView>>()

    @JvmField
    val cameraViews = HashMap<String, WeakReference<ViewRectProvider>>()

    /** Drops the entries whose view was collected without removing itself. */
    @JvmStatic
    fun <T> removeReleased(views: MutableMap<String, WeakReference<T>>) {
        views.values.removeAll { it.get() == null }
    }
}
