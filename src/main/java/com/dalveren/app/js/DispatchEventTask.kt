/*
 * Sends a JS event to presenters: an empty target name broadcasts to every registered presenter
 * and returns Unit; otherwise only the named one handles it, giving null if absent.
 */
package com.dalveren.app.js

import com.dalveren.app.js.event.JsEvent

class DispatchEventTask(private val event: JsEvent) : () -> Any? {
    override fun invoke(): Any? {
        val presenterName = event.targetName
        return if (presenterName.isEmpty()) {
            for (presenter in JsBridge.presenters.entries) {
                presenter.value?.handleEvent(event)
            }
            Unit
        } else {
            JsBridge.presenters[presenterName]?.handleEvent(event)
        }
    }
}
