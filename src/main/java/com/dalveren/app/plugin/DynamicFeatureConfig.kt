package com.dalveren.app.plugin

/**
 * How a plugin is delivered as a dynamic feature module: the module's name, the priority of its
 * download requests (a PluginPriority ordinal: 0 HIGH, 1 MEDIUM, 2 LOW), when it is fetched (a
 * DynamicFeatureTrigger value; null or unknown counts as install time), whether it may be removed
 * again after install, and how often a failed download is queued again.
 */
data class DynamicFeatureConfig(
    val moduleName: String,
    val priority: Int,
    val trigger: Int?,
    val removable: Boolean,
    val maxRetryCount: Int,
)
