package com.ixtefen.reactpush.v1.load

import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JSBundleLoaderDelegate
import com.facebook.react.bridge.ReactContext
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.sync.ManifestListener
import java.io.File

/**
 * Knows the bundles of the manifest in use: which are on disk under [diskPath] (as
 * "<name>.bundle"), which a page needs, and which are loaded into the React context. It is the
 * instance manager's JS bundle loader (the main bundle from [bundlePath]) and is told when the
 * React context is up, so the sub-bundles waiting for it can load.
 */
abstract class BundleLoader(@JvmField val diskPath: String) : JSBundleLoader(), ReactInstanceEventListener {
    /** Told when the requested sub-bundles are loaded. */
    fun interface LoadCallback {
        fun onLoaded()
    }

    @JvmField var manifest: Manifest? = null
    @JvmField var callback: LoadCallback? = null
    /** The instance manager this loader was handed to; set once it is built. */
    @JvmField var reactInstanceManager: ReactInstanceManager? = null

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

    abstract override fun onReactContextInitialized(reactContext: ReactContext)

    /** Loads the main bundle from disk and gives its path as the source URL. */
    override fun loadScript(delegate: JSBundleLoaderDelegate): String {
        val path = bundlePath
        delegate.loadScriptFromFile(path, path, false)
        return path
    }

    /** The names whose bundle file is not on disk. */
    fun getMissingBundleNames(bundleNames: List<String>): List<String> =
        bundleNames.filter { !File(diskPath, "$it.bundle").isFile }

    fun allAvailable(bundleNames: List<String>): Boolean = getMissingBundleNames(bundleNames).isEmpty()
}
