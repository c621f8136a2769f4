/*
 * Extends the first-screen monitor for a second round of on-screen images, leaving out any already
 * tracked by an optional first-screen monitor. After each position check it posts a launch-image
 * refresh event on the UI bus. The event tells whether the home tab is showing and whether images
 * are still pending. It records the image source under its own launch-tracking names.
 */
package com.dalveren.app.ui.home.native_home.monitor

import android.view.ViewGroup
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.core.imageloader.DataSource

class BEDataScreenMonitor(viewGroup: ViewGroup, private val firstScreenMonitor: FirstScreenMonitor?) :
    FirstScreenMonitor(viewGroup) {
    private val tag2 = "BEDataScreenMonitor"
    private var started = false
    // Set by BEDataScreenTimeoutTask once the first-screen images timed out, so it is recorded once.
    @JvmField
    var timedOut = false

    override fun checkPositions() {
        super.checkPositions()

        // filter with first screen monitor
        val firstScreenRefs = firstScreenMonitor?.viewRefs?.keys
        firstScreenRefs?.let {
            viewRefs.keys.forEach {
                if (firstScreenRefs.contains(it)) {
                    // Each shared key is subtracted once from a count that super set to the key
                    // total, so the count stays at zero or above; e.g. 5 on-screen views with 2
                    // shared leave 3 pending.
                    pendingCount--
                }
            }
        }

        // check current activity
        val application = ShopeeApplication.get()
        val activity = application.component.baseUiModule().resumedActivity
        val isHomeTab: Boolean
        if (activity is HomeActivity) {
            isHomeTab = (activity as HomeActivity)?.homeViewController?.currentTab?.tabId == "home"
        } else {
            isHomeTab = false
        }

        // Any resumed activity other than HomeActivity showing the "home" tab posts -1.0 and skips
        // reporting.
        if (!isHomeTab) {
            EventBus.post("LAUNCH_IMAGE_REFRESH_TAG", BusEvent(-1.0), EventBus.BusType.UI_BUS)
            return
        }

        if (started) {
            // Zero pending means every on-screen image is already covered elsewhere, so the source
            // is recorded as memory cache and 2.0 is posted; otherwise 1.0 is posted.
            if (pendingCount == 0) {
                reportImageSource(DataSource.MEMORY_CACHE)
                EventBus.post("LAUNCH_IMAGE_REFRESH_TAG", BusEvent(2.0), EventBus.BusType.UI_BUS)
            } else {
                EventBus.post("LAUNCH_IMAGE_REFRESH_TAG", BusEvent(1.0), EventBus.BusType.UI_BUS)
            }
        }
    }

    override fun getTag(): String {
        return tag2
    }

    override fun start(removeAfterLayout: Boolean) {
        super.start(removeAfterLayout)
        started = true
    }

    override fun reportImageSource(dataSource: DataSource?) {
        if (!reported) {
            if (DataSource.REMOTE.toString().equals(dataSource?.name)) {
                AlphaLaunchTracker.track("Launch_BE_Image_Remote#Homepage_init_template_remote",
                        "com/dalveren/app/ui/home/native_home/monitor/BEDataScreenMonitor#uploadRemoteImageData")
            } else {
                AlphaLaunchTracker.track("Launch_BE_Image_Local#Homepage_init_template_remote",
                        "com/dalveren/app/ui/home/native_home/monitor/BEDataScreenMonitor#uploadLocalImageData")
            }
            reported = true
        }
    }

}
