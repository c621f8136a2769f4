/*
 * Fetches resource configs for lists of resource ids and records a status for each id in
 * resourceStatus. requestConfig marks the ids as requesting and posts them as a JSON body. A
 * parsed response updates the statuses and goes to the request's callback. A null result, a parse
 * failure or a network error goes to retryRequest instead. retryRequest waits on the main looper,
 * then re-sends if a connection exists or marks the request as waiting for the network; once the
 * retry limit is reached, it marks every unfinished id failed and reports an error.
 */
package com.dalveren.sz.mediasdk.function.resource

import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.sz.mediasdk.function.resource.bean.SSZResourceConfig
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.mediautils.network.ApiResponse
import com.dalveren.sz.mediasdk.mediautils.network.ResultCallback
import com.dalveren.sz.mediasdk.mediautils.network.NetworkRequest
import com.dalveren.sz.mediasdk.mediautils.network.SSZNetWorkResult
import com.dalveren.sz.mediasdk.mediautils.network.upload.UploadUrlConfig
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils
import java.util.concurrent.CopyOnWriteArrayList

object ResourceHelper {

    /**
     * Maps a resource id to one of the STATUS_ constants; an id with no entry has never been
     * requested. requestConfig resets every id it sends to requesting, even an id that is already
     * finished.
     */
    val resourceStatus = HashMap<Int, Int>()

    /**
     * Built once, on first use, from the country domain and environment suffix, so later changes
     * to either are not picked up.
     */
    private val sUrl by lazy {
        val countryDomain = UploadUrlConfig.getCountryDomain()
        val envSuffix = UploadUrlConfig.getEnvSuffix()
        "https://msdk.$envSuffix$countryDomain/api/v1/resource/file/model/list"
    }

    /**
     * Delayed retries are posted here, so a re-sent request starts on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Requests are removed from this list on success and when the retry limit is hit; a request
     * that is waiting for the network stays in it.
     */
    val mRequestList: CopyOnWriteArrayList<ResourceRequest> by lazy {
        CopyOnWriteArrayList<ResourceRequest>()
    }

    /**
     * With a limit of 3, a request is sent at most four times: the first call plus three retries,
     * each after a 3 s delay. The fourth failure reports an error without waiting.
     */
    private const val RETRY_MAX_TIMES = 3
    private const val RETRY_TIME_MILLIS = 3 * 1000L

    // Per-resource request state
    private const val STATUS_REQUESTING = 1
    private const val STATUS_FINISHED = 2
    private const val STATUS_FAILED = 3

    /**
     * Runs on the first access to ResourceHelper; the contains check stops
     * ResourceNetworkListener.INSTANCE from being added twice to the shared listener list.
     */
    init {
        // The connectivity receiver is registered only once, when the first listener is added
        val listeners = NetworkUtils.listeners
        if (listeners.isEmpty()) {
            val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            MediaSDKSupportLibrary.get().applicationContext.registerReceiver(NetworkUtils.networkReceiver, filter)
        }
        if (!listeners.contains(ResourceNetworkListener.INSTANCE)) {
            listeners.add(ResourceNetworkListener.INSTANCE)
        }
    }

    /**
     * Example: take ids [5, 7], where 5 is already finished, and a config whose resourceInfo has a
     * value only for 9. Id 5 is left alone and 7 becomes failed. A null config marks every
     * unfinished id failed.
     */
    private fun updateResourceStatus(resourceIds: List<Int>, resourceConfig: SSZResourceConfig?) {
        resourceIds.forEach { resId ->
            val currentStatus = resourceStatus[resId]
            if (currentStatus == STATUS_FINISHED) {
                return@forEach
            }

            resourceStatus[resId] = resourceConfig?.resourceInfo?.get(resId)?.let {
                STATUS_FINISHED
            } ?: STATUS_FAILED

        }
    }

