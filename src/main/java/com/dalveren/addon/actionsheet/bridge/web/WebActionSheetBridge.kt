/*
 * Serves the web bridge call showActionSheet by showing at most one provider dialog at a time. It
 * dismisses that dialog when the bridge is destroyed.
 */
package com.dalveren.addon.actionsheet.bridge.web

import android.app.Dialog
import android.content.Context
import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class WebActionSheetBridge(
    context: Context,
    private val provider: ActionSheetProvider
) : BridgeModule<ActionSheetRequest, ActionSheetResponse>(
    context, ActionSheetRequest::class.java, ActionSheetResponse::class.java
) {

    override fun getModuleName() = "showActionSheet"

    private var dialog: Dialog? = null

    override fun onBridgeCalled(request: ActionSheetRequest?) {
        if (request != null && !request.items.isNullOrEmpty()) {
            // webPromise is captured now so the callback answers this call; a null or empty
            // request returns early, and nothing here answers it.
            val resolve = webPromise
            dialog?.dismiss()
            dialog = provider.show(context, request, WebActionSheetCallback(this, resolve))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }
}
