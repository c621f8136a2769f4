package com.dalveren.addon.actionsheet.bridge.react

import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.addon.actionsheet.proto.ActionSheetResponse
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * Resolves the React promise once, with the first result of the sheet.
 */
class ReactActionSheetCallback(private val resolver: PromiseResolver<ActionSheetResponse>) : ActionSheetCallback {
    private var answered = false

    override fun onResult(index: Int) {
        if (answered) return
        answered = true
        resolver.resolve(ActionSheetResponse(index))
    }
}
