/*
 * Loads the native engine libraries once and builds JS contexts that send their errors to
 * ExceptionReporter and route native calls through one shared DREBridge. initHermes guards the
 * library loading with the hummerReady flag. createJsContext creates the bridge from the first
 * context's identifier and reuses it for every later context. Calls coming back from JS land in
 * onInvoke, which looks up a handler by name in callbacks. Unknown names are reported as crashes
 * and return null.
 */
package com.dalveren.app.js.engine

import com.ixtefen.cropimage.library.Md5Util2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import com.dalveren.leego.js.core.engine.base.ICallback
import com.dalveren.leego.js.core.engine.jsc.JSCContext
import com.dalveren.leego.js.core.engine.jsc.jni.DREBridge
import com.dalveren.leego.js.core.engine.jsc.jni.DREException

object HummerJsEngine : DREBridge.InvokeCallback{

    private var hummerReady = false
    /** Whether initHermes has loaded the engine's libraries. */
    val isHummerReady: Boolean
        get() = hummerReady

    /**
     * Created by the first createJsContext call from that context's identify value. Later contexts
     * never get their own bridge.
     */
    var bridge: DREBridge? = null
    /**
     * Handlers keyed by the name JS passes to onInvoke; a handler must be put here before JS calls
     * it. It is a plain HashMap with no locking.
     */
    val callbacks = HashMap<String, ICallback>()

    fun createJsContext(): JSCContext {
        val sharedContext = JSCContext.create().apply {
            DREException.addJSContextExceptionCallback(this, ExceptionReporter)
        }
        if (bridge == null) {
            bridge = DREBridge(sharedContext.identify, this)
        }
        sharedContext.evaluateJavaScript(
                "function Recycler() {}")
        // If readAsset returns null, the context is still returned, just without the bytecode
        // definitions.
        val byteBuffer = TemplateFileUtils.readAsset("HummerDefinition_es5.hbc")
        if (byteBuffer != null) {
            sharedContext.evaluateJavaScriptBinary(byteBuffer, "HummerDefinition_es5.hbc")
        }

        return sharedContext
    }

    @Synchronized
    fun initHermes() {
        // @Synchronized together with this flag means concurrent callers load the libraries only
        // once. A failed attempt leaves the flag false, so a later call tries again.
        if (hummerReady) return
        try {
            Md5Util2.loadLibrary(ShopeeApplication.appContext, "hermes")
            Md5Util2.loadLibrary(ShopeeApplication.appContext, "hummer-hermes")

            DREException.init()
            // Reached only after both libraries and DREException.init succeed.
            hummerReady = true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * contextId and handle are not used; the name alone selects the handler.
     */
    override fun onInvoke(contextId: String, handle: Long, name: String, vararg params: Any): Any? {
        // Calls from JS are dispatched to the callback registered under the same name
        if (callbacks[name] == null) {
            val app = ShopeeApplication.get()!!
            app.appSession.crashReporter().report(java.lang.IllegalArgumentException("$name is undefined"), null)
            return null
        }

        // The whole params array is handed over as a single argument
        return callbacks[name]?.call(params)
    }
}
