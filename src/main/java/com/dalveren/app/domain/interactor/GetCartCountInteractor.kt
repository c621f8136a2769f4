/*
 * Asks the cart API for the item count, stores the unique item count in MeCounter on success, and
 * then tells the web layer through a CartCountUpdate event. process runs the blocking call and
 * returns Success or Failure; onResult receives that value and acts only on Success, so a failure
 * leaves the stored count untouched and sends nothing.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.CartApi
import com.dalveren.app.network.http.data.chat.GetCartCountResponse
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister

class GetCartCountInteractor(
    eventBus: EventBus,
    val meCounter: MeCounter,
    val cartApi: CartApi
) : BaseInteractor2<BaseInteractor2.RequestData, Any>(eventBus) {

    sealed class GetCartCountResult {
        object Success : GetCartCountResult()

        object Failure : GetCartCountResult()
    }

    class GetCartCountParams : BaseInteractor2.RequestData(
        "GetCartCountInteractor",
        "GetCartCountInteractor",
        0,
        false
    )

    override fun process(request: BaseInteractor2.RequestData): GetCartCountResult {
        return try {
            val res = cartApi.getItemCount().execute()
            val result = res.body() as GetCartCountResponse?
            if (res.isSuccessful && (result != null) && result.isSuccess) {
                // Reached only when the HTTP status, the parsed body and the body's own success
                // flag all pass; any other outcome, or any exception, returns Failure.
                meCounter.cartCount = AppKitTools.valueOrZero(result.data?.uniqueItemCount)
                GetCartCountResult.Success
            } else {
                GetCartCountResult.Failure
            }
        } catch (e: Exception) {
            Logger.logException(e)
            GetCartCountResult.Failure
        }
    }

    override fun onResult(result: Any) {
        if (result is GetCartCountResult.Success) {
            WebRegister.sendEvent("CartCountUpdate", "")
        }
    }
}
