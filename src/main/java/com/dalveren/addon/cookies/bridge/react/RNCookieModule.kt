/*
 * Exposes a cookie store to React Native JavaScript through two promise methods, getCookies and
 * setCookie. Each one resolves its promise with a JSON string and never rejects it, so callers
 * learn of failures only from the payload. Cookie work runs through ThreadUtils.execute, and the
 * promise is resolved from inside that task. Both methods cast the injected provider to
 * CookieManagerImpl to reach its cookieHandler. A provider of any other type makes the cast throw
 * inside the task, before any resolve call.
 */
package com.dalveren.addon.cookies.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.common.StatusPayload
import com.dalveren.addon.cookies.CookieProvider
import com.dalveren.addon.cookies.impl.CookieManagerImpl
import com.dalveren.addon.cookies.proto.CookieParams
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.util.CrashReporter
import com.dalveren.cookiesmanager.CookieManagers
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.ThreadUtils
import java.net.URI
import java.util.regex.Pattern

@ReactModule(name = RNCookieModule.NAME)
class RNCookieModule(reactContext: ReactApplicationContext, private val provider: CookieProvider) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * JavaScript looks the module up by this name; the annotation and getName both use this
         * constant, so they stay in step.
         */
        const val NAME = "GACookies"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getCookies(url: String?, promise: Promise) {
        val resolver = PromiseResolver<Any>(promise)
        // A null url resolves at once with an empty object "{}" and does not touch the cookie
        // store.
        if (url == null) {
            resolver.promise.resolve(JsonConfig.gson.toJson(JsonObject()))
            return
        }
        ThreadUtils.execute(Runnable {
            // Requires provider to be a CookieManagerImpl for access to its cookieHandler.
            val cookieProvider = provider as CookieManagerImpl
            CsrfTokenUtil.refresh(true)
            val cookies = JsonObject()
            try {
                val uri = URI(url)
                // The map passed in stands for empty request headers. The "Cookie" entry is null
                // when nothing matches the URI, and the loop is then skipped.
                val cookieHeaders = cookieProvider.cookieHandler.get(uri, HashMap<String, List<String>>())["Cookie"]
                // The "Cookie" header holds "name=value" pairs separated by ';'
                val pairs = cookieHeaders?.firstOrNull()?.split(';')
                if (pairs != null) {
                    for (pair in pairs) {
                        // The limit of 2 keeps '=' inside values, so "a=b=c" gives name "a" and
                        // value "b=c". Names are trimmed to drop the space after each ';', but
                        // values are not trimmed. A pair without '=' is skipped, and a repeated
                        // name keeps its last value.
                        val parts = pair.split(Pattern.compile("="), 2)
                        if (parts.size > 1) {
                            cookies.addProperty(parts[0].trim(), parts[1])
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors are reported, and the pairs collected before the failure are still
                // resolved.
                CrashReporter.instance.report(e, null)
                ApmManager.getInstance().reportException(e)
            }
            resolver.promise.resolve(JsonConfig.gson.toJson(cookies))
        })
    }

    @ReactMethod
    fun setCookie(url: String?, cookies: String?, promise: Promise) {
        val resolver = PromiseResolver<Any>(promise)
        try {
            // Malformed JSON throws and is caught by the outer catch; a null or empty string
            // yields null here and takes the else branch.
            val ret = JsonUtils.gson.fromJson(cookies, CookieParams::class.java)
            if (url != null && ret != null) {
                ThreadUtils.execute(Runnable {
                    val cookieProvider = provider as CookieManagerImpl
                    // 1: cookie stored, 2: cookie rejected by the validator, 0: otherwise
                    var status = 0
                    try {
                        val cookieString: String = ret.cookieString
                        // CookieManagers.useFacade chooses which validator judges the raw cookie
                        // string.
                        val valid = if (CookieManagers.useFacade) {
                            CookieManagers.facade.isValidCookie(cookieString)
                        } else {
                            CookieManagers.fallbackManager.isValidCookie(cookieString)
                        }
                        if (!valid) {
                            status = 2
                        } else {
                            // The cookie is passed to the handler as if it were a Set-cookie
                            // response header for the URL.
                            val headers = hashMapOf<String, List<String>>("Set-cookie" to arrayListOf(ret.cookieString))
                            cookieProvider.cookieHandler.put(URI(url), headers)
                            status = 1
                        }
                    } catch (e: Exception) {
                        // Status becomes 1 only after put returns, so a bad URI or a failing put
                        // leaves 0.
                        CrashReporter.instance.report(e, null)
                        ApmManager.getInstance().reportException(e)
                    }
                    resolver.promise.resolve(JsonConfig.gson.toJson(StatusPayload(status)))
                })
            } else {
                // A null url or unparsable params resolve 0 synchronously, without starting a
                // task.
                resolver.promise.resolve(JsonConfig.gson.toJson(StatusPayload(0)))
            }
        } catch (e: Exception) {
            resolver.promise.resolve(JsonConfig.gson.toJson(StatusPayload(0)))
        }
    }
}
