package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.SetDistributionStatusRequest
import com.dalveren.app.util.EventBus

/**
 * Sets the agent's distribution status and sends the outcome as SET_SUBACCOUNT_DISTRIBUTION_STATUS:
 * the status in force, or on failure the server's error code (400 when the call itself failed).
 */
class SetDistributionStatusInteractor(eventBus: EventBus, private val api: ConversationApi) :
    BaseCallbackInteractor<SetDistributionStatusData, SubaccountDistributionStatus>(eventBus) {

    fun execute(data: SetDistributionStatusData) {
        post(data)
    }

    override fun process(data: SetDistributionStatusData, callback: ResultCallback<SubaccountDistributionStatus>) {
        val result = try {
            val body = api.setDistributionStatus(SetDistributionStatusRequest(data.status)).execute().body()
            when {
                body == null -> SubaccountDistributionStatus(null, false, NETWORK_ERROR)
                body.isSuccess -> SubaccountDistributionStatus(body.data?.distributionStatus ?: data.status, true, 0)
                else -> SubaccountDistributionStatus(null, false, body.errorCode ?: -1)
            }
        } catch (e: Exception) {
            Logger2.logException(e)
            SubaccountDistributionStatus(null, false, NETWORK_ERROR)
        }
        callback.deliver(result)
    }

    override fun onResult(result: SubaccountDistributionStatus) {
        eventBus.notifyEvent("SET_SUBACCOUNT_DISTRIBUTION_STATUS", BusEvent(result))
    }

    private companion object {
        const val NETWORK_ERROR = 400
    }
}
