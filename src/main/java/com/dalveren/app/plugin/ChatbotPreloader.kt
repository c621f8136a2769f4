/*
 * Installs the modules in DynamicFeatureManager.homeRenderedModules, then requests the status of
 * the "chatbot" module and passes the reply to a ModuleStatusResponseHandler.
 */
package com.dalveren.app.plugin

import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry

// preload chatbot
object ChatbotPreloader : Runnable {
    override fun run() {
        DynamicFeatureManager.installModules(DynamicFeatureManager.homeRenderedModules)
        DynamicFeaturesRegistry.provider.getDFModuleStatus(
            listOf("chatbot"),
            ModuleStatusResponseHandler()
        )
    }
}
