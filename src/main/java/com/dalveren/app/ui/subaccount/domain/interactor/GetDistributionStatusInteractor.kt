package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.DistributionReadyRequest
import com.dalveren.app.util.EventBus

/** Reads the agent's distribution status and sends it as GET_SUBACCOUNT_DISTRIBUTION_STATUS (null status when the call fails). */
class GetDistributionStatusInteractor(eventBus: EventBus, private val api: ConversationApi) :
    BaseCallbackInteractor<GetDistributionStatusParams, DistributionStatusResult>(eventBus) {

    fun execute(params: GetDistributionStatusParams) {
        post(params)
    }

    override fun process(data: GetDistributionStatusParams, callback: ResultCallback<DistributionStatusResult>) {
        val status = try {
            api.getDistributionStatus(DistributionReadyRequest()).execute().body()
                ?.takeIf { it.isSuccess }?.data?.distributionStatus
        } catch (e: Exception) {
            Logger2.logException(e)
            null
        }
        callback.deliver(DistributionStatusResult(status))
    }

    override fun onResult(result: DistributionStatusResult) {
        eventBus.notifyEvent("GET_SUBACCOUNT_DISTRIBUTION_STATUS", BusEvent(result))
    }
}
