package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.DistributionReadyRequest
import com.dalveren.app.util.EventBus

/** Tells the server this agent is ready to be handed conversations (ConversationApi.distributionReady). */
class SAStartParticipateInteractor(eventBus: EventBus, private val api: ConversationApi) :
    BaseCallbackInteractor<BaseCallbackInteractor.RequestData, Boolean>(eventBus) {

    fun execute() {
        post(RequestData("SAStartParticipateInteractor", "SAStartParticipateInteractor", 0, false))
    }

    override fun process(data: RequestData, callback: ResultCallback<Boolean>) {
        val ok = try {
            api.distributionReady(DistributionReadyRequest()).execute().body()?.isSuccess == true
        } catch (e: Exception) {
            Logger2.logException(e)
            false
        }
        callback.deliver(ok)
    }

    override fun onResult(result: Boolean) {}
}
