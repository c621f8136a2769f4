/*
 * Runs one debug action chosen by the id given at construction. The companion holds one shared
 * instance for each id from 0 to 5, so callers pass these constants as no-argument functions. The
 * actions refresh the HTTP DNS config, time the anti-repackaging risk check, reset session state
 * and restart, force disk usage collection, and compress or unzip archived logs. An id outside
 * 0..5 throws NullPointerException when invoked.
 */
package unnamed

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.diskusagemanager.DiskUsageHelper
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.tracking.splogger.SpLogArchiver
import com.dalveren.security.AntiRepackManager

class DebugActionTask(private val id: Int) : () -> Unit {

    companion object {
        @JvmField
        val LEGACY_ACTION = DebugActionTask(0)
        @JvmField
        val ANTI_REPACK = DebugActionTask(1)
        @JvmField
        val RESTART_APP = DebugActionTask(2)
        @JvmField
        val FORCE_DISK_COLLECT = DebugActionTask(3)
        @JvmField
        val SPLOGGER_FLUSH = DebugActionTask(4)
        @JvmField
        val SPLOGGER_RESET = DebugActionTask(5)
    }

    override fun invoke() {
        when (id) {
            0 -> AppKitTools.updateHttpDnsServerConfig()
            1 -> {
                try {
                    // Timing wraps only the getRiskTags call, so the toast shows the tags and how
                    // long computing them took; a start of 1000 and an end of 1042 gives
                    // "generated in 42 ms". An exception from the check is caught, and then no
                    // toast is shown.
                    val startTimestamp = System.currentTimeMillis()
                    val riskTags =
                        AntiRepackManager.getInstance().getRiskTags(ShopeeApplication.get())
                    val endTimestamp = System.currentTimeMillis()
                    val deltaTime = endTimestamp - startTimestamp
                    ToastManager.instance.showIconToast("AntiRepackaging Tag: $riskTags, generated in $deltaTime ms", null)
                } catch (e: Exception) {
                    e.message
                }
            }
            2 -> {
                // The session status reset and the success toast both come before the restart
                // call.
                ShopeeApplication.get().appComponent.sessionStatusUpdater().reset()
                ToastManager.instance.showIconToast("Success! The app will now restart.", null)
                ShopeeApplication.restartApp(false, null, null, null)
            }
            3 -> {
                // Collection is forced only when the storage listener is enabled, and it is
                // skipped without notice when the storage module API is null.
                if (DiskUsageHelper.isStorageListenerEnabled()) {
                    DiskUsageHelper.getStorageModuleApi()?.forceCollect()
                }
            }
            4 -> {
                SpLogArchiver.compressLogs()
            }
            5 -> {
                SpLogArchiver.unzipLogs()
            }
            else -> throw NullPointerException()
        }
    }
}
