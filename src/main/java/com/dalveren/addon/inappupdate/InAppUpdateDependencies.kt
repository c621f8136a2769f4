package com.dalveren.addon.inappupdate

/**
 * What the host hands the in-app update add-on: the factory of each screen's provider.
 */
open class InAppUpdateDependencies(@JvmField val factory: InAppUpdateProvider.InAppUpdateProviderFactory)
