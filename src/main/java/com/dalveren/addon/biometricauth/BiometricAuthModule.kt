package com.dalveren.addon.biometricauth

import android.app.Activity
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider

/**
 * What the host hands the biometric auth add-on: the factory that binds its API to an Activity,
 * since the prompt is shown over one.
 */
open class BiometricAuthModule(@JvmField val factory: BiometricAuthApi.Factory) {
    /** The web bridge for a page shown in the given activity. */
    fun createBridge(activity: Activity): BridgeModuleProvider =
        BiometricAuthBridge(factory.create(activity), activity)
}
