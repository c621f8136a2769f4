package com.dalveren.simtelephonymanager

import android.content.Context

/**
 * Loader for devices without SubscriptionManager: SIMs are found through the vendors' multi-SIM
 * telephony methods (SimInfoCollector), and when none is found the default SIM's info is used.
 */
internal open class TelephonyWrapper(context: Context) : SimInfoCollector(context) {
    protected val context: Context = appContext

    override fun getSimInfos(): List<SimInfo> {
        val infos = super.getSimInfos()
        if (infos.isNotEmpty()) return infos
        return listOfNotNull(simInfo)
    }
}
