package com.dalveren.luban.api.network.okhttp.eventlistener

import okhttp3.Call
import okhttp3.EventListener

/**
 * The event listener factory used while no Luban network module is deployed: every call gets
 * OkHttp's listener that records nothing.
 */
class DefaultEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener = EventListener.NONE
}
