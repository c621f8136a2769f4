/*
 * Presenter whose behaviour lives in a JS object named by the template's jsReferenceName.
 * matchesRequest mounts data into that object, createResponse renders it to JSON, and handleEvent
 * runs a JS notification script. The init block reads the template once. It picks an optional
 * native presenter from JsBridge.wrappedPresenters by class name and builds one script per
 * notification name. Each event goes first to that native presenter, then to JS.
 */
package com.dalveren.app.js.presenter

import android.text.TextUtils
import com.dalveren.app.js.JsBridge
import com.dalveren.app.js.JsBridge2
import com.dalveren.app.js.event.JsEvent
import org.json.JSONException
import org.json.JSONObject

class WrappedJsPresenter(
        template: JSONObject?,
        componentId: String
) : BasePresenter(template, componentId) {
    private val wrappedPresenter: BasePresenter?
    private val referenceName: String
    private val notificationScripts = HashMap<String, String>()

    @Throws(JSONException::class)
    override fun createResponse(): Any? {
        // render() is stringified inside JS, so only a string crosses the bridge. A non-string
        // result, the text "null" or an empty string gives null. Any other text is parsed as a
        // JSONObject, which throws JSONException if it is not a JSON object.
        return JsBridge2.unwrap(JsBridge.evaluateScript("JSON.stringify($referenceName.render());"))
            ?.let {(it as? String)
                ?.takeUnless { it in arrayOf("null") || TextUtils.isEmpty(it) }?.let {JSONObject(it)}
            }
    }

    @Throws(JSONException::class)
    override fun matchesRequest(data: JSONObject, componentTemplate: JSONObject): Boolean {
        // The template is wrapped under the componentId key, so mount receives a map from id to
        // template. Both objects enter the script through their toString, as JSON literals.
        val templates = JSONObject()
        templates.put(componentId, componentTemplate)

        // Mounts the component only if its JS reference is defined
        val script = String.format(
            "(function(){" + "if(typeof %s != 'undefined'){" + "%s.mount(%s, %s);return true} " + "return false})()",
            referenceName, referenceName, data, templates)
        // The script returns false when the reference is undefined. Comparing with true also
        // treats a null or non-boolean result as no match.
        return true == JsBridge2.unwrap(JsBridge.evaluateScript(script))
    }

    override fun handleEvent(event: JsEvent) {
        wrappedPresenter?.handleEvent(event)
        // An event name with no notification entry passes null here.
        JsBridge.evaluateScript(notificationScripts[event.name])
    }

    init {
        val wrappedPresenterParams = template?.optJSONObject("wrappedPresenter")
        val className = wrappedPresenterParams?.optString("class")
        // With a null template this becomes the string "null", because toString on a null receiver
        // returns "null".
        referenceName = template?.optString("jsReferenceName").toString()

        // This is null when there is no class entry or nothing is registered under it. Otherwise
        // the instance from the map gets this componentId, overwriting any earlier one.
        wrappedPresenter = className?.let { JsBridge.wrappedPresenters[it] }
        wrappedPresenter?.componentId = componentId

        val notifications = template?.optJSONArray("notification")
        notifications?.let {
            var i = 0
            val n = it.length()
            while (i < n) {
                val name =
                    it.optJSONObject(i).optString("name")
                val jsVar = it.optJSONObject(i).optString("jsVar")
                val jsFunction =
                    it.optJSONObject(i).optString("jsFunction")
                // For example, jsVar "a" and jsFunction "b" give "a.b();". A later entry with the
                // same name replaces an earlier one.
                val script = String.format("%s.%s();", jsVar, jsFunction)
                notificationScripts[name] = script
                i++
            }
        }
    }
}
