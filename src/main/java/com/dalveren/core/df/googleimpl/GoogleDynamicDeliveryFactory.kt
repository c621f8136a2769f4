/*
 * Builds Play Core backed dynamic delivery objects. Each createManager call wraps a new
 * SplitInstallManager for the given context in GoogleSplitInstallManager, while getDelivery
 * returns one GoogleSplitCompatInstaller that is created on first request and then reused.
 */
package com.dalveren.core.df.googleimpl

import android.content.Context
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.dalveren.core.dynamicdelivery.DynamicDeliveryFactory
import com.dalveren.core.dynamicdelivery.DynamicDeliveryManager
import com.dalveren.core.dynamicdelivery.SplitCompatInstaller

class GoogleDynamicDeliveryFactory() : DynamicDeliveryFactory {

    private val splitCompatInstaller by lazy { GoogleSplitCompatInstaller() }

    override fun createManager(context: Context): DynamicDeliveryManager {
        val manager = SplitInstallManagerFactory.create(context)
        return GoogleSplitInstallManager(manager)
    }

    override fun getDelivery(): SplitCompatInstaller {
        return splitCompatInstaller
    }
}
