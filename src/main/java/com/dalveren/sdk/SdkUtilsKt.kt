/*
 * Top-level helpers compiled into one Java class, so Java callers reach them as static methods.
 * They convert OkHttp requests, responses, headers, pins and handshakes to and from the network
 * layer's own HTTP and TCP types, add prefixed log helpers, and make reflective calls through the
 * shared FieldCache.pool, keyed by class name or method signature. Lazily filled shared state also
 * lives here: the cached SIM slot method, the single EventBus, and the global routes and
 * moduleRegistry. The rest covers push intents, directory sizes, choosing a scroll observer for a
 * resolved view, and dp/px rounding.
 */
@file:JvmName("SdkUtilsKt")

package com.dalveren.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.telephony.SubscriptionManager
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.views.scroll.ReactScrollView
import com.ixtefen.oktcp.RequestConfig
import com.ixtefen.oktcp.Result2
import com.ixtefen.tcpcore.exception.ErrorCode as TcpError
import com.google.gson.JsonObject
import com.dalveren.sdk.event.EventBus
import com.dalveren.sdk.modules.ModuleRegistry
import com.dalveren.sdk.routing.RouteFilter
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.shopeenetwork.common.Logger2
import com.dalveren.shopeenetwork.common.http.HttpCertificatePinner
import com.dalveren.shopeenetwork.common.http.Handshake2
import com.dalveren.shopeenetwork.common.http.HttpHeader
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpResponse
import com.dalveren.shopeenetwork.common.tcp.TcpError as TcpStatus
import com.dalveren.shopeenetwork.okhttp.OkHttpRequestBody
import com.dalveren.shopeenetwork.okhttp.OkHttpResponse
import com.dalveren.shopeenetwork.okhttp.RequestBodyAdapter
import com.dalveren.shopeenetwork.oktcp.WrapperOkTcpPacket
import com.dalveren.simtelephonymanager.SimSlotCompat
import com.dalveren.simtelephonymanager.reflection.FieldCache
import com.dalveren.simtelephonymanager.reflection.ReflectionEntry.ClassRef
import com.dalveren.simtelephonymanager.reflection.ReflectionEntry.MethodRef
import com.dalveren.social.instagram.CallbackAdapter
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor
import com.dalveren.sz.bizcommon.logger.AppLogger
import com.dalveren.sz.bizcommon.rn.intersection.ContainerObserver
import com.dalveren.sz.bizcommon.rn.intersection.view.FallbackObservedViewHolder
import com.dalveren.sz.bizcommon.rn.intersection.view.ObservedViewHolder
import com.dalveren.sz.bizcommon.rn.intersection.view.ViewNotFoundException
import com.dalveren.sz.bizcommon.rn.intersection.view.impl.HorizontalScrollViewHolder
import com.dalveren.sz.bizcommon.rn.intersection.view.impl.ReactScrollViewHolder
import com.dalveren.sz.bizcommon.rn.intersection.view.impl.RecyclerViewHolder
import com.dalveren.sz.bizcommon.rn.intersection.view.impl.ScrollViewHolder
import com.dalveren.sz.bizcommon.tracking.AssetJsonLoader
import com.dalveren.sz.bizcommon.tracking.UploadEventTrackingTask
import okhttp3.CertificatePinner
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.Executors

/**
 * Blocks the calling thread; the IOException comes either from buildRequest rejecting the URL or
 * from executing the call.
 */
@Throws(IOException::class)
fun OkHttpClient.getSync(url: String, urlBuilder: HttpUrl.Builder.() -> Unit): Response {
    return newCall(buildRequest(url, urlBuilder)).execute()
}

/**
 * Enqueues the same request as getSync; a malformed URL still throws here, synchronously, from
 * buildRequest before anything is enqueued.
 */
fun OkHttpClient.getAsync(
    url: String,
    urlBuilder: HttpUrl.Builder.() -> Unit,
    response: (Response) -> Unit,
    failure: (IOException) -> Unit,
) {
    newCall(buildRequest(url, urlBuilder))
        .enqueue(CallbackAdapter(failure, response))
}

@Throws(IOException::class)
fun buildRequest(url: String, urlBuilder: HttpUrl.Builder.() -> Unit): Request {
    // If HttpUrl.parse rejects the string, the safe calls short-circuit to null and the urlBuilder
    // lambda never runs.
    val newUrl = HttpUrl.parse(url)?.newBuilder()?.apply(urlBuilder)?.build()?.toString()

    // No method or body is set, so the builder's default GET is what callers get.
    return Request.Builder().url(newUrl ?: throw IOException("Url was built null.")).build()
}

// region ShopeeNetwork

