package com.dalveren.addon.actionsheet.bridge.web

import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.web.sdk.bridge.internal.WebPromise

/**
 * Answers the page once, with the first result of the sheet.
 */
class WebActionSheetCallback(
    private val bridge: WebActionSheetBridge,
    private val promise: WebPromise<ActionSheetResponse>?
) : ActionSheetCallback {
    private var answered = false

    override fun onResult(index: Int) {
        if (answered) return
        answered = true
        promise?.resolve(ActionSheetResponse(index))
    }
}
