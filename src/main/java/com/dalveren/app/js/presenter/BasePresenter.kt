/*
 * Default JsPresenter that accepts every request, returns no response and ignores events. The
 * template argument is unused. The no-argument constructor leaves componentId unset, so reading it
 * throws until something assigns it.
 */
package com.dalveren.app.js.presenter

import com.dalveren.app.js.event.JsEvent
import org.json.JSONException
import org.json.JSONObject

open class BasePresenter : JsPresenter {
    lateinit var componentId: String

    constructor(
            template: JSONObject?,
            componentId: String
    ) {
        this.componentId = componentId
    }

    constructor()

    @Throws(JSONException::class)
    override fun createResponse(): Any? {
        return null
    }

    @Throws(JSONException::class)
    override fun matchesRequest(componentData: JSONObject, template: JSONObject): Boolean {
        return true
    }

    override fun handleEvent(event: JsEvent) {}
}