    fun requestConfig(request: ResourceRequest) {
        val resourceIds = request.resourceIds
        val builder = NetworkRequest.Builder()
        val bodyObject = HashMap<String, Any>()
        resourceIds.forEach { resId ->
            resourceStatus[resId] = STATUS_REQUESTING
        }
        // Cleared on every send, so a request re-sent after the network returns is no longer
        // flagged as waiting.
        request.waitingForNetwork = false
        bodyObject["types"] = resourceIds
        bodyObject["sdk_version"] = "SDK_VERSION"
        builder.setUrl(sUrl)
        builder.requestType = 3
        builder.bodyObject = bodyObject
        builder.jsonBody = true
        builder.method = "post"
        builder.callback = object : ResultCallback<SSZNetWorkResult> {
            override fun onSuccess(data: SSZNetWorkResult?, enqueue: String?): Boolean {
                val result = data as SSZNetWorkResult?
                if (result == null) {
                    MediaUtils.logInfo(
                        "SSZResourceHelper",
                        "requestResourceConfig onSuccess but result is null. resourceIds:$resourceIds"
                    )
                    retryRequest(request, RETRY_TIME_MILLIS)
                } else {
                    try {
                        val response = GsonUtil.gson.fromJson<ApiResponse<SSZResourceConfig>>(
                            result.responseString,
                            object : TypeToken<ApiResponse<SSZResourceConfig>>() {}.type
                        )
                        // A response whose data is null still takes this path: the callback
                        // receives null and every unfinished id becomes failed.
                        response?.let {
                            val resourceConfig = it.data as SSZResourceConfig?
                            updateResourceStatus(resourceIds, resourceConfig)
                            request.callback?.onSuccess(resourceConfig, "from_network")
                            MediaUtils.logInfo(
                                "SSZResourceHelper",
                                "requestResourceConfig onSuccess!! resourceIds:$resourceIds"
                            )
                            mRequestList.remove(request)
                            // Only the success path returns true; every path that schedules a
                            // retry falls through to return false.
                            return true
                        } ?: kotlin.run {
                            MediaUtils.logInfo(
                                "SSZResourceHelper",
                                "requestResourceConfig onSuccess but response is null. resourceIds:$resourceIds"
                            )
                            retryRequest(request, RETRY_TIME_MILLIS)
                        }

                    } catch (throwable: Throwable) {
                        // Anything thrown in the try block, including from the caller's onSuccess,
                        // is logged and sent to retry.
                        throwable.printStackTrace()
                        MediaUtils.logInfo(
                            "SSZResourceHelper",
                            "requestResourceConfig onSuccess but catch exception! resourceIds:$resourceIds, msg:${throwable.message}"
                        )
                        retryRequest(request, RETRY_TIME_MILLIS)
                    }
                }
                return false
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                retryRequest(request, RETRY_TIME_MILLIS)
            }

        }
        builder.build3().execute()
    }

    fun retryRequest(request: ResourceRequest, delayTimeMillis: Long) {
        // The limit is checked before any delay, so an exhausted request fails at once; ids that
        // are already finished keep that status.
        if (request.retryCount >= RETRY_MAX_TIMES) {
            request.resourceIds.forEach { resId ->
                val status = resourceStatus[resId]
                if (status != STATUS_FINISHED) {
                    resourceStatus[resId] = STATUS_FAILED
                }
            }
            MediaUtils.logInfo("SSZResourceHelper", "retryRequest meets max retry times!")
            // The same code and message are reported whatever caused the last failure.
            request.callback?.onError(-1, "result is null")
            mRequestList.remove(request)
            return
        }

        if (delayTimeMillis > 0) {
            // The delayed call re-enters with a delay of 0, so the limit and connectivity are
            // checked again when it fires.
            mainHandler.postDelayed(
                {
                    retryRequest(request, 0)
                },
                delayTimeMillis
            )
            return
        }

        // Without a connection the request waits for the network listener to resume it
        if (NetworkUtils.isNetworkAvailable()) {
            // retryCount grows only when a request is actually re-sent; time spent waiting for a
            // connection does not use up retries.
            request.retryCount += 1
            requestConfig(request)
        } else {
            request.waitingForNetwork = true
        }
    }
}
