package com.dalveren.addon.cookies.impl

import com.dalveren.addon.cookies.CookieProvider
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.network.ForwardingCookieHandler
import java.net.CookieHandler

/**
 * The cookies of React pages: React Native's cookie handler, which keeps them in the system's web
 * view cookie store, so web pages and React network calls share them.
 */
open class CookieManagerImpl(context: ReactContext) : CookieProvider {
    override val cookieHandler: CookieHandler = ForwardingCookieHandler(context)
}
