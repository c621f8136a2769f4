/*
 * Builds a Google Pay PaymentsClient from the held activity context when init runs, using the
 * configured environment value; the resume and pause callbacks do nothing.
 */
package com.dalveren.react.sdk.bridge.modules.ui.googlepay

import com.facebook.react.bridge.Promise
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.react.sdk.bridge.modules.base.LifecycleAware

class GooglePayModule2(
        val activityHolder: ActivityHolder?,
        val environment: Int,
        val extra: Int) : BaseHelper(), LifecycleAware {

    var paymentsClient: PaymentsClient? = null

    var promise: Promise? = null

    override fun init() {
        // If the holder or its context is null, paymentsClient stays null, so callers must check
        // it before use.
        activityHolder?.context?.let {
            paymentsClient = Wallet.getPaymentsClient(it, Wallet.WalletOptions.Builder()
                    .setEnvironment(environment)
                    .build())
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }
}
