package com.dalveren.app.react

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.dagger2.ReactAppComponent
import com.dalveren.app.react.dagger2.ReactComponentImpl
import com.dalveren.app.react.dagger2.ReactHolder
import com.facebook.react.ReactInstanceManager

/**
 * The React side of the app: its component (the React graph built over the session's user
 * component, under the names callers use), the React instance manager, the bundle
 * version, and the redirects pending across a login. get() builds it from the current session
 * and keeps it until instance or cache is cleared (as after a login or a bundle reset) or the
 * session is rebuilt.
 */
class ReactApplication(@JvmField val appComponent: UserComponent) {
    /** Bundle and React-runtime bindings built from this holder; the rest comes from the session. */
    @JvmField val component: ReactAppComponent = ReactComponentImpl(ReactHolder(this), appComponent)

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
        get() = component.reactStore?.manifest?.version ?: "0"

    /** The manifest version as a number, its dots dropped: "5.48.2" gives 5482. */
    val bundleVersion: Int?
        get() = rnVersion.replace(".", "").toIntOrNull()

    val rnVersionNew: String
        get() = (bundleVersion ?: 0).toString()

    /** React pages (ReactActivity2) created and not yet destroyed on this session's React host. */
    @JvmField var activeScreenCount: Int = 0

    companion object {
        /** The facade of the current session; clearing it rebuilds it on the next get(). */
        @JvmField var instance: ReactApplication? = null
        @JvmField var reactInstanceManager: ReactInstanceManager? = null

        /** Routes and URLs to open once the user has logged in. */
        @JvmField var pendingRedirectUrl: String? = null
        @JvmField var redirectPath: String? = null

        @JvmStatic
        @Synchronized
        fun get(): ReactApplication {
            val session = ShopeeApplication.get().appSession
            val current = instance
            if (current != null && current.appComponent === session) {
                return current
            }
            val created = ReactApplication(session)
            instance = created
            return created
        }
    }
}
