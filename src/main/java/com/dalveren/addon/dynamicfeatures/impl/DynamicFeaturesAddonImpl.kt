package com.dalveren.addon.dynamicfeatures.impl

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesFactory
import com.dalveren.addon.customeventfeatures.CustomEventProvider
import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * What the application graph hands the custom event add-on: a page's custom event (a type with
 * its dimensions and values) is written to the app log and its promise answered with the event; an
 * event without a type is answered with an error.
 */
class DynamicFeaturesAddonImpl : CustomEventFeaturesFactory {
    override fun provider(): CustomEventProvider = LoggingCustomEventProvider

    object LoggingCustomEventProvider : CustomEventProvider {
        override fun sendEvent(
            model: CustomEventFeaturesModel,
            promiseResolver: PromiseResolver<ApiResponse<CustomEventFeaturesModel>>
        ) {
            val response = if (model.eventType == null) {
                ApiResponse.withErrorMessage<CustomEventFeaturesModel>("postCustomEvent failed because event type is null")
            } else {
                Logger2.i("custom event %s: dimensions %s, values %s", model.eventType, model.dimensions, model.values)
                ApiResponse.withData(model)
            }
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(response))
        }
    }
}