fun Headers.toShopeeHeaders(): List<HttpHeader> {
    // Headers are read by index, so a name that appears twice becomes two HttpHeader entries in
    // their original order.
    return (0 until size()).map {
        HttpHeader(name(it), value(it))
    }
}

fun Request.toShopeeHttpRequest(): HttpRequest {
    return HttpRequest.Builder()
        .run {
            addHeaders(headers().toShopeeHeaders())
            url(url().toString())

            // A null body stays null rather than being wrapped.
            method(method(), body()?.let { OkHttpRequestBody(it) })

            build()
        }
}

fun Response.toShopeeHttpResponse(): OkHttpResponse {
    return OkHttpResponse(this)
}

fun HttpCertificatePinner.toOkHttpCertificatePinner(): CertificatePinner {
    return CertificatePinner.Builder().apply {
        this@toOkHttpCertificatePinner.pins.forEach { pin ->
            add(pin.pattern, pin.pin)
        }
    }.build()
}

/**
 * TLS version and cipher suite are mapped by their Java names onto OkHttp's types; both
 * certificate lists are passed as given.
 */
fun Handshake2.toOkHttpHandshake(): Handshake {
    return Handshake.get(
        TlsVersion.forJavaName(tlsVersion.javaName),
        CipherSuite.forJavaName(cipherSuite.javaName),
        peerCertificates,
        localCertificates,
    )
}

/**
 * With a non-null request, its builder keeps every setting not overwritten below; header()
 * replaces rather than appends, so a name repeated in headers ends with only its last value.
 */
fun HttpRequest.toOkHttpRequest(request: Request?): Request {
    return (request?.newBuilder() ?: Request.Builder()).run {
        headers.forEach {
            header(it.name, it.value)
        }

        method(
            method,
            requestBody?.let { RequestBodyAdapter(it) },
        )

        url(url)

        build()
    }
}


/**
 * Any parse failure is logged and turned into null, so callers cannot tell it apart from JSON that
 * parses to null.
 */
fun <T> fromJson(json: String, clazz: Class<T>): T? {
    return try {
        JsonUtils.GSON.fromJson(json, clazz)
    } catch (e: Exception) {
        AppLogger.logError(e, "GSON.fromJson exception")
        null
    }
}

/**
 * Every argument is preceded by a space, so logHttpInfo("a", 1) logs "[HTTP]  a 1", with two
 * spaces after the tag.
 */
fun Logger2.logHttpInfo(vararg message: Any?) = info("[HTTP] " + message.joinToString("") { " $it" })

fun Logger2.logHttpDebug(vararg message: Any?) = debug("[HTTP] " + message.joinToString("") { " $it" })

fun Logger2.logHttpError(vararg message: Any?) = error("[HTTP] " + message.joinToString("") { " $it" })

fun Logger2.logTcpInfo(vararg message: Any?) = info("[TCP] " + message.joinToString("") { " $it" })

fun Logger2.logTcpDebug(vararg message: Any?) = debug("[TCP] " + message.joinToString("") { " $it" })

fun Logger2.logTcpError(vararg message: Any?) = error("[TCP] " + message.joinToString("") { " $it" })

/** Joins the parts with single spaces, e.g. info("New http call", request). */
fun Logger2.debug(vararg message: Any?) = debug(message.joinToString(" "))

fun Logger2.info(vararg message: Any?) = info(message.joinToString(" "))


/**
 * A one-to-one mapping by constant name; as an exhaustive when over an enum, a new tcpcore
 * constant stops compilation until a branch is added here.
 */
fun TcpError.toTcpStatus(): TcpStatus {
    return when (this) {
        TcpError.NONE -> TcpStatus.NONE
        TcpError.TIMEOUT -> TcpStatus.TIMEOUT
        TcpError.UNKNOWN -> TcpStatus.UNKNOWN
        TcpError.UNKNOWN_HOST -> TcpStatus.UNKNOWN_HOST
        TcpError.SOCKET_ERROR -> TcpStatus.SOCKET_ERROR
        TcpError.CONNECTION_DROPPED -> TcpStatus.CONNECTION_DROPPED
        TcpError.SENDING_FAILED -> TcpStatus.SENDING_FAILED
        TcpError.CLIENT_DROP_DISCONNECT -> TcpStatus.CLIENT_DROP_DISCONNECT
    }
}

fun RequestConfig.toTcpRequest(): TcpRequest {
    return TcpRequest.TcpRequestBuilder()
        .also { builder ->
            builder.name = requestId
            // The cast throws ClassCastException for any other packet type; toTcpResponse relies
            // on the same cast.
            builder.packet = (request as WrapperOkTcpPacket).packet
            builder.timeoutMillis = timeoutMillis.toLong()
        }.let {
            TcpRequest(it)
        }
}

