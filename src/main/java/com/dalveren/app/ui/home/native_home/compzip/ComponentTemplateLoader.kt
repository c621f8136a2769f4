package com.dalveren.app.ui.home.native_home.compzip

class ComponentTemplateLoader(private val waitForJob: Boolean, private val componentId: String) {

    suspend fun loadTemplate(): Any? {
        // Let a load that is still running for this component finish first
        if (waitForJob) {
            DdCoroutineScopeHolder.downloadingJobs[componentId]?.join()
        }
        // A component that fails to load yields null here rather than an exception, so callers
        // must handle a missing template.
        val definition = DdCoroutineScopeHolder.loadComponent(componentId) ?: return null
        val viewDefinition = definition.viewDefinition
        return viewDefinition.viewTemplates[viewDefinition.mainTemplateName]
    }
}
