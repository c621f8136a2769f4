/*
 * Carries sub-account distribution status between the bus and a DistributionStatusPresenter. A
 * fetched status and the outcome of a set request both update the activity's status when one is
 * present. The set outcome also hides progress and reports failures by toast, and each login
 * success triggers a new fetch through the presenter's interactor. register and unregister must
 * list the same three keys and listeners, and the UI hooks are empty.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import android.widget.Toast
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.ui.subaccount.domain.interactor.DistributionStatusResult
import com.dalveren.app.ui.subaccount.domain.interactor.GetDistributionStatusParams
import com.dalveren.app.ui.subaccount.domain.interactor.SubaccountDistributionStatus
import com.dalveren.ar.R

class DistributionEventHandler(@JvmField val presenter: DistributionStatusPresenter) : EventHandler {
    @JvmField
    val distributionStatusListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val result = event.data as DistributionStatusResult
            with(presenter) {
                // A null status leaves the display as it is, and this path shows no error.
                result.status?.let { data.updateStatus(it) }
            }
        }
    }

    @JvmField
    val setDistributionStatusListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val result = event.data as SubaccountDistributionStatus
            with(presenter) {
                // Progress is hidden before anything else, so it disappears on success and failure
                // alike.
                data.progress.hide()
                // The status is applied whenever present, even if the request failed.
                result.status?.let { data.updateStatus(it) }
                // Unlike the chat-list handler, the 400 check sits inside the failure branch, so a
                // successful result never shows a toast, whatever its errorCode.
                if (!result.isSuccess) {
                    if (result.errorCode == 400) {
                        // The presenter's data is the activity itself, so it serves directly as
                        // the Toast context.
                        Toast.makeText(data, R.string.sp_network_error, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(data, R.string.sp_system_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    @JvmField
    val loginSuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The event payload is not read; every login success posts a fresh
            // GetDistributionStatusParams.
            presenter.getDistributionStatusInteractor.post(GetDistributionStatusParams())
        }
    }

    override fun register() {
        EventBus.register("GET_SUBACCOUNT_DISTRIBUTION_STATUS", distributionStatusListener, BusType.NETWORK_BUS)
        EventBus.register(
            "SET_SUBACCOUNT_DISTRIBUTION_STATUS",
            setDistributionStatusListener,
            BusType.NETWORK_BUS
        )
        EventBus.register("LOGIN_SUCCESS", loginSuccessListener, BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("GET_SUBACCOUNT_DISTRIBUTION_STATUS", distributionStatusListener, BusType.NETWORK_BUS)
        EventBus.unregister(
            "SET_SUBACCOUNT_DISTRIBUTION_STATUS",
            setDistributionStatusListener,
            BusType.NETWORK_BUS
        )
        EventBus.unregister("LOGIN_SUCCESS", loginSuccessListener, BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
