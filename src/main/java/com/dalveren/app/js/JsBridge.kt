/*
 * Holds the single JS context, the presenter registries and a one-thread executor that serializes
 * all script work. Native callbacks and global values are pushed into the context through
 * runOnJsThread, which runs inline on the executor's thread and otherwise submits the block. Every
 * registration needs jsContext set first, so registerNativeFunctions must follow context creation.
 * loadDataBinding evaluates a template binary into that context.
 */
package com.dalveren.app.js

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.js.engine.HummerJsEngine
import com.dalveren.app.js.presenter.BasePresenter
import com.dalveren.app.js.presenter.JsPresenter
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.template.TemplateLoader
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.leego.js.core.engine.base.ICallback
import com.dalveren.leego.js.core.engine.jsc.JSCContext
import unnamed.JsBridgeFunction
import unnamed.NativeJsBridge
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * 提供给js调用的函数都在这里注册
 */
object JsBridge {
    /**
     * Presenters keyed by name; DispatchEventTask broadcasts to all entries or looks up one.
     */
    val presenters = ConcurrentHashMap<String, JsPresenter>()
    val wrappedPresenters = ConcurrentHashMap<String, BasePresenter>()
    /**
     * Stays null until setup succeeds; registration, globals and evaluation do nothing while it is
     * null.
     */
    var jsContext: JSCContext? = null
    /**
     * With one thread, script evaluations never overlap, and that thread's name is what
     * runOnJsThread checks.
     */
    val jsExecutor: ExecutorService = Executors.newSingleThreadScheduledExecutor(
            JsThreadFactory
    )

    fun registerNativeFunctions() {
        registerCallback("nativeCurrentTimeMillis", NativeFunctionCallback.CURRENT_TIME_MILLIS)
        registerCallback("nativeGetStatusBarHeight", NativeFunctionCallback.STATUS_BAR_HEIGHT)
        registerCallback("nativePixelsToDp", NativeFunctionCallback.PIXELS_TO_DP)
        registerCallback("nativeGetHomeLayoutId", NativeFunctionCallback.HOME_LAYOUT_ID)
        registerCallback("nativeGetHomeLayoutType", NativeFunctionCallback.HOME_LAYOUT_TYPE)
        registerCallback("nativeGetHomeLayoutTrackId", NativeFunctionCallback.HOME_LAYOUT_TRACK_ID)
        // Dotted keys become plain JS assignments such as NativeUtil.screenWidth = 411, so the
        // parent object must already exist in the context.
        setGlobalValue("NativeUtil.screenWidth", ScreenSize.pxToDp(AppKitTools.getScreenWidth()))
        setGlobalValue("NativeUtil.countryCode", "AR")
        setGlobalValue("NativeUtil.statusBarSize.height", ScreenSize.pxToDp(ThemeManager.getInstance().getStatusBarHeight(ShopeeApplication.get())))
        val currencySymbol = BSCurrencyHelper.getCurrencySymbol("ARS")
        setGlobalValue("NativeUtil.currencyPriceHelper.currencySymbol", currencySymbol)
        registerCallback("NativeUtil.currencyPriceHelper.formatPrice", NativeJsBridge.formatCurrency)
        registerCallback("NativeUtil.currencyPriceHelper.formatPriceWithPrecision", JsBridgeFunction.arsEnabled)
        registerCallback("NativeUtil.currencyPriceHelper._isNetworkReachable", JsBridgeFunction.permissionCheck)
        registerCallback("NativeUtil.currencyPriceHelper._hasLocationPermission", JsBridgeFunction.networkStatus)
        registerCallback("NativeUtil.userInfoHelper.getLanguageCode", NativeJsBridge.getDeviceToken)
        registerCallback("NativeUtil.userInfoHelper._isLoggedIn", JsBridgeFunction.loginStatus)
        registerCallback("NativeUtil.userInfoHelper.getAddressAndLocation", NativeJsBridge.getLocationInfo)
        registerCallback("NativeUtilModule.localize", NativeJsBridge.getFormattedString)
        registerCallback("debugLog", JsBridgeFunction.debugLog)
        registerCallback("NativeUtil.configHelper.valueForFT", JsBridgeFunction.stringCheck)
    }

