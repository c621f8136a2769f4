/*
 * Wraps another CustomEventProvider and hands each custom event to it first. It then records the
 * event as a metric through the module registry's CustomModuleApi, adding dimensions and values
 * and flushing. Finally it resolves the promise with a JSON ApiResponse. The response is an error
 * when the event type is missing or when the event carries no data at all.
 */
package com.dalveren.app.apm.custom

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.customeventfeatures.CustomEventProvider
import com.dalveren.addon.customeventfeatures.json.CustomEventFeaturesModel
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

class LubanCustomEventProvider(
    val originCustomProvider: CustomEventProvider
) : CustomEventProvider {
    override fun sendEvent(
        model: CustomEventFeaturesModel,
        promiseResolver: PromiseResolver<ApiResponse<CustomEventFeaturesModel>>
    ) {
        // The wrapped provider receives the same model and the same resolver before any metric
        // work is done here.
        originCustomProvider.sendEvent(model, promiseResolver)
        LubanLogger.i("LuBanMgr_CustomAddonInfo", "receive RnCustomInfo $model")
        val eventType = model.eventType
        if (eventType != null) {
            // With the flag set a missing module is fatal; otherwise lookup failures are ignored
            val customModuleApi: CustomModuleApi? = if (AppContextHolder.isDebug) {
                ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
                    ?: throw RuntimeException(
                        "get ${CustomModuleApi::class.java.simpleName} before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                // Any Throwable from the lookup becomes null, so the metric calls below are
                // skipped through their safe calls.
                try {
                    ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
                } catch (e: Throwable) {
                    null
                }
            }
            // With no module api, eventMetric stays null, but the promise is still resolved below,
            // as a success when data is present.
            val eventMetric = customModuleApi?.newEvent(eventType)
            val dimensions = model.dimensions
            if (!dimensions.isNullOrEmpty()) {
                eventMetric?.addDimensions(dimensions)
            }
            val values = model.values
            if (!values.isNullOrEmpty()) {
                eventMetric?.addValues(values)
            }
            // Example: null dimensions and empty values resolve an error response and flush
            // nothing. If either one is non-empty, the metric is flushed and the model is echoed
            // back as data.
            if (dimensions.isNullOrEmpty() && values.isNullOrEmpty()) {
                promiseResolver.promise.resolve(
                    JsonConfig.gson.toJson(
                        ApiResponse.withErrorMessage<CustomEventFeaturesModel>(
                            "postCustomEvent failed because data is null msg is:" +
                                model.toJson()
                        )
                    )
                )
            } else {
                eventMetric?.flush()
                promiseResolver.promise.resolve(
                    JsonConfig.gson.toJson(ApiResponse.withData(model))
                )
            }
        } else {
            // A null event type skips the module lookup entirely and resolves an error that
            // carries the model's JSON.
            promiseResolver.promise.resolve(
                JsonConfig.gson.toJson(
                    ApiResponse.withErrorMessage<CustomEventFeaturesModel>("postCustomEvent failed because event type is null msg is:" + model.toJson())
                )
            )
        }
    }
}
