package com.dalveren.sz.mediasdk.mediautils.utils

import com.dalveren.core.context.ComponentContext

/**
 * The media SDK's component context: SSZMediaSDKBridgeProvider keeps the host's plugin context
 * here at init, and createBaseContext builds the context a media component (the image loader)
 * starts with: the plugin context's config plus the component's own entries.
 */
object BaseContextUtils {

    @JvmStatic
    var pluginContext: ComponentContext? = null

    /**
     * A context named [id]/[name] carrying the plugin context's config (none before init) and
     * [injector]'s entries, which win over a plugin entry of the same key.
     */
    @JvmStatic
    fun createBaseContext(id: String, name: String, injector: Map<String, Any>?): ComponentContext {
        val config = HashMap<String, Any?>()
        pluginContext?.let { config.putAll(it.configMap) }
        injector?.let { config.putAll(it) }
        return ComponentContext(id, name, config)
    }
}