fun Result2.toTcpResponse(): TcpResponse {
    return TcpResponse(
        error.toTcpStatus(),
        (request as WrapperOkTcpPacket).packet,
        error == TcpError.NONE
    )
}

// endregion ShopeeNetwork

// region AppCommon

fun postTracking(key: String, params: JsonObject?, provider: AssetJsonLoader) {
    // A null params becomes an empty JsonObject before the task is handed to
    // runOnTertiaryExecutor.
    UploadEventTrackingTask(provider, key, params ?: JsonObject())
        .also { runOnTertiaryExecutor(it) }
}

typealias MethodCacheKey = String
/**
 * Holds the reflective SubscriptionManager method after its first lookup on API levels below 29,
 * so later calls skip getDeclaredMethod.
 */
private var slotIndexMethod: Method? = null
fun getSimSlotIndex(simSlotIndex: Int): Int {
    // -1 returns before any lookup and is also the result of every caught reflective failure.
    if (simSlotIndex == -1) {
        return -1
    }

    // API 29 and up use SimSlotCompat; older levels call the static SubscriptionManager method by
    // reflection: getSlotIndex from API 26, getSlotId before it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return SimSlotCompat.getSlotIndex(simSlotIndex)
    } else {
        try {
            var method = slotIndexMethod
            if (method == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    method = SubscriptionManager::class.java
                        .getDeclaredMethod("getSlotIndex", Int::class.javaPrimitiveType)
                } else {
                    method = SubscriptionManager::class.java
                        .getDeclaredMethod("getSlotId", Int::class.javaPrimitiveType)
                }
                method.apply {
                    isAccessible = true
                }
                slotIndexMethod = method
            }

            // The null target makes this a static call; a result that is not an Int also yields
            // -1.
            return method.invoke(null, simSlotIndex) as? Int ?: -1
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }

        // Reached only after one of the three caught exceptions; any other exception type
        // propagates to the caller.
        return -1
    }
}

/**
 * The class name itself is the cache key; a failed Class.forName, or an existing entry under that
 * key that is not a ClassRef, yields null.
 */
fun MethodCacheKey.loadClass(): Class<*>? {
    return try {
        (FieldCache.pool.getOrPut(this) {
            val clazz = Class.forName(this)
            ClassRef(clazz)
        } as ClassRef).clazz
    } catch (e: Exception) {
        null
    }
}

/**
 * The instance argument becomes the receiver passed to invoke, so null means a static call.
 */
fun MethodCacheKey.callStaticMethod(instance: Any?, methodName: String, vararg methodParams: Any?): Any? {
    return loadClass()?.invokeMethodOn(instance, methodName, *methodParams)
}

/**
 * getDeclaredMethod only sees methods declared on the runtime class itself, so an inherited method
 * is not found and the result is null.
 */
fun Any.callMethod(methodName: String, vararg methodParams: Any?): Any? {
    return javaClass.invokeMethodOn(this, methodName, *methodParams)
}

fun Class<*>.invokeMethodOn(instance: Any?, methodName: String, vararg methodParams: Any?): Any? {
    var result: Any? = null
    try {
        // Null arguments are skipped when building the type list but are still passed to invoke,
        // so the looked-up signature has fewer parameters than the arguments given.
        val paramTypes = methodParams
            .mapNotNull { it?.getParamType() }
            .toTypedArray()

        // canonicalName is null for anonymous and local classes, which then share keys built only
        // from the method name and types.
        val canonicalName = canonicalName ?: ""

        // Example: class a.B, method run and arguments (1, "x") give the key "a.Brun[int, class
        // java.lang.String]".
        val cacheKey = "$canonicalName$methodName${paramTypes.contentToString()}"

        // A MethodRef is stored only when the lookup succeeds; NoSuchMethodException escapes the
        // lambda and is swallowed below, giving null.
        val field = FieldCache.pool.getOrPut(cacheKey) {
            getDeclaredMethod(methodName, *paramTypes).let { MethodRef(it) }
        }

        if (field is MethodRef) {
            val declaredMethod = field.method
            // The earlier accessible flag is restored only after a normal return, since the reset
            // follows invoke inside the try.
            val isAccessible = declaredMethod.isAccessible
            declaredMethod.isAccessible = true
            result = declaredMethod.invoke(instance, *methodParams)
            declaredMethod.isAccessible = isAccessible
        }
    } catch (e: Exception) {
    }
    // null stands both for a method that returns nothing or null and for any failure; callers
    // cannot tell these apart.
    return result
}

