package com.dalveren.addon.inappupdate

import android.content.Context
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoCallback
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateListener

/**
 * Starts the app's in-app update for a page, and tells what update is available.
 */
interface InAppUpdateProvider {
    fun triggerUpdate(pageType: String?, updateType: Int?, listener: TriggerInAppUpdateListener)

    fun getAvailableUpdateInfo(listener: AvailableUpdateInfoCallback)

    /**
     * Makes the provider of a screen.
     */
    interface InAppUpdateProviderFactory {
        fun create(context: Context): InAppUpdateProvider
    }
}
