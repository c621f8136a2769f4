package com.ixtefen.reactpush.v1.load

import com.facebook.react.bridge.ReactContext
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.sync.ManifestListener
import java.io.File

/**
 * Knows the bundles of the manifest in use: which are on disk under [diskPath] (as
 * "<name>.bundle"), which a page needs, and which are loaded into the React context.
 */
abstract class BundleLoader(@JvmField val diskPath: String) {
    /** Told when the requested sub-bundles are loaded. */
    fun interface LoadCallback {
        fun onLoaded()
    }

    @JvmField var manifest: Manifest? = null
    @JvmField var callback: LoadCallback? = null

    /** Told of each manifest loaded for use, by the name they registered under. */
    private val manifestListeners = LinkedHashMap<String, ManifestListener>()

    /**
     * Registers [listener] under [name], replacing one registered earlier under that name; with
     * [notifyCurrent], a manifest already loaded is handed to it at once.
     */
    fun register(listener: ManifestListener, notifyCurrent: Boolean, name: String) {
        synchronized(manifestListeners) { manifestListeners[name] = listener }
        val current = manifest
        if (notifyCurrent && current != null) {
            listener.onManifestUpdated(current)
        }
    }

    /** Hands a newly loaded manifest to every registered listener. */
    fun notifyManifestUpdated(manifest: Manifest) {
        val listeners = synchronized(manifestListeners) { ArrayList(manifestListeners.values) }
        listeners.forEach { it.onManifestUpdated(manifest) }
    }

    /** The path of the main bundle file. */
    open val bundlePath: String
        get() = File(diskPath, "${getMainBundleName()}.bundle").path

    abstract fun getMainBundleName(): String

    abstract fun setManifest(manifest: Manifest)

    abstract fun resolveBundleNames(isFallback: Boolean, url: String?): List<String>

    abstract fun isAllLoaded(): Boolean

    abstract fun areLoaded(bundleNames: List<String>): Boolean

    abstract fun loadSubBundles(bundleNames: List<String>)

    abstract fun onReactContextInitialized(reactContext: ReactContext)

    /** The names whose bundle file is not on disk. */
    fun getMissingBundleNames(bundleNames: List<String>): List<String> =
        bundleNames.filter { !File(diskPath, "$it.bundle").isFile }

    fun allAvailable(bundleNames: List<String>): Boolean = getMissingBundleNames(bundleNames).isEmpty()
}
