/*
 * Sends a distribution-ready request through ConversationApi and ignores its outcome. Any
 * Throwable is logged at debug level, an empty Result2 is always returned, and onResult does
 * nothing.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.DistributionReadyRequest
import com.dalveren.app.util.EventBus

class SASendChatEventInteractor(
    eventBus: EventBus,
    private val subAccountAPI: ConversationApi
) : BaseInteractor2<SASendChatEventInteractor.Params2, SASendChatEventInteractor.Result2>(eventBus) {

    override fun process(data: Params2): Result2 {
        try {
            // The response is not inspected. Only a thrown error changes the path, and that path
            // still ends in the same empty result.
            subAccountAPI.distributionReady(DistributionReadyRequest()).execute()
        } catch (e: Throwable) {
            Logger2.d(e)
        }
        return Result2()
    }

    override fun onResult(result: Result2) {}

    class Params2 : BaseInteractor2.RequestData(
        "SASendChatEventInteractor",
        "SASendChatEventInteractor",
        0,
        false
    )

    class Result2

}
