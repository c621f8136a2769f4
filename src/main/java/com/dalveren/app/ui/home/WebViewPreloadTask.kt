/*
 * A thread-pool task that forces the platform WebView factory to load its provider class through
 * reflection. It always returns null, and it reports success or failure only through logs.
 */
package com.dalveren.app.ui.home

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.threadpool.TaskBody
import java.lang.reflect.Method

class WebViewPreloadTask<T>(val holder: HomeHolder) : TaskBody<Any> {

    /**
     * Loads the WebView provider class ahead of time through reflection.
     */
    override fun onDoTask(): Any? {
        Logger.info("syp preloadwebviewso onDoTask method is run")
        try {
            Logger.debug("syp preloadwebviewso loadWebviewSo method is run")
            val clazz = Class.forName("android.webkit.WebViewFactory")
            val constructor = clazz.getDeclaredConstructor()
            if (!constructor.isAccessible) {
                constructor.isAccessible = true
            }

            val webViewFactory = constructor.newInstance()
            var getProviderClass: Method? = null
            // Uses the first declared method whose name matches getProviderClass, ignoring case.
            // If none matches, the invoke below is skipped, but the success line is still logged.
            for (method in clazz.declaredMethods) {
                if (method.name.equals("getProviderClass", true)) {
                    getProviderClass = method
                    break
                }
            }

            getProviderClass?.let {
                if (!it.isAccessible) {
                    it.isAccessible = true
                }
            }

            getProviderClass?.invoke(webViewFactory)
            Logger.debug("syp webview chromuim so load")
        } catch (e: Exception) {
            Logger.debug("syp webview chromuim so load failed")
            SploggerHelper.logError(e)
        }
        return null
    }

}