    /**
     * Each callback reads device or layout values at the moment JS calls it, so results reflect
     * current state rather than the state at registration time.
     */
    private enum class NativeFunctionCallback : ICallback {
        CURRENT_TIME_MILLIS {
            override fun call(params: Array<Any?>): Any? {
                return System.currentTimeMillis()
            }
        },
        STATUS_BAR_HEIGHT {
            override fun call(params: Array<Any?>): Any? {
                return ThemeManager.getInstance().getStatusBarHeight(ShopeeApplication.get())
            }
        },
        PIXELS_TO_DP {
            override fun call(objects: Array<Any?>): Any? {
                val value: Any?
                var result = 0
                // Expects exactly one wrapped number; with bad arguments the result stays 0.
                if (!isInvalidArgs(objects, 1)) {
                    value = getArrayParam(objects)[0]
                    val dp = value as Double
                    // densityDpi divided by 160 gives the scale: at 480 dpi it is 3.0, so 300.0
                    // becomes 100. The cast throws if JS sent anything other than a Double.
                    val density = (ShopeeApplication.get().resources.displayMetrics.densityDpi.toFloat() / 160).toDouble()
                    result = (dp / density).toInt()
                }
                return result
            }
        },
        HOME_LAYOUT_ID {
            override fun call(params: Array<Any?>): Any? {
                return DSLDataLoader.layoutId
            }
        },
        HOME_LAYOUT_TYPE {
            override fun call(params: Array<Any?>): Any? {
                return DSLDataLoader.layoutType
            }
        },
        HOME_LAYOUT_TRACK_ID {
            override fun call(objects: Array<Any?>): Any? {
                return DSLDataLoader.trackId
            }
        }
    }

    // JS passes its arguments wrapped in a single array as the first parameter
    fun isInvalidArgs(param: Array<Any?>, length: Int): Boolean {
        // Example: [[5.0]] with length 1 is valid, while [], [5.0] and [[1.0, 2.0]] are invalid.
        return param.size == 0 || param[0] !is Array<*> || (param[0] as Array<*>).size != length
    }

    fun getArrayParam(param: Array<Any?>): Array<*> {
        return param[0] as Array<*>
    }

    /**
     * Stores the callback in the engine's name-keyed table on the JS thread. A later registration
     * under the same name replaces the earlier one, and empty names are ignored.
     */
    fun registerCallback(name: String, callback: ICallback) {
        if (jsContext != null) {
            runOnJsThread {
                if (!TextUtils.isEmpty(name)) {
                    HummerJsEngine.callbacks[name] = callback
                }
                Unit
            }
        }
    }

    /**
     * Strings are wrapped in single quotes and other values use their toString form, giving for
     * example NativeUtil.countryCode = 'AR'.
     */
    fun setGlobalValue(key: String, value: Any) {
        val context = jsContext
        if (context != null) {
            runOnJsThread {
                if (!TextUtils.isEmpty(key)) {
                    if (value is String) {
                        context.evaluateJavaScript("$key = '$value'")
                    } else {
                        context.evaluateJavaScript("$key = $value")
                    }
                }
                Unit
            }
        }
    }

    /**
     * Called from another thread, this returns the Future from the executor rather than the script
     * value; on the JS thread it returns the value directly.
     */
    fun evaluateScript(script: String?): Any? {
        return runOnJsThread {
            if (script != null && jsContext != null) {
                return@runOnJsThread jsContext!!.evaluateJavaScript(script)
            }
            return@runOnJsThread null
        }
    }

    private object JsThreadFactory : ThreadFactory {
        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable).also {
                it.name = "JSBinder"
            }
        }
    }

    /**
     * Running inline when already on the JS thread keeps nested calls in order instead of queueing
     * them behind the current task; other callers receive the submitted Future.
     */
    fun runOnJsThread(runnable: () -> Any?): Any? {
        return if (Thread.currentThread().name == "JSBinder") {
            runnable()
        } else {
            jsExecutor.submit(runnable)
        }
    }

    /**
     * Locks the JsBridge object, the same monitor InitPresentersTask holds, so calling it from
     * that block re-enters the lock. A missing template, or one that is not a byte array, simply
     * returns.
     */
    @Synchronized
    fun loadDataBinding() {
        try {
            val bytes = TemplateLoader.loadTemplate(1, "DataBinding") as? ByteArray
                    ?: return

            jsContext?.evaluateJavaScriptBinary(bytes, "DataBinding")
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
