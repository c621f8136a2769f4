package com.dalveren.addon.customeventfeatures

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * Takes a page's custom event and answers its promise.
 */
interface CustomEventProvider {
    fun sendEvent(model: CustomEventFeaturesModel, promiseResolver: PromiseResolver<ApiResponse<CustomEventFeaturesModel>>)
}
