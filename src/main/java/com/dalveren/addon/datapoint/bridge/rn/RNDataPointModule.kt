/*
 * Lets React Native JavaScript start data collection for a list of content types and sends each
 * result back as a device event. startDataCollection goes ahead only when the current activity is
 * an ActivityHolder whose reactTag matches the caller's tag. It then parses the JSON params and
 * asks the shared DataPointProvider to collect each type. Every listener callback, and every
 * exception thrown while starting a collection, becomes one DataPointBridgeResponse. That response
 * is emitted as JSON under COLLECT_DATA_EVENT.
 */
package com.dalveren.addon.datapoint.bridge.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.datapoint.proto.DataPointBridgeRequest
import com.dalveren.addon.datapoint.proto.DataPointBridgeResponse
import com.dalveren.addon.datapoint.proto.DataPointProvider
import com.dalveren.react.sdk.activity.ActivityHolder

@ReactModule(name = RNDataPointModule.MODULE_NAME)
class RNDataPointModule(
    ctx: ReactApplicationContext,
    private val provider: DataPointProvider
) : ReactContextBaseJavaModule(ctx) {

    companion object {
        /**
         * JavaScript looks the module up under this name, and the ReactModule annotation and
         * getName both use it.
         */
        const val MODULE_NAME = "GADataPoint"
        const val COLLECT_DATA_EVENT = "COLLECT_DATA_EVENT"
    }

    override fun getName(): String = MODULE_NAME

    /**
     * A success becomes a response with error code 0 and no message. An error carries the
     * provider's code and message with null data. Either one is emitted straight away for that
     * content type.
     */
    private fun collectContentType(contentType: String) {
        provider.collect(
            contentType,
            object : DataPointProvider.CollectListener {
                override fun onComplete(data: Any?) {
                    val response = DataPointBridgeResponse(
                        contentType, 0, null, data
                    )
                    emitResponse(response)
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    val response = DataPointBridgeResponse(
                        contentType, errorCode, errorMessage, null
                    )
                    emitResponse(response)
                }
            }
        )
    }

    /**
     * The safe calls mean that, with no context or no emitter module, the event is dropped without
     * any error.
     */
    private fun emitResponse(response: DataPointBridgeResponse) {
        reactApplicationContext
            ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(COLLECT_DATA_EVENT, response.toJson())
    }

    /**
     * Returns false when there is no current activity, when it is not an ActivityHolder, or when
     * its tag differs. For example, tag 5 against an activity tag of 7 gives false.
     */
    private fun isMatchingReactTag(reactTag: Int): Boolean {
        return currentActivity?.let { activity ->
            if (activity !is ActivityHolder) {
                return@let false
            }
            activity.reactTag == reactTag
        } ?: false
    }

    @ReactMethod
    fun startDataCollection(reactTag: Int, params: String) {
        // A call from a screen whose tag does not match returns without sending any event.
        if (!isMatchingReactTag(reactTag)) {
            return
        }
        val request = Jsonable.fromJson(params, DataPointBridgeRequest::class.java)
        val contentTypes = request.contentTypes
        // A null or empty list ends the call without emitting anything.
        if (contentTypes.isNullOrEmpty()) {
            return
        }
        // An unknown content type makes provider.collect throw; that type is reported as a failure
        // and the types after it in the list are still collected.
        contentTypes.forEach {
            try {
                collectContentType(it)
            } catch (e: Exception) {
                // Uses -1 as the code, so a type that has no collector reaches JavaScript as a
                // failure carrying the provider's exception message.
                emitResponse(DataPointBridgeResponse(it, -1, e.message, null))
            }
        }
    }
}
