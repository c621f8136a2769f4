/*
 * Counts how many on-screen images are still loading during launch and reports where they came
 * from once the last one arrives. start registers the monitor with the image loader's data store
 * and a global layout listener. Each layout with children runs checkPositions, which drops views
 * lying off-screen and resets pendingCount. onImageLoaded decrements the count per matched file
 * name and, at zero, posts a report task and the monitor's removal to the main thread, where
 * reportImageSource records the result at most once.
 */
package com.dalveren.app.ui.home.native_home.monitor

import android.os.Handler
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader
import com.dalveren.core.imageloader.DataSource
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import java.lang.ref.WeakReference

open class FirstScreenMonitor(val viewGroup: ViewGroup) : ImageRefMonitor(), ViewTreeObserver.OnGlobalLayoutListener {
    private val tag = "FirstScreenMonitor"
    /**
     * Both sizes are read lazily through the shared suppliers and cast to Number on use.
     */
    private val screenWidth = lazy(ServiceSupplier.screenWidth)
    private val screenHeight = lazy(ServiceSupplier.screenHeight)
    private val mainHandler = lazy(MainHandlerSupplier)
    private var removeAfterLayout = false
    var reported = false

    protected var pendingCount = 0


    override fun onImageLoaded(
        view: ImageView?,
        imageBase: ImageBase?,
        filename: Any?,
        dataSource: DataSource?,
        loadedSuccess: Boolean
    ) {
        if (pendingCount <= 0) {
            // already finished
            return
        }

        // Only the last path segment of the loaded name is matched against the keys, e.g.
        // "img/a.webp" matches key "a.webp".
        val fname = filename?.toString()?.let { toFileName(it) }

        // Matched entries are not removed, so every load of a tracked file name counts toward
        // pendingCount, repeats included.
        val viewRef: WeakReference<Any>? = if (view != null && viewRefs.containsKey(fname)) {
            pendingCount--
            viewRefs[fname]
        } else if (imageBase != null && viewRefs.containsKey(fname)) {
            pendingCount--
            viewRefs[fname]
        } else {
            null
        }

        if (pendingCount <= 0) {
            // report firstscreen
            when (viewRef?.get()) {
                is ImageView -> {
                    getMainHandler().post(
                        ImageLoadReportTask(
                            0,
                            this,
                            dataSource
                        )
                    )
                }
                is ImageBase -> {
                    getMainHandler().post(
                        ImageLoadReportTask(
                            1,
                            this,
                            dataSource
                        )
                    )
                }
            }

            // remove
            getMainHandler().post {
                NativeHomeImageLoader.removeScreenMonitor(this)
            }
        }
    }

    open fun reportImageSource(dataSource: DataSource?) {
        if (!reported) {
            // Anything whose name differs from REMOTE's string form, null included, is tracked as
            // a local load.
            if (DataSource.REMOTE.toString().equals(dataSource?.name)) {
                AlphaLaunchTracker.track("Launch_Image_Remote#Homepage_init_template_local",
                        "com/dalveren/app/ui/home/native_home/monitor/FirstScreenMonitor#uploadRemoteImageData")
            } else {
                AlphaLaunchTracker.track("Launch_Image_Local#Homepage_init_template_local",
                        "com/dalveren/app/ui/home/native_home/monitor/FirstScreenMonitor#uploadLocalImageData")
            }
            reported = true
        }
    }

    open fun checkPositions() {
        val xyLocation = IntArray(2)
        val iterator = viewRefs.values.iterator()
        while (iterator.hasNext()) {
            // Resetting to 0,0 means a view that was collected or is of another type counts as on
            // screen and stays pending.
            xyLocation[0] = 0
            xyLocation[1] = 0
            val view = iterator.next()
            if (view.get() is ImageView) {
                (view.get() as ImageView)?.getLocationOnScreen(xyLocation)
            } else if (view.get() is ImageBase) {
                (view.get() as ImageBase)?.getDisplayViewContainer()?.getLocationOnScreen(xyLocation)
            }

            // A view is kept only if x lies in [0, width) and y in [0, height); e.g. on a
            // 1080-wide screen a view at x 1200 is dropped.
            if (screenWidth() > xyLocation[0] && xyLocation[0] >= 0 && screenHeight() > xyLocation[1] && xyLocation[1] >= 0) {
                // item is within the screen
            } else {
                Logger2.log(getTag(), "target, x: ${xyLocation[0]}, y:${xyLocation[1]}")
                iterator.remove()
            }
        }

        pendingCount = viewRefs.size
    }

    open fun start(removeAfterLayout: Boolean) {
        finished = false

        NativeHomeImageLoader.dataStore.add(this)
        this.removeAfterLayout = removeAfterLayout
        viewGroup.viewTreeObserver.addOnGlobalLayoutListener(this)
    }


    private fun screenWidth(): Int {
        return (screenWidth.value as Number).toInt()
    }

    private fun screenHeight(): Int {
        return (screenHeight.value as Number).toInt()
    }

    open fun getTag(): String {
        return tag
    }

    override fun onGlobalLayout() {
        if (viewGroup.childCount > 0) {
            checkPositions()

            // Without removeAfterLayout the check reruns on every later layout and keeps resetting
            // pendingCount; with it, the first layout with children finishes the monitor.
            if (removeAfterLayout) {
                finished = true
                viewGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    fun getMainHandler(): Handler {
        return mainHandler.value as Handler
    }
}
