/*
 * Lazily builds the shared JS context, then registers a presenter wrapper for each requested name.
 * Setup runs once under the JsBridge lock, which also guards loadDataBinding. The context must be
 * created before native functions are registered, because registration is skipped while jsContext
 * is null. Presenters come from config["presenters"], and each one takes its "props" object.
 */
package com.dalveren.app.js

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.js.engine.HummerJsEngine
import com.dalveren.app.js.presenter.WrappedJsPresenter
import com.dalveren.app.js.presenter.wrappedpresenter.WrappedPresenter
import org.json.JSONArray
import org.json.JSONObject

class InitPresentersTask(private val config: JSONObject, private val presenterNames: JSONArray)
    : () -> Any? {
    override fun invoke(): Any? {
        synchronized(JsBridge) {
            if (JsBridge.jsContext == null) {
                try {
                    val hummerJsEngine = HummerJsEngine
                    val hummerReady = synchronized(hummerJsEngine) {
                        HummerJsEngine.isHummerReady
                    }
                    // Engine readiness is read under the engine's own lock, and initialization
                    // runs only when it is not ready.
                    if (!hummerReady) {
                        hummerJsEngine.initHermes()
                    }
                    JsBridge.jsContext = hummerJsEngine.createJsContext()
                    JsBridge.loadDataBinding()
                    JsBridge.registerNativeFunctions()
                    JsBridge.wrappedPresenters["DailyDiscoverPresenter"] = WrappedPresenter()
                } catch (e: Exception) {
                    Logger2.d(e)
                }
            }
        }
        val presenters = config.optJSONObject("presenters")
        if (presenters != null) {
            val length = presenterNames.length()
            for (i in 0 until length) {
                val presenterName = presenterNames.optString(i)
                if (presenterName != null) {
                    val config = presenters.optJSONObject(presenterName)
                    if (config != null) {
                        val props = config.optJSONObject("props")
                        // A name that is already present is replaced by a fresh wrapper.
                        JsBridge.presenters[presenterName] = WrappedJsPresenter(
                                props,
                                presenterName
                        )
                    }
                }
            }
            return Unit
        }
        // Returns Unit whenever the "presenters" object exists, even if no names matched, and null
        // otherwise.
        return null
    }
}
