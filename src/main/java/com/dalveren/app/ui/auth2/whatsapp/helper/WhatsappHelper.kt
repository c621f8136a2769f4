package com.dalveren.app.ui.auth2.whatsapp.helper

import android.content.Context
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth2.whatsapp.model.WhatsappInstallStatus
import com.dalveren.app.util.ActivityNavigator
import org.androidannotations.api.BackgroundExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This a helper class that used to perform basic operation for Whatsapp Feature
 * Operation :
 * 1. Handle request or check whatsapp or whatsapp business is installed or not
 * 2. Check Whatsapp is allowed/enabled or not based on its feature toggle
 */
object WhatsappHelper {

    private const val FEATURE_TOGGLE_KEY =
        "560d16195bc52b81a7fa8262efac688d0294aee4cdc7279d5af80a3492c879f5"

    var whatsappInstalled = false
    var businessInstalled = false

    private val appSettings = ShopeeApplication.get().appSession.featureToggleManager()
    val installChecked = AtomicBoolean(false)

    /**
     * Read once on first access. Toggle changes after that are not seen in this process.
     */
    private val enabled: Boolean by lazy {
        appSettings.isEnabledWithDefault(FEATURE_TOGGLE_KEY, null)
    }

    fun refreshAsync(
        context: Context,
        force: Boolean,
        callback: (() -> Unit)? = null
    ) {
        // Once a check has run, later calls skip it unless force is set.
        if (!force && installChecked.get()) {
            return
        }
        if (!isEnabled()) {
            return
        }
        val appContext = context.applicationContext
        // Package lookups run off the calling thread. The callback runs on the background thread,
        // even if the lookup throws.
        BackgroundExecutor.execute(Runnable {
            try {
                refreshInstallStatus(appContext)
            } finally {
                callback?.invoke()
            }
        }, 0L)
    }

    /**
     * check entry point [whatsapp] button with package of whatsapp is installed or not
     */
    fun checkEntryPoint() {
        if (!isEnabled()) {
            return
        }
        val context = ShopeeApplication.get()
        // Posts the cached result at once, then posts again after a forced recheck, so listeners
        // can get the event twice.
        if (installChecked.get()) {
            EventBus.post("WHATSAPP_CHECK_ENTRY_POINT", BusEvent(), EventBus.BusType.NETWORK_BUS)
        }
        refreshAsync(context, true) {
            EventBus.post("WHATSAPP_CHECK_ENTRY_POINT", BusEvent(), EventBus.BusType.NETWORK_BUS)
        }
    }

    /**
     * checking device is already installed any of these Application [Whatsapp] or [Whatsapp Business]
     */
    fun hasWhatsapp(): Boolean {
        if (!isEnabled()) {
            return false
        }
        return whatsappInstalled || businessInstalled
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getInstallStatus(): WhatsappInstallStatus {
        return when {
            whatsappInstalled || businessInstalled -> WhatsappInstallStatus.INSTALLED
            // UNKNOWN lasts only until the first refresh finishes.
            installChecked.get() -> WhatsappInstallStatus.NOT_INSTALLED
            else -> WhatsappInstallStatus.UNKNOWN
        }
    }

    fun refreshInstallStatus(appContext: Context) {
        // Both flags and installChecked change together under this lock.
        synchronized(this) {
            try {
                whatsappInstalled = ActivityNavigator.isPackageInstalled(appContext, "com.whatsapp")
                businessInstalled = ActivityNavigator.isPackageInstalled(appContext, "com.whatsapp.w4b")
            } finally {
                // Set even when a lookup throws, so status reads NOT_INSTALLED rather than UNKNOWN
                // after a failure.
                installChecked.set(true)
            }
        }
    }

}
