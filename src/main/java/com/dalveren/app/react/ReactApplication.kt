package com.dalveren.app.react

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.dagger2.ReactAppComponent
import com.facebook.react.ReactInstanceManager

/**
 * The React side of the app: its component (the session's user component seen as a
 * ReactAppComponent, under the names callers use), the React instance manager, the bundle
 * version, and the redirects pending across a login. get() builds it from the current session
 * and keeps it until instance or cache is cleared (as after a login or a bundle reset) or the
 * session is rebuilt.
 */
class ReactApplication(@JvmField val component: ReactAppComponent) {
    @JvmField val reactAppComponent: ReactAppComponent = component
    @JvmField val reactComponent: ReactAppComponent = component
    @JvmField val appComponent: ReactAppComponent = component
    @JvmField val appSession: ReactAppComponent = component
    /** Hands out the React instance manager. */
    @JvmField val reactHost: ReactAppComponent = component

    fun getReactComponent(): ReactAppComponent = component

    /** The manager is kept in reactInstanceManager until that is dropped on a user change. */
    private fun manager(): ReactInstanceManager? =
        reactInstanceManager ?: component.reactInstanceManager?.also { reactInstanceManager = it }

    val hasReactHost: Boolean
        get() = manager() != null

    /** True once React has a running context to send events to. */
    val isReactReady: Boolean
        get() = manager()?.currentReactContext != null

    val isReady: Boolean
        get() = isReactReady

    /** The version of the bundle manifest in use; "0" before a manifest is stored. */
    val rnVersion: String
        @JvmName("currentRnVersion") get() = component.reactStore?.manifest?.version ?: "0"

    fun rnVersion(): String = rnVersion

    fun getRnVersion(): String = rnVersion

    fun getVersion(): String = rnVersion

    /** The manifest version as a number, its dots dropped: "5.48.2" gives 5482. */
    val bundleVersion: Int?
        @JvmName("currentBundleVersion") get() = rnVersion.replace(".", "").toIntOrNull()

    fun getBundleVersion(): Int? = bundleVersion

    val rnVersionNew: String
        get() = (bundleVersion ?: 0).toString()

    companion object {
        @JvmField var instance: ReactApplication? = null
        /** The same facade as instance; clearing either rebuilds it on the next get(). */
        @JvmField var cache: ReactApplication? = null
        @JvmField var reactInstanceManager: ReactInstanceManager? = null

        /** Routes and URLs to open once the user has logged in. */
        @JvmField var pendingRedirectUrl: String? = null
        @JvmField var redirectUrl: String? = null
        @JvmField var loginRedirectUrl: String? = null
        @JvmField var redirectPath: String? = null
        @JvmField var pendingRoute: String? = null

        @JvmStatic
        @Synchronized
        fun get(): ReactApplication {
            val session = ShopeeApplication.get().appSession
            val current = instance
            if (current != null && cache === current && current.component === session) {
                return current
            }
            val created = ReactApplication(session as ReactAppComponent)
            instance = created
            cache = created
            return created
        }

        @JvmStatic
        fun getInstance(): ReactApplication = get()

        @JvmStatic
        fun getHost(): ReactApplication = get()

        @JvmStatic
        fun getReactHost(): ReactApplication = get()
    }
}
