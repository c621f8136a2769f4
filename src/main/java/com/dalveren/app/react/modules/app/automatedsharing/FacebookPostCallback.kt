/*
 * Turns the result of the Facebook page-feed POST from shareContent into a DataResponse for the JS
 * promise. A Graph error also removes the stored page info from ChatSettingsStore and passes the
 * error message on.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.navigator.Jsonable

internal class FacebookPostCallback(private val owner: AutomatedSharingModule, private val promise: PromiseResolver<DataResponse<Jsonable>>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null) {
                promise.resolve(DataResponse.success())
            } else {
                owner.store.facebookPageInfo.remove()
                // The message falls back to "" when the error carries none.
                val message = response.error?.errorMessage ?: ""
                promise.resolve(DataResponse.error(message))
            }
        } catch (e: Exception) {
            // Any exception, including one from removing the page info, still resolves the promise
            // with an error rather than leaving it open.
            Logger2.d(e)
            promise.resolve(DataResponse.error(e.message ?: ""))
        }

    }
}
