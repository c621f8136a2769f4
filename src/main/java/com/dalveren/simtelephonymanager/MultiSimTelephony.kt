/*
 * Lists every active SIM through SubscriptionManager, turning each SubscriptionInfo into a SimInfo
 * with a reader chosen once by SDK level. When that yields nothing, it falls back to the inherited
 * single-SIM lookup. It also registers a subscriptions-changed listener after the inherited
 * listeners, so SIM changes call reloadSimInfos.
 */
package com.dalveren.simtelephonymanager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager

internal open class MultiSimTelephony(
    context: Context
) : TelephonyWrapper(context) {
    /**
     * Must stay above infoReader, because property initializers run in order and infoReader's
     * constructor receives this value.
     */
    private val subscriptionManager: SubscriptionManager =
        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

    /**
     * The first matching level wins. API 28 gets the API 26 reader, API 24 and 25 get
     * NetworkSubscriptionReader, API 23 gets DeviceIdSubscriptionReader, and anything older gets
     * the plain reader.
     */
    private val infoReader: SubscriptionInfoReaderBase =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                Api30SubscriptionInfoReader(
                    telephonyManager,
                    subscriptionManager
                )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                Api29SubscriptionInfoReader(
                    telephonyManager,
                    subscriptionManager
                )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                Api26SubscriptionInfoReader(
                    telephonyManager,
                    subscriptionManager
                )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
                NetworkSubscriptionReader(
                    telephonyManager,
                    subscriptionManager
                )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                DeviceIdSubscriptionReader(
                    telephonyManager,
                    subscriptionManager
                )
            else -> SubscriptionInfoReader(telephonyManager, subscriptionManager)
        }

    override fun getSimInfos(): List<SimInfo> {
        var infos: List<SimInfo>? = null

        // Without READ_PHONE_STATE the active list is never queried, and infos stays null.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            ==
            PackageManager.PERMISSION_GRANTED
        ) {
            val subInfoList = subscriptionManager.activeSubscriptionInfoList
            infos = subInfoList?.map {
                infoReader.getSimInfo(it)
            }
        }

        if (infos.isNullOrEmpty()) // Has no sim, use one sim API to get sim info.
        {
            infos = super.getSimInfos()
        }

        return infos
    }

    /**
     * Stops the listener being added twice and gates the callback. Nothing in this class sets it
     * back to false.
     */
    private var listening = false

    override fun registerListeners(): Boolean {
        // The local value shadows the field. The && skips the subscription listener when the
        // inherited registration fails.
        val listening = super.registerListeners()
        return listening && registerListener()
    }

    open fun registerListener(): Boolean {
        if (listening) return true

        var result = true

        try {
            subscriptionManager.addOnSubscriptionsChangedListener(subscriptionsListener)
        } catch (t: Throwable) {
            t.printStackTrace()
            // Leaving listening false means a later call tries again.
            result = false
        }

        listening = result
        return result
    }

    private val subscriptionsListener = object : SubscriptionManager.OnSubscriptionsChangedListener() {
        override fun onSubscriptionsChanged() {
            if (listening) reloadSimInfos()
        }
    }
}
