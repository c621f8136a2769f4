/*
 * Exposes printing to JavaScript as the native module GAPrint. printDocument parses the JSON
 * request, stores the call's promise and asks the helper's controller to start printing from the
 * current activity. The outcome arrives later through onActivityResult, where the controller turns
 * the result into a response and the stored promise is resolved once. Every path resolves the
 * promise rather than rejecting it, and errors travel inside ApiResponse.
 */
package com.dalveren.addon.printer.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.printer.PrinterController
import com.dalveren.addon.printer.proto.PrintDocumentRequest
import com.dalveren.addon.printer.proto.PrintResult
import com.dalveren.navigator.extensions.convertToBM
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNPrinterModule.NAME)
class RNPrinterModule(
    reactContext: ReactApplicationContext,
    private val printerProvider: PrinterController
) : ReactBaseActivityResultModule<PrinterBridgeHelper>(reactContext) {

    /**
     * Holds the promise of the one print in flight; a new call overwrites it, so only the latest
     * caller is answered.
     */
    private var promiseResolver: PromiseResolver<ApiResponse<Jsonable>>? = null

    override fun getName(): String {
        return NAME
    }

    override fun initHelper(activityHolder: ActivityHolder): PrinterBridgeHelper {
        return PrinterBridgeHelper(printerProvider)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results the controller does not recognise give null and leave the stored promise
        // waiting.
        helper?.provider?.parseActivityResult(requestCode, resultCode, data)?.let { responseData ->
            promiseResolver?.apply {
                val response = responseData.toDataResponse()
                promise.resolve(response.convertToBM())
            }
            promiseResolver = null
        }
    }

    override fun onNewIntent(intent: Intent) {}

    @ReactMethod
    fun printDocument(reactTag: Int, request: String, promise: Promise) {
        // Calls whose tag doesn't match resolve with an error.
        if (!isMatchingReactTag(reactTag)) {
            promise.resolve(ApiResponse.withErrorMessage<Jsonable>("Screen is not on top").convertToBM())
            return
        }

        val promiseResolver = PromiseResolver<ApiResponse<Jsonable>>(promise)
        // Unparseable JSON is answered at once with InvalidParams, and nothing is stored.
        val parsedRequest = try {
            Jsonable.fromJson(request, PrintDocumentRequest::class.java)
        } catch (ex: Exception) {
            Logger2.error("[Printer] Invalid request: $ex")
            promiseResolver.run {
                val response = PrintResult.InvalidParams.instance.toDataResponse()
                promise.resolve(response.convertToBM())
            }
            return
        }

        this.promiseResolver = promiseResolver
        // Without a helper or a current activity nothing is printed, yet the promise stays stored
        // and unresolved.
        helper?.let { activityHelper ->
            currentActivity?.let { activity ->
                activityHelper.print(activity, parsedRequest)
            }
        }
    }

    companion object {
        const val NAME = "GAPrint"
    }
}
