/*
 * Sends component endpoint requests for the native home page and turns their responses into
 * ComponentUpdateListener calls. requestWithParams builds a LoadDataEndpoint from raw JSON
 * configuration and hands it to requestEndpoint. requestEndpoint validates the URL and method,
 * starts a performance trace, issues a GET or a JSON POST through the homepage API and subscribes
 * the two nested consumers. Network work runs on RxJava's io scheduler, while network responses
 * and errors reach the listener on one shared single-thread executor, so they are delivered one at
 * a time.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.network.http.api.HomepageApi
import com.dalveren.app.tracking.performance.PerformanceTrace
import com.dalveren.app.ui.home.native_home.perf.HomePerfTracker
import com.dalveren.app.ui.home.native_home.service.data.Endpoint2
import com.dalveren.app.ui.home.native_home.service.data.LoadDataEndpoint
import com.dalveren.app.util.DisposableHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * 首页组件节点请求服务。
 *
 * 单例模式，管理：
 * - 组件节点（Endpoint）的 GET / POST 请求
 * - 请求订阅管理
 * - 禁区（Forbidden Zone）存储的获取
 *
 * @see HomeDataSubscriber 主请求结果处理
 */
class NativeHomeApiService private constructor() {

    /**
     * These values are initialized with the class, so the application session must be ready on
     * first access; the homepage API and forbidden-zone store are fetched from it once and reused.
     */
    companion object {
        val instance = NativeHomeApiService()
        /**
         * Its single thread serializes the delivery of all endpoint results.
         */
        val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        val nativeHomePageApi: HomepageApi = ShopeeApplication.get().appSession.homepageApi()
        private val forbiddenZoneStore: ForbiddenZoneStore = ShopeeApplication.get().appSession.forbiddenZoneStore()
        var refreshFuture: Future<*>? = null
        /**
         * Every endpoint subscription is added to this holder.
         */
        val subscriptionManager = DisposableHolder()
    }

    fun getNativeHomePageApi() = nativeHomePageApi

    fun getForbiddenZoneStore() = forbiddenZoneStore
    /**
     * 请求指定端点的数据。
     *
     * 统一处理 GET 和 POST 请求。
     *
     * @param endpoint 组件节点配置对象
     * @param listener 异步回调监听器，成功或失败时调用
     *
     * 副作用：
     * - 发起 HTTP 请求到指定 API
     * - 记录性能追踪
     * - 通过 listener 异步回调结果
     *
     * 错误处理：
     * - URL 为空 → 调用 listener.onResult(null, error)
     * - 请求方法非法 → 调用 listener.onResult(null, error)
     * - HTTP 错误 → 自动捕获并通过 listener 返回
     *
     * @see ComponentUpdateListener
     * @see HomePerfTracker
     */
    fun requestEndpoint(endpoint: Endpoint2, listener: ComponentUpdateListener) {
        val url = endpoint.buildUrl()
        val method = endpoint.requestMethod()
        val body = endpoint.requestBody()

        // Both validation failures call the listener synchronously on the caller's thread and
        // start no trace or request.
        if (url.isEmpty()) {
            listener.onResult(null, Throwable("endpoint is empty"))
            return
        }

        // The check is case-sensitive: only exactly "GET" or "POST" passes, so "get" is rejected.
        if (method.isEmpty() || (method != "GET" && method != "POST")) {
            listener.onResult(null, Throwable("endpoint request method error"))
            return
        }
        val tracker = HomePerfTracker(url, null)
        val startEvent = PerformanceTrace.Builder(url).enableLogging().setTag("NativeHome").build()
        startEvent.start()
        tracker.trace = startEvent
        // GET sends no body; POST sends the endpoint's body string as UTF-8 JSON.
        val request: Observable<ResponseBody> = if (method == "GET") {
            nativeHomePageApi.getUrl(url)
        } else {
            nativeHomePageApi.postUrl(
                url,
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    body
                )
            )
        }
        val subscription: Disposable = request
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(executor))
            .subscribe(
                ApiResponseConsumer<Any>(tracker, listener),
                ApiErrorConsumer<Any>(tracker, listener)
            )
        subscriptionManager.add(subscription)
    }

    /**
     * 使用参数请求端点数据，支持动态参数拼接。
     *
     * 从 endpoint 配置中提取 URL、方法、请求体和参数列表，
     * 然后合并额外参数发起请求。
     *
     * @param endpoint 原始 endpoint 配置数据
     * @param autoLoadParams 额外的参数列表
     * @param listener 异步回调监听器
     *
     * 参数处理：
     * - 从 endpoint.path 获取 URL
     * - 从 endpoint.method 获取请求方法
     * - 从 endpoint.body 构建请求体（JSON）
     * - 合并 endpoint.params 和 autoLoadParams
     *
     * @see requestEndpoint 处理逻辑相同
     * @see LoadDataEndpoint 内部使用的 Endpoint 实现
     */
    fun requestWithParams(
        endpoint: JSONObject,
        autoLoadParams: List<String>,
        listener: ComponentUpdateListener
    ) {
        // A missing path or method becomes an empty string, which requestEndpoint then rejects; a
        // missing body is sent as "{}".
        val url = endpoint.optString("path")
        val method = endpoint.optString("method")
        val body = endpoint.optJSONObject("body") ?: JSONObject()
        val params = mutableListOf<String>()
        endpoint.optJSONArray("params")?.let {
            val count = it.length()
            for (index in 0 until count) {
                params.add(it.optString(index))
            }
        }
        // Configured params come first, then autoLoadParams; for example, params ["a"] plus ["b"]
        // gives ["a", "b"].
        params.addAll(autoLoadParams)
        requestEndpoint(LoadDataEndpoint(url, params, body.toString(), method), listener)
    }

    /**
     * Prefers an object under "data". An array under "data" is wrapped as {"data": [...]} so the
     * listener always receives an object, and anything else, including a null body, is reported as
     * "No data". tracker.onSuccess runs before parsing, and a non-JSON body makes JSONObject
     * throw, which RxJava routes to the error consumer.
     */
    class ApiResponseConsumer<T>(private val tracker: HomePerfTracker, private var mCallback: ComponentUpdateListener) : Consumer<ResponseBody?> {
        override fun accept(t: ResponseBody?) {
            tracker.onSuccess()
            if (t != null) {
                // The body is read into a string once, and both parses below use that string.
                val response = t.string()
                if (response != null) {
                    val data = JSONObject(response).optJSONObject("data")
                    if (data != null) {
                        mCallback.onResult(data, null)
                        return
                    }
                    val dataArray = JSONObject(response).optJSONArray("data")
                    if (dataArray != null) {
                        val wrapped = JSONObject()
                        wrapped.put("data", dataArray)
                        mCallback.onResult(wrapped, null)
                        return
                    }
                }
            }
            mCallback.onResult(null, Throwable("No data"))
        }
    }

    /**
     * Prints the stack trace and forwards the throwable with null data; a null throwable only
     * records the failure on the tracker.
     */
    class ApiErrorConsumer<T>(private val tracker: HomePerfTracker, private val mCallback: ComponentUpdateListener) : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            tracker.onFailure()
            if (t != null) {
                t.printStackTrace()
                mCallback.onResult(null, t)
            }
        }
    }
}
