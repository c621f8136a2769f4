/*
 * Implements InAppUpdateProvider by calling the listener at once, on the caller's thread, with an
 * error ApiResponse whose message is "This provider is not operational".
 */
package com.dalveren.addon.inappupdate.impl

import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.inappupdate.InAppUpdateProvider
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoCallback
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateListener

/**
 * Provider that answers every request with an error response.
 */
class NonOperationalInAppUpdateProvider : InAppUpdateProvider {

    /**
     * pageType and updateType are ignored, so null values give the same answer.
     */
    override fun triggerUpdate(pageType: String?, updateType: Int?, listener: TriggerInAppUpdateListener) {
        listener.onResponse(ApiResponse.withErrorMessage<Jsonable>("This provider is not operational"))
    }

    override fun getAvailableUpdateInfo(listener: AvailableUpdateInfoCallback) {
        listener.onResponse(ApiResponse.withErrorMessage<Jsonable>("This provider is not operational"))
    }
}