/**
 * Boxed Int, Double, Long, Boolean and Float map to primitive classes, so only methods declared
 * with primitive parameters match them; Char, Short and Byte fall to else and map to their boxed
 * classes.
 */
fun Any.getParamType(): Class<*> {
    return when (this) {
        is Int -> Int::class.javaPrimitiveType!!
        is Double -> Double::class.javaPrimitiveType!!
        is Long -> Long::class.javaPrimitiveType!!
        is Boolean -> Boolean::class.javaPrimitiveType!!
        is Float -> Float::class.javaPrimitiveType!!
        is String -> String::class.java  // java String
        else -> javaClass
    }
}

private var eventBus: EventBus? = null
@Synchronized
fun getEventBus(): EventBus {
    if (eventBus == null) {
        eventBus = EventBus(Executors.newSingleThreadExecutor())
    }

    return eventBus!!
}

@JvmField
var routes: MutableList<RouteFilter>? = null


@JvmField
var moduleRegistry: ModuleRegistry? = null

// endregion AppCommon

// region ActivityCommon

fun createPushIntent(context: Context, activityClass: Class<out Activity>, data: JsonObject?): Intent {
    // A null data becomes an empty object, so PUSH_DATA_KEY always carries a JSON string.
    return (data ?: JsonObject())
        .let {
            Intent(context, activityClass).apply {
                putExtra("PUSH_DATA_KEY", it.toString())
                try {
                    // A missing key makes get return null and the dereference throw, and a value
                    // that cannot be read as a string can throw from asString; either way the
                    // catch leaves this extra out.
                    putExtra("dfm_dependencies", it.get("dfm_dependencies").asString)
                } catch (e: Exception) {
                }
            }
        }
}

/**
 * Recursively sums the lengths of regular files; a path that listFiles returns null for adds 0.
 * Example: files of 10 and 20 bytes plus a subdirectory holding 5 bytes give 35.
 */
fun directorySize(dir: File): Long {
    if (dir.isFile) {
        return dir.length()
    }
    val children = dir.listFiles()
    var total = 0L
    if (children != null) {
        for (child in children) {
            total += directorySize(child)
        }
    }
    return total
}

// endregion ActivityCommon

// region ScrollableContainer

fun resolveScrollObserver(
    id: Int,
    resolver: ContainerObserver.ViewResolver,
): ObservedViewHolder {
    // A ViewNotFoundException and an unsupported view type both end in a
    // FallbackObservedViewHolder for the same id and resolver, but only the unsupported type is
    // logged.
    var holder: ObservedViewHolder? = null

    try {
        val view = resolver.resolveView(id)
        holder = createScrollObserver(view)
        if (holder == null) {
            AppLogger.logError(Exception(), "IntersectionObserverModule not supported by ScrollableViewFactory: ${view.toString()}")
        }
    } catch (e: ViewNotFoundException) {
    }

    return holder ?: FallbackObservedViewHolder(null, id, resolver)
}

/**
 * ReactScrollView is a ScrollView subclass, so it must be tested before the plain ScrollView
 * branch; a null view falls to else.
 */
fun createScrollObserver(view: View?): ObservedViewHolder? {
    // order is important!
    return when (view) {
        is HorizontalScrollView -> HorizontalScrollViewHolder(view)
        is ReactScrollView -> ReactScrollViewHolder(view)
        is RecyclerView -> RecyclerViewHolder(view)
        is ScrollView -> ScrollViewHolder(view)
        else -> null
    }
}

/**
 * Writes into caller-owned arrays, so repeated checks allocate nothing; location needs at least
 * two slots. In window coordinates, a 100x50 view at (20, 300) gives (20, 300, 120, 350).
 */
fun View.getViewRect(location: IntArray, rect: Rect) {
    getLocationInWindow(location)
    rect.set(
        location[0],
        location[1],
        location[0] + width,
        location[1] + height,
    )
}

// endregion ScrollableContainer

fun dp(context: Context, value: Float): Int {
    val density = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values: 10dp at
    // density 2.75 is 27.5, plus 0.5 gives 28.
    return (value.times(density).plus(0.5f)).toInt()
}

fun px(context: Context, value: Int): Int {
    val density = context.resources.displayMetrics.density
    // The inverse of dp with the same rounding: 28px at density 2.75 is about 10.18, plus 0.5
    // truncates to 10.
    return (value.div(density).plus(0.5f)).toInt()
}

/**
 * Unlike the standard isNullOrEmpty, this also treats the literal text "null" as empty.
 */
fun String?.isNullOrEmpty(): Boolean {
    return this == null || "" == this || "null" == this
}
