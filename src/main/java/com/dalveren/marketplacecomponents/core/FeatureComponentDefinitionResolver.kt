/*
 * Decides whether a component's definition zip must be downloaded and, if so, fetches it and
 * installs it into the store. downloadComponent gets remote metadata from the subclass and the
 * stored last-modified time at the same time, compares them, and on a mismatch picks a
 * density-specific zip URL for download. download runs on the IO dispatcher, suspends on the
 * network call through fetchResponse and DownloadCallback, and streams the body as a zip into
 * fcContext.store with the remote timestamp. Every path reads fcContext, so it must be assigned
 * first.
 */
package com.dalveren.marketplacecomponents.core

import android.net.Uri
import com.ixtefen.reactpush.PixelDensity
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpResponse2
import com.dalveren.shopeenetwork.common.http.ResponseBody2 as ResponseBody
import java.io.BufferedInputStream
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okio.BufferedSource

abstract class FeatureComponentDefinitionResolver {
    /**
     * Accessing this before assignment throws UninitializedPropertyAccessException, which would
     * happen inside any download or timestamp lookup.
     */
    lateinit var fcContext: FeatureComponentContext

    sealed class DownloadResult {
        object Success : DownloadResult()
        object UpToDate : DownloadResult()
        object NotFound : DownloadResult()
        class Failure(val exception: Throwable) : DownloadResult()
    }

    /**
     * A null lastModified still triggers a download whenever a stored timestamp exists, because
     * null never equals it.
     */
    class ZipUrlInfo(val baseComponentZipUrl: String, val lastModified: Long?)

    /**
     * Returning null makes downloadComponent report NotFound without touching the network.
     */
    abstract suspend fun fetchComponentMeta(
        componentId: String,
        componentType: RenderType
    ): ZipUrlInfo?

    suspend fun getLastModifiedTime(componentId: String, componentType: RenderType): Long? =
        when (componentType) {
            RenderType.NATIVE ->
                fcContext.store.getNativeComponentDefinition(componentId)?.metadata?.lastModifiedTime

            RenderType.RN ->
                fcContext.store.getRNComponentDefinition(componentId)?.metadata?.lastModifiedTime
        }

    suspend fun downloadComponent(
        componentId: String,
        componentType: RenderType,
        forceRefresh: Boolean = false
    ): DownloadResult = coroutineScope {
        // Both lookups run concurrently inside coroutineScope, so an exception in either cancels
        // the other and propagates to the caller instead of becoming a Failure.
        val asyncResult = async {
            fetchComponentMeta(
                componentId = componentId,
                componentType = componentType
            )
        }

        val asyncLastModified = async {
            if (forceRefresh) null else {
                getLastModifiedTime(
                    componentId = componentId,
                    componentType = componentType
                )
            }
        }

        val zipUrlInfo = asyncResult.await()

        val lastModifiedTime = asyncLastModified.await()

        // Example: a stored time of 1000 and a remote time of 1000 give UpToDate, while a remote
        // time of 2000 (or forceRefresh, which leaves the stored time null) leads to a download.
        if (zipUrlInfo == null) DownloadResult.NotFound
        else if (lastModifiedTime == null || zipUrlInfo.lastModified != lastModifiedTime) {
            val lastModified = zipUrlInfo.lastModified
            val density = fcContext.context.resources.displayMetrics.density
            download(
                componentId = componentId,
                // Pick the zip variant matching the screen density; unknown densities use the 3x one
                url = when (PixelDensity.resourceSuffix(density)) {
                    "1x" -> zipUrlInfo.baseComponentZipUrl
                    "2x" -> zipUrlInfo.baseComponentZipUrl.withDensitySuffix("-2x")
                    "1.5x" -> zipUrlInfo.baseComponentZipUrl.withDensitySuffix("-1.5x")
                    else -> zipUrlInfo.baseComponentZipUrl.withDensitySuffix("-3x")
                },
                lastModified = lastModified
            )
        } else DownloadResult.UpToDate
    }

    /** Inserts [suffix] into the URL's path just before the file extension. */
    fun String.withDensitySuffix(suffix: String): String {
        if (suffix.isBlank()) return this

        val uri = Uri.parse(this)
        val path = uri.path ?: return this
        val pathWithoutExtension = path.substringBeforeLast('.', path)
        // A path like ".zip" leaves nothing before the dot, so the URL is returned unchanged.
        if (pathWithoutExtension.isBlank()) return this
        val oldExtension = path.substringAfterLast('.', "")
        return uri.buildUpon().path(buildString {
            append(pathWithoutExtension)
            append(suffix)
            if (oldExtension.isNotBlank()) {
                append(".$oldExtension")
            }
        }).toString()
    }

    suspend fun download(
        componentId: String,
        url: String,
        lastModified: Long?
    ): DownloadResult = withContext(Dispatchers.IO) {
        val response: HttpResponse2
        try {
            // Transport errors delivered through DownloadCallback arrive here as thrown exceptions
            // and are returned as Failure.
            response = fetchResponse(url)
        } catch (t: Throwable) {
            return@withContext DownloadResult.Failure(t)
        }

        if (!response.success) {
            // Reading the body for the log message consumes it; this path returns right after, so
            // the store is never touched.
            val message = "Failed to download component definition zip file for component '$componentId'" +
                ".\n\tresponse=${response.body?.string()}"
            Logger2.logWarning(
                "FEATURE_COMPONENTS",
                message
            )
            return@withContext DownloadResult.Failure(IllegalStateException(message))
        }

        val body: ResponseBody? = response.body
        val bufferedSource: BufferedSource? = body?.source()
        val zipInputStream: InputStream? = bufferedSource?.inputStream()

        // A missing body or source yields Failure without calling the store.
        if (zipInputStream == null) {
            val ex = IllegalStateException(
                "Invalid component definition file for component '$componentId'."
            )
            return@withContext DownloadResult.Failure(ex)
        }

        try {
            // The remote lastModified goes into the metadata handed to the store, and
            // getLastModifiedTime compares against that metadata's lastModifiedTime.
            fcContext.store.loadFromZip(
                componentId,
                ZipInputStream(BufferedInputStream(zipInputStream)),
                ComponentDefinition.ComponentMetadata(lastModified)
            )
        } catch (e: Throwable) {
            Logger2.logWarningWithThrowable(
                "FEATURE_COMPONENTS",
                "Failed to unzip component.\n\tcomponentId=$componentId",
                e
            )
            // Unzip errors are logged and rethrown rather than wrapped, so the caller gets an
            // exception, not a Failure.
            throw e
        }
        // Success is returned only after loadFromZip completes without throwing.
        DownloadResult.Success
    }

    suspend fun fetchResponse(
        url: String
    ): HttpResponse2 = suspendCancellableCoroutine { continuation ->
        val request = HttpRequest.Builder().apply {
            url(url)
            get()
        }.build()

        // The result reaches this suspension only through DownloadCallback, which resumes it with
        // the response or the IOException.
        fcContext.networkSupplier().newCall(
            fcContext.coreContext,
            request
        ).execute(DownloadCallback(continuation))
    }
}
