/*
 * Exposes file and image downloading to React Native JavaScript under the name in NAME. Each call
 * first checks the caller's React tag, resolving "Screen is not on top" on a mismatch. It then
 * parses the JSON argument and answers by resolving the promise with a serialized ApiResponse, so
 * failures become error codes inside that JSON rather than promise rejections. File downloads go
 * to the downloader built by initHelper, whose callback resolves the promise later. Image
 * downloads run in the module's own coroutine scope and are cached under the activity's cache
 * directory, keyed by a hash of the URL.
 */
package com.dalveren.addon.filedownloader.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.coinanimation.impl.decodeImageInfo
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.filedownloader.FileDownloaderCallbacks
import com.dalveren.addon.filedownloader.impl.FileDownloaderImpl
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.addon.filedownloader.proto.ImageDownloadRequest
import com.dalveren.addon.filedownloader.proto.ImageDownloadResponse
import com.dalveren.app.appuser.AppFileDownloaderFactory
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule
import java.io.File
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ReactModule(name = RNFileDownloaderModule.NAME)
class RNFileDownloaderModule(
    reactContext: ReactApplicationContext,
    private val factory: FileDownloaderCallbacks.DownloadMarker,
) : ReactBaseLifecycleModule<DownloaderHelper>(reactContext) {

    /**
     * SupervisorJob keeps one failed image coroutine from cancelling the others, and the Main
     * dispatcher means promises are resolved on the main thread once the IO work returns.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @ReactMethod
    fun downloadFile(tag: Int, data: String?, promise: Promise) {
        // The wrapper can be handed to PromiseResultCallback, so the same promise can be answered
        // later and asynchronously.
        val promiseResolver = PromiseResolver<Any>(promise)
        // Calls for another React tag resolve with error 1.
        if (!isMatchingReactTag(tag)) {
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Screen is not on top")))
            return
        }

        try {
            val downloadRequest = Jsonable.fromJson(data, FileDownloadRequest::class.java)
            // A request that parses to null or lacks a url resolves with error code 3 without
            // reaching the downloader.
            if (downloadRequest == null || downloadRequest.url == null) {
                promiseResolver.promise.resolve(
                    JsonConfig.gson.toJson(
                        ApiResponse.withError<Jsonable>(
                            3, "URL is required"
                        )
                    )
                )
            } else {
                // Throwing here is caught below, so a missing activity resolves with error 1 and
                // the exception text.
                val activity = currentActivity ?: throw IllegalStateException("No current activity")
                // The false flag is passed through unchanged, and completion arrives through
                // PromiseResultCallback rather than through this method's return.
                getHelper()?.downloader?.download(
                    activity,
                    downloadRequest,
                    false,
                    PromiseResultCallback(promiseResolver))
            }
        } catch (e: Exception) {
            // Failures from parsing, and anything thrown before the downloader takes over, land
            // here; a null message becomes an empty string.
            promiseResolver.promise.resolve(
                JsonConfig.gson.toJson(ApiResponse.withError<Jsonable>(1, e.message ?: ""))
            )
        }
    }
    @ReactMethod
    fun downloadImage(tag: Int, data: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<Any>(promise)
        if (!isMatchingReactTag(tag)) {
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>("Screen is not on top")))
            return
        }

        try {
            val downloadRequest = Jsonable.fromJson(data, ImageDownloadRequest::class.java)
            // Copying url into a local val lets its non-null smart cast carry into the coroutine
            // below.
            val url = downloadRequest?.url
            if (url == null) {
                promiseResolver.promise.resolve(
                    JsonConfig.gson.toJson(
                        ApiResponse.withError<Jsonable>(
                            3, "URL is required"
                        )
                    )
                )
            } else {

                // The method returns at once, and the launched coroutine resolves the promise when
                // the image is ready or has failed.
                scope.launch {
                    try {
                        val activity = currentActivity
                            ?: throw IllegalStateException("No current activity")
                        // Disk and network work runs on the IO dispatcher, and the block's value
                        // is the response, including early answers with a null url.
                        val result = withContext(Dispatchers.IO) {
                            val downloader = getHelper()!!.downloader
                            val localdir = File(activity.cacheDir, "/camera_search")
                            // If the camera_search directory can't be made, the call still
                            // succeeds, but the response carries a null url.
                            if (!localdir.exists()) {
                                if (localdir.mkdir() || localdir.isDirectory) {
                                    localdir.mkdir()
                                } else {
                                    return@withContext ImageDownloadResponse(
                                        url = null
                                    )
                                }
                            }
                            // The file name is the MD5 of the URL bytes as 32 lowercase hex
                            // digits. BigInteger drops leading zeros, so a digest starting with
                            // byte 0x0a gives 31 digits, and padStart restores the leading 0.
                            val md = MessageDigest.getInstance("MD5")
                            val digestString = BigInteger(1, md.digest(url.toByteArray()))
                                .toString(16).padStart(32, '0')
                            val imageFile = File(localdir, digestString)
                            // An existing file counts as a cached download, so the same URL is
                            // fetched over the network only while no file with its hash exists.
                            if (imageFile.exists()) {
                                return@withContext decodeImageInfo(imageFile)
                            } else {
                                try {
                                    val source = URL(url)
                                    // Only http and https sources are fetched; any other scheme
                                    // yields a null url before the file is created.
                                    if (source.protocol != "http" && source.protocol != "https") {
                                        return@withContext ImageDownloadResponse(
                                            url = null
                                        )
                                    }
                                    imageFile.createNewFile()
                                    // use closes both streams even if the copy throws.
                                    source.openStream()
                                        .use { input ->
                                            imageFile.outputStream().use { output ->
                                                input.copyTo(output)
                                            }
                                        }
                                    return@withContext decodeImageInfo(imageFile)
                                } catch (ex: Exception) {
                                    // Deleting the partial file keeps a failed download from being
                                    // served later as a cache hit; the error itself is turned into
                                    // a null url.
                                    imageFile.delete()
                                    return@withContext ImageDownloadResponse(
                                        url = null
                                    )
                                }

                            }
                        }
                            // Every outcome of the IO block reaches this point, so a null url
                            // still arrives as successful data rather than as an error.
                            promiseResolver.promise.resolve(
                                JsonConfig.gson.toJson(
                                    ApiResponse.withData(
                                        result
                                    )
                                )
                            )

                    } catch (se: SecurityException) {
                        // SecurityException is caught before the general handler, so it reports
                        // code 2 with a "No Permission" prefix.
                        promiseResolver.promise.resolve(
                            JsonConfig.gson.toJson(
                                ApiResponse.withError<Jsonable>(
                                    2,
                                    "No Permission: ${se.message}"
                                )
                            )
                        )
                    } catch (e: Exception) {
                        // Any other failure inside the coroutine, such as a missing activity or a
                        // null helper hitting the !! above, resolves with code 1.
                        promiseResolver.promise.resolve(
                            JsonConfig.gson.toJson(ApiResponse.withError<Jsonable>(1, e.message ?: ""))
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Catches failures that happen before the coroutine starts, chiefly from parsing data.
            promiseResolver.promise.resolve(
                JsonConfig.gson.toJson(ApiResponse.withError<Jsonable>(1, e.message ?: ""))
            )
        }
    }
    override fun onHostDestroy() {
        super.onHostDestroy()
        // Cancelling the scope's jobs stops image downloads still running when the host is destroyed.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * The downloader gets permissions built for the host's context; the cast requires the injected
     * DownloadMarker to be an AppFileDownloaderFactory, and any other implementation throws
     * ClassCastException here.
     */
    override fun initHelper(host: ActivityHolder): DownloaderHelper {
        val context = host.context
        val downloader = FileDownloaderImpl(
            (factory as AppFileDownloaderFactory).permissionsFactory.create(context)
        )
        return DownloaderHelper(downloader)
    }

    override fun getName(): String = NAME

    companion object {
        /**
         * JavaScript finds the module by this name, which getName and the ReactModule annotation
         * both use.
         */
        const val NAME = "GAFileDownloader"
    }
}
