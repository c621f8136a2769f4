package com.dalveren.app.js.event

/**
 * An event handed to the JS presenters: [name] is the event, [targetName] the presenter it is
 * for (empty for every presenter), [params] what the native side passes along.
 */
class JsEvent(val name: String, val targetName: String, val params: List<Any?>)
