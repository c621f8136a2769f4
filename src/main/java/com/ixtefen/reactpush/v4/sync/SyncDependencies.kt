/*
 * Holds the collaborators LaunchPluginSync reads; configHelper wraps the same BundleStore as
 * manifestStore, so config saves and plugin-list reads use one store.
 */
package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v1.load.BundleLoader
import com.ixtefen.reactpush.v4.config.ManifestStoreRef
import com.ixtefen.reactpush.v4.download.PluginDownloader

class SyncDependencies(pluginDownloader: PluginDownloader, manifestStore: BundleStore, reactBundleLoader: BundleLoader) {
    val pluginDownloader: PluginDownloader = pluginDownloader
    val manifestStore: BundleStore = manifestStore
    val configHelper = ManifestStoreRef(manifestStore)
    val reactBundleLoader: BundleLoader = reactBundleLoader

}
