/*
 * Sends an unbind-phone-by-code request built from four mutable fields and reports the outcome on
 * the data event bus. onExecute runs the call synchronously and logs any thrown exception, then
 * always fires the unbindPhoneByVcode event.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.NetworkApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.unbindphone.UnbindPhoneByVcodeRequest
import com.dalveren.app.util.EventBus
import retrofit2.Response

/**
 * Callers must set token, phoneNumber, requestId and operationType before running. Otherwise the
 * request goes out with empty strings and 0.
 */
class UnbindPhoneByVcodeInteractor(val dataEventBus: EventBus, val api: NetworkApi)
    : BaseInteractor(dataEventBus) {
    override fun getName(): String = "UnbindPhoneByVcodeInteractor"

    var token = ""
    var phoneNumber = ""
    var requestId = ""
    var operationType = 0

    override fun onExecute() {
        var response: Response<*>? = null
        try {
            val call = api.unbindPhoneByVcode(UnbindPhoneByVcodeRequest(token, phoneNumber, requestId, operationType))
            response = call.execute()

        } catch (e: Exception) {
            Logger2.d(e)
        }

        val event = dataEventBus.events().unbindPhoneByVcode
        // A thrown call or a non-success status gives null data, so listeners must read null as
        // failure. Otherwise the data is the body, which may still report an error itself.
        event.data = if (response != null && response.isSuccessful) response.body() as BaseResponse? else null
        event.fire()
    }
}
